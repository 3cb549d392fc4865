/*
 * Runs a liveness challenge that records one video while stepping through the actions from
 * LivenessAction.getRandom(). Each action counts down once per second on the base activity's
 * handler. A face snapshot is taken when LOOK_STRAIGHT begins. The index current and the single
 * countDownRunnable are the shared state that nextAction, countDown and updateUI read and advance.
 * When recording stops, the video file is stored in NationalIdRepository, the screen moves to
 * review or to processing, and then it finishes.
 */
package com.synerex.kyc.app.view.liveness_detection;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.tormefen.baselib.app.base.BaseActivity;
import com.synerex.kyc.AppConfig;
import com.synerex.kyc.R;
import com.synerex.kyc.app.util.NavigationUtil;
import com.synerex.kyc.app.util.anim.AnimationUtil;
import com.synerex.kyc.app.view.liveness_review.LivenessReviewActivity;
import com.synerex.kyc.data.repository.nationalid.NationalIdRepository;
import com.synerex.kyc.databinding.ActivityLivenessDetectionBinding;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;

import java.io.File;
import java.util.List;

public class LivenessDetectionActivity extends BaseActivity<ActivityLivenessDetectionBinding, LivenessDetectionViewModel> {

    List<LivenessAction> actions;
    /**
     * Index of the action in progress: -1 before the start, and equal to actions.size() after the
     * last action.
     */
    int current = -1;
    /**
     * A single instance, so that removeCallbacks in onDestroy can cancel whatever tick is still
     * pending.
     */
    Runnable countDownRunnable = this::countDown;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_liveness_detection;
    }

    @Override
    protected Class<LivenessDetectionViewModel> getViewModelClass() {
        return LivenessDetectionViewModel.class;
    }

    @Override
    protected void initUI() {
        actions = LivenessAction.getRandom();
        databinding.camera.setLifecycleOwner(this);
        databinding.camera.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                // Decoding runs asynchronously, and the face bitmap is stored only when the
                // callback runs.
                result.toBitmap(bitmap -> NationalIdRepository.instant().setBitmapFace(bitmap));
            }

            @Override
            public void onVideoTaken(VideoResult result) {
                NationalIdRepository.instant().setVideoFile(result.getFile());
                // External callers see a review screen first, while in-app runs go straight to
                // processing.
                if (AppConfig.getInstance().isExternalAppCall()) {
                    startActivity(new Intent(LivenessDetectionActivity.this, LivenessReviewActivity.class));
                } else {
                    NavigationUtil.startProcessing(LivenessDetectionActivity.this);
                }
                // Finishing removes the challenge from the back stack, so Back does not return to
                // a used recording.
                finish();
            }
        });
        databinding.bStart.startAnimation(AnimationUtil.getLivenessButtonAnimation());
    }

    public void onStartChallenge(View view) {
        // Hides the tapped view so the challenge cannot be started twice.
        view.clearAnimation();
        view.setVisibility(View.GONE);
        databinding.ivFace.startAnimation(AnimationUtil.getLivenessFaceAnimation());
        // Recording starts before the first action so that the whole challenge ends up in one
        // file.
        databinding.camera.takeVideo(new File(getCacheDir(), "liveness_video.mp4"));
        nextAction();
    }

    // The next action starts capturing; after the last one the recording stops and onVideoTaken moves on.
    private void nextAction() {
        current++;
        if (current < actions.size()) {
            LivenessAction action = actions.get(current);
            action.setState(LivenessActionState.CAPTURING);
            // MediaPlayer.create returns null when the sound cannot be prepared, and the action
            // then runs silently. Each player releases itself when playback completes.
            MediaPlayer player = MediaPlayer.create(this, action.sound);
            if (player != null) {
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
            if (action == LivenessAction.LOOK_STRAIGHT) {
                databinding.camera.takePictureSnapshot();
            }
            // First tick after one second; countDown then reposts itself until the action ends.
            handler.postDelayed(countDownRunnable, 1000);
        } else {
            databinding.ivFace.clearAnimation();
            // Stopping the video leads to onVideoTaken, which moves on to the next screen.
            databinding.camera.stopVideo();
        }
        updateUI();
    }

    private void countDown() {
        LivenessAction action = actions.get(current);
        // With a remain time of 3, the ticks at 1 s and 2 s lower it to 2 and 1 and repost. The
        // tick at 3 s reaches 0, marks the action DONE and moves on, so each action lasts its
        // remain time in seconds.
        action.setRemainTime(action.getRemainTime() - 1);
        if (action.getRemainTime() > 0) {
            handler.postDelayed(countDownRunnable, 1000);
            updateUI();
        } else {
            action.setState(LivenessActionState.DONE);
            nextAction();
        }
    }

    @Override
    protected void updateUI() {
        // The icons are rebuilt on every call, so each one shows its action's current state.
        databinding.llActions.removeAllViews();
        for (LivenessAction action : actions) {
            ImageView ivAction = new ImageView(this);
            // IDLE, CAPTURING and DONE show the icon of side -1, 0 and 1.
            ivAction.setImageResource(action.getImageId(action.state.ordinal() - 1));
            databinding.llActions.addView(ivAction);
        }
        // Skips the instruction text before the start (current -1) and after the last action.
        if (current >= 0 && current < actions.size()) {
            databinding.tvInstruction.setText(actions.get(current).getName());
            databinding.tvRemainTime.setText(String.valueOf(actions.get(current).getRemainTime()));
        }
    }

    @Override
    protected void proccessIntent(Intent intent) {

    }

    @Override
    protected void addToViewModel() {

    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so countDown does not run on a destroyed screen.
        handler.removeCallbacks(countDownRunnable);
        super.onDestroy();
    }
}
