/*
 * Builds new, unstarted animations: a frame sequence from the resource ids in
 * ProcessingScanAnimationFrame, an endless centred spin and an endless fade pulse.
 */
package com.synerex.kyc.app.util.anim;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationUtil {
	// get frame animation for processing scan image
	public static AnimationDrawable getProcessingFrameAnimation(Context context) {
		AnimationDrawable animation = new AnimationDrawable();
		for (int i : ProcessingScanAnimationFrame.arrResFrame) {
			// Each resource id becomes one 10 ms frame, in array order, so one pass lasts 10 ms
			// times the number of ids.
			animation.addFrame(context.getResources().getDrawable(i), 10);
		}
		return animation;
	}

	public static RotateAnimation getLivenessFaceAnimation() {
		// The pivot at half width and half height spins the view about its own centre, and linear
		// interpolation keeps each 1.2 s turn at constant speed.
		RotateAnimation rotate = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setDuration(1200);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		return rotate;
	}

	public static AlphaAnimation getLivenessButtonAnimation() {
		AlphaAnimation anim = new AlphaAnimation(0.2f, 1); // from nearly transparent to
															// opaque
		anim.setDuration(500); // duration - half a second
		anim.setFillAfter(true);
		// REVERSE plays every other repeat backwards, so alpha runs 0.2 to 1 and back to 0.2 each
		// second instead of jumping.
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		return anim;
	}
}
