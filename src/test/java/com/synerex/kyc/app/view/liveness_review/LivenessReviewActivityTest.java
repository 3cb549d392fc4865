/*
 * Checks LivenessReviewActivity, which shows the face bitmap kept in NationalIdRepository. Its
 * finish button broadcasts a "LivenessResult" JSON whose livenessImg path holds a scaled copy of
 * that face. Its redo button reopens the detection screen. The receiver is registered before the
 * activity starts, so it catches the broadcast.
 */
package com.synerex.kyc.app.view.liveness_review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.synerex.kyc.R;
import com.synerex.kyc.app.view.liveness_detection.LivenessDetectionActivity;
import com.synerex.kyc.data.repository.nationalid.NationalIdRepository;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LivenessReviewActivityTest {

    @Test
    public void showsFaceFinishSavesPortraitRedoStartsAgain() throws Exception {
        // A tall face is saved with its longer side cut down to 1600, keeping its aspect.
        Bitmap face = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
        NationalIdRepository.instant().setBitmapFace(face);
        // A one-element array lets the anonymous receiver hand the result back to the test.
        String[] result = new String[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        result[0] = intent.getStringExtra("Result");
                    }
                }, new IntentFilter("LivenessResult"));

        LivenessReviewActivity review = Robolectric.buildActivity(LivenessReviewActivity.class).setup().get();
        // assertSame shows the view displays the very bitmap object stored in the repository.
        assertSame(face, ((BitmapDrawable) ((ImageView) review.findViewById(R.id.iv_face)).getDrawable()).getBitmap());
        review.findViewById(R.id.b_finish_photo).performClick();
        // LocalBroadcastManager delivers through the main looper, so it must be drained before
        // result[0] is set.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap saved = BitmapFactory.decodeFile(new JSONObject(result[0]).getString("livenessImg"));
        // The longer side of 2000 becomes 1600, a factor of 0.8, so the width is 1000 × 0.8 = 800.
        assertEquals(800, saved.getWidth());
        assertEquals(1600, saved.getHeight());
        assertTrue(review.isFinishing());

        // A second instance shows the same face, which is still held in the repository.
        LivenessReviewActivity again = Robolectric.buildActivity(LivenessReviewActivity.class).setup().get();
        again.findViewById(R.id.b_redo_photo).performClick();
        assertEquals(LivenessDetectionActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
