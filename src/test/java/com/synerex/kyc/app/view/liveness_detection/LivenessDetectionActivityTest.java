/*
 * Exercises LivenessDetectionActivity's challenge. After start, each of three actions shows its
 * instruction, a 10-second countdown, its first icon and a new sound, then becomes DONE and shows
 * its second icon. The test plays the camera by handing a picture and a video to the listener
 * CameraFeed exposes. It advances time on Robolectric's paused main looper. The video decides the
 * next screen: the review screen when the app was called externally, the processing screen
 * otherwise.
 */
package com.synerex.kyc.app.view.liveness_detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraFeed;
import com.otaliastudios.cameraview.CameraListener;
import com.synerex.kyc.AppConfig;
import com.synerex.kyc.R;
import com.synerex.kyc.app.view.liveness_review.LivenessReviewActivity;
import com.synerex.kyc.app.view.processing.ProcessingActivity;
import com.synerex.kyc.data.repository.nationalid.NationalIdRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LivenessDetectionActivityTest {

    @Test
    public void externalChallengeRunsThreeTimedActionsThenGoesToReview() throws Exception {
        AppConfig.getInstance().setExternalAppCall(true);
        List<MediaPlayer> sounds = new ArrayList<>();
        // Each player gets fake media of 200 ms with no preparation delay. Each created player is
        // recorded, so the loop can count one new sound per action.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        LivenessDetectionActivity activity = Robolectric.buildActivity(LivenessDetectionActivity.class).setup().get();
        ViewGroup icons = activity.findViewById(R.id.ll_actions);
        CameraListener camera = CameraFeed.listener(activity.findViewById(R.id.camera));

        activity.findViewById(R.id.b_start).performClick();
        // Walks the actions in the order the activity drew them, so the test holds for any random
        // order.
        for (int i = 0; i < 3; i++) {
            LivenessAction action = activity.actions.get(i);
            assertEquals(activity.getString(action.getName()), text(activity, R.id.tv_instruction));
            assertEquals("10", text(activity, R.id.tv_remain_time));
            // getImageId(0) is the icon while the action is pending, and getImageId(1) is the icon
            // once it is DONE.
            assertEquals(action.getImageId(0), icon(icons, i));
            assertEquals(i + 1, sounds.size());
            assertTrue(sounds.get(i).isPlaying());
            // Only the look-straight action feeds a picture, and the stored face is checked only
            // there.
            if (action == LivenessAction.LOOK_STRAIGHT) {
                Bitmap face = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
                face.eraseColor(Color.YELLOW);
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                face.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                camera.onPictureTaken(CameraFeed.picture(jpeg.toByteArray()));
                // The picture is handled asynchronously. The loop sleeps and drains the main
                // looper for up to 250 rounds of 20 ms, about 5 s, until a face bitmap is stored.
                for (int t = 0; t < 250 && NationalIdRepository.instant().getBitmapFace() == null; t++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // Width 300 shows the stored face keeps the size of the 300x400 picture.
                assertEquals(300, NationalIdRepository.instant().getBitmapFace().getWidth());
            }
            // One second of looper time moves the counter from 10 to 9. Nine more seconds end the
            // action, 10 s in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("9", text(activity, R.id.tv_remain_time));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            assertEquals(LivenessActionState.DONE, action.state);
            assertEquals(action.getImageId(1), icon(icons, i));
        }

        // The activity has no need for the file to exist. The test checks only that this File
        // object reaches the repository's videoFile field, read by reflection.
        File video = new File(activity.getCacheDir(), "liveness_video.mp4");
        camera.onVideoTaken(CameraFeed.video(video));
        assertEquals(video, ReflectionHelpers.getField(NationalIdRepository.instant(), "videoFile"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LivenessReviewActivity.class.getName(), next.getComponent().getClassName());
        // Going to review also finishes the detection screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inAppChallengeGoesToProcessing() {
        AppConfig.getInstance().setExternalAppCall(false);
        LivenessDetectionActivity activity = Robolectric.buildActivity(LivenessDetectionActivity.class).setup().get();
        activity.findViewById(R.id.b_start).performClick();
        // Thirty seconds covers three actions of 10 s each.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        CameraFeed.listener(activity.findViewById(R.id.camera)).onVideoTaken(CameraFeed.video(new File("v.mp4")));
        assertEquals(ProcessingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void randomChallengeStartsWithATurnOrBlinkAndLooksStraightOnce() {
        // getRandom is random, so the rules are checked on 30 draws instead of one.
        for (int i = 0; i < 30; i++) {
            List<LivenessAction> actions = LivenessAction.getRandom();
            // A set of size 3 proves the three drawn actions are distinct.
            assertEquals(3, new HashSet<>(actions).size());
            assertNotEquals(LivenessAction.LOOK_STRAIGHT, actions.get(0));
            assertTrue(actions.contains(LivenessAction.LOOK_STRAIGHT));
            for (LivenessAction action : actions) {
                // Every drawn action starts IDLE with 10 s left.
                assertEquals(LivenessActionState.IDLE, action.state);
                assertEquals(10, action.getRemainTime());
            }
        }
    }

    /**
     * Reads a TextView's text as a plain String.
     */
    static String text(LivenessDetectionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the icon's drawable was created from, via Robolectric's shadow, so
     * icons compare by id.
     */
    static int icon(ViewGroup icons, int index) {
        return shadowOf(((ImageView) icons.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }
}
