/*
 * Defines the face movements a liveness check can ask for. Each constant carries a numeric code, a
 * string resource for its prompt and a raw sound resource. getRandom first calls reset, which puts
 * every constant back to IDLE with ten units of remaining time, and then builds a three-step
 * challenge. Enum constants are singletons, so state and remainTime are shared by every holder of
 * a constant, and a new challenge overwrites the progress of any earlier one.
 */
package com.synerex.kyc.app.view.liveness_detection;

import com.synerex.kyc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public enum LivenessAction {
    LOOK_RIGHT(1, R.string.turn_right, R.raw.turnright),
    LOOK_LEFT(2, R.string.turn_left,R.raw.turnleft),
    SMILE(3, R.string.smile,R.raw.smile),
    LOOK_STRAIGHT(4, R.string.look_straight,R.raw.straight),
    INCLINE_RIGHT(5, R.string.incline_right,R.raw.rotateright),
    INCLINE_LEFT(6, R.string.incline_left,R.raw.rotateleft),
    BLINK_EYE(7,R.string.blink_eye,R.raw.blinkeye);

    /**
     * code, name and sound are fixed per constant; name holds a string resource id, not text.
     */
    int code;
    int name;
    int sound;

    /**
     * Mutable progress of each constant, changed through the chained setters and restored by
     * reset.
     */
    LivenessActionState state = LivenessActionState.IDLE;
    int remainTime;
    final static int REMAIN_TIME = 10;

    static List<LivenessAction> listAction;

    LivenessAction(int code, int name, int sound) {
        this.code = code;
        this.name = name;
        this.sound = sound;
    }

    public int getCode() {
        return code;
    }

    public int getName() {
        return name;
    }



    /**
     * Builds three distinct actions from LOOK_LEFT, LOOK_RIGHT, BLINK_EYE and LOOK_STRAIGHT. The
     * first is one of the first three, picked at random; the other two are one leftover action and
     * LOOK_STRAIGHT, in random order. For example, pos 2 takes BLINK_EYE first, the shuffle may
     * keep LOOK_RIGHT, and the result could be BLINK_EYE, LOOK_STRAIGHT, LOOK_RIGHT.
     */
    public static List<LivenessAction> getRandom() {
        //Reset value
        reset();
        listAction = new ArrayList<>();
        listAction.add(LivenessAction.LOOK_LEFT);
        listAction.add(LivenessAction.LOOK_RIGHT);
        listAction.add(LivenessAction.BLINK_EYE);
        Random rd = new Random();
        int pos = rd.nextInt(3);
        LivenessAction positionZero = listAction.remove(pos);
        Collections.shuffle(listAction);
        // subList returns a view of the backing ArrayList, so the add and shuffle below act
        // through it, and the returned list has three entries.
        listAction = listAction.subList(0, 1);
        listAction.add(LivenessAction.LOOK_STRAIGHT);
        Collections.shuffle(listAction);
        // Inserting after the shuffle keeps the randomly drawn action first, so LOOK_STRAIGHT is
        // never the opening step.
        listAction.add(0, positionZero);
        return listAction;
    }

    private static void reset() {
         for (LivenessAction livenessAction: values()) {
             livenessAction.setRemainTime(REMAIN_TIME).setState(LivenessActionState.IDLE);
         }
    }

    public LivenessAction setState(LivenessActionState state) {
        this.state = state;
        return this;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public LivenessAction setRemainTime(int remainTime) {
        this.remainTime = remainTime;
        return this;
    }

    /**
     * A side of -1 or 0 gives the unselected icon and any other value gives the selected one. Only
     * the two incline actions return a different image for 0 than for -1. The default branch
     * returns 0.
     */
    public int getImageId(int side) {
        switch (this) {
            case LOOK_LEFT:
                if (side == -1) return R.drawable.ico_left_unselect;
                if (side == 0) {
                    return R.drawable.ico_left_unselect;
                } else return R.drawable.ico_left_select;
            case LOOK_RIGHT:
                if (side == -1) return R.drawable.ico_right_unselect;
                if (side == 0) {
                    return R.drawable.ico_right_unselect;
                } else
                    return R.drawable.ico_right_select;
            case SMILE:
                if (side == -1) return R.drawable.ico_smile_unselect;
                if (side == 0) {
                    return R.drawable.ico_smile_unselect;
                } else
                    return R.drawable.ico_smile_select;
            case LOOK_STRAIGHT:
                if (side == -1) return R.drawable.ico_normal_unselect;
                if (side == 0) {
                    return R.drawable.ico_normal_unselect;
                } else
                    return R.drawable.ico_normalselect;
            case INCLINE_RIGHT:
                if (side == -1) return R.drawable.ico_inclined_right_unselect;
                if (side == 0) {
                    return R.drawable.ico_inclined_right_select;
                } else
                    return R.drawable.ico_inclined_right;
            case INCLINE_LEFT:
                if (side == -1) return R.drawable.ico_inclined_left_unselect;
                if (side == 0) {
                    return R.drawable.ico_inclined_left_select;
                } else
                    return R.drawable.ico_inclined_left;
            case BLINK_EYE:
                if (side == -1) return R.drawable.ico_eye_smile_unselect;
                if (side == 0) {
                    return R.drawable.ico_eye_smile_unselect;
                } else
                    return R.drawable.ico_eye_smile_select;
            default:
                return 0;
        }
    }
}
