/*
 * The states a liveness action moves through; reset returns every action to IDLE.
 */
package com.synerex.kyc.app.view.liveness_detection;

public enum LivenessActionState {
    IDLE, CAPTURING, DONE;

    LivenessActionState() {
    }

}
