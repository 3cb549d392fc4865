/*
 * Launches FinalResultActivity under Robolectric with a filled CardModel as the "Card" extra. It
 * checks that the activity shows the eight card fields as given and the label, colour and icon for
 * score 3. It also checks that the activity sends a local broadcast with action FinalResult
 * carrying the raw response under "Result".
 */
package com.synerex.kyc.app.view.final_result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.synerex.kyc.R;
import com.synerex.kyc.data.model.CardModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinalResultActivityTest {

    @Test
    public void showsCardAndScoreAndBroadcastsTheRawResponse() {
        // Values are in the same order as ids below, so v[i] is the expected text of ids[i].
        String[] v = {"CCCD", "001099012345", "NGUYEN VAN AN", "01/02/1990", "Ha Noi", "12 Hang Bac", "03/04/2021", "01/02/2030"};
        CardModel card = new CardModel().setType(v[0]).setNumber(v[1]).setFullname(v[2]).setBirthday(v[3])
                .setBirthPlace(v[4]).setPermanentAddress(v[5]).setIssueDate(v[6]).setExpireDate(v[7])
                .setScore(3).setRawResponse("{\"Result\":\"Success\",\"Score\":3}");
        // A one-element array lets the anonymous receiver store the intent, since it can only
        // capture effectively final locals.
        Intent[] got = new Intent[1];
        // Registered before launch, so a broadcast sent during the activity's setup is still
        // received.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got[0] = intent;
            }
        }, new IntentFilter("FinalResult"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalResultActivity.class).putExtra("Card", card);
        FinalResultActivity activity = Robolectric.buildActivity(FinalResultActivity.class, intent).setup().get();
        // LocalBroadcastManager delivers sendBroadcast through a main-looper handler, so idling
        // runs that delivery before got[0] is read.
        shadowOf(Looper.getMainLooper()).idle();

        int[] ids = {R.id.tv_type, R.id.tv_number, R.id.tv_fullname, R.id.tv_birthday, R.id.tv_birth_place,
                R.id.tv_permanent_address, R.id.tv_issue_date, R.id.tv_expire_date};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(v[i], ((TextView) activity.findViewById(ids[i])).getText().toString());
        }
        TextView score = activity.findViewById(R.id.tv_score);
        assertEquals("Cân nhắc", score.getText().toString());
        // Compares the full ARGB int, alpha ff included, that getCurrentTextColor returns.
        assertEquals(0xffff9f00, score.getCurrentTextColor());
        ImageView icon = activity.findViewById(R.id.iv_score);
        assertEquals(R.drawable.icon_compare_idle, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("{\"Result\":\"Success\",\"Score\":3}", got[0].getStringExtra("Result"));
    }
}
