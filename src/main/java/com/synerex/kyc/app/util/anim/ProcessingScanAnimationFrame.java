/*
 * Holds the drawable ids that AnimationUtil plays as processing frames.
 */
package com.synerex.kyc.app.util.anim;

public class ProcessingScanAnimationFrame {
	public static int[] arrResFrame = {};
}
