/*
 * Starts the KYC screens from a given activity. Each method builds an explicit Intent for one
 * target screen and starts it without waiting for a result.
 */
package com.synerex.kyc.app.util;

import android.app.Activity;
import android.content.Intent;

import com.synerex.kyc.app.view.final_result.FinalResultActivity;
import com.synerex.kyc.app.view.liveness_detection.LivenessDetectionActivity;
import com.synerex.kyc.app.view.nationalid_capture.NationalidCaptureActivity;
import com.synerex.kyc.app.view.processing.ProcessingActivity;
import com.synerex.kyc.data.model.CardModel;

public class NavigationUtil {

    public static void startCapturePeopleId(Activity activity) {
        Intent intent = new Intent(activity, NationalidCaptureActivity.class);
        // Copies all extras from the calling activity's own launch intent, so parameters given to
        // the caller reach the capture screen; the other methods pass none of them on.
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
    }

    public static void startLivenessDetection(Activity activity) {
        Intent intent = new Intent(activity, LivenessDetectionActivity.class);
        activity.startActivity(intent);
    }

    public static void startProcessing(Activity activity) {
        Intent intent = new Intent(activity, ProcessingActivity.class);
        activity.startActivity(intent);
    }

    public static void startFinalResult(Activity activity, CardModel cardModel){
        Intent intent = new Intent(activity, FinalResultActivity.class);
        // CardModel is stored under the key "Card", which the result screen must read back with
        // the same key, and it must be Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("Card", cardModel);
        activity.startActivity(intent);
    }
}
