/*
 * Shows the captured face from NationalIdRepository for review and lets the user accept, retake or
 * leave. Accepting writes the face to a timestamped JPEG in the app cache. It then sends the path,
 * the selected card type and the timestamp as a JSON string through a local broadcast and closes.
 */
package com.synerex.kyc.app.view.liveness_review;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tormefen.baselib.app.base.CommonActivity;
import com.synerex.kyc.AppConfig;
import com.synerex.kyc.R;
import com.synerex.kyc.app.util.CommonUtil;
import com.synerex.kyc.app.util.NavigationUtil;
import com.synerex.kyc.data.repository.nationalid.NationalIdRepository;

import java.io.File;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class LivenessReviewActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentMode();
        setContentView(R.layout.activity_liveness_review);
        ImageView iv_face = findViewById(R.id.iv_face);
        iv_face.setImageBitmap(NationalIdRepository.instant().getBitmapFace());
    }

    public void onFinishPhoto(View view) {
        // One millisecond timestamp both names the file and is sent as time, so the two can be
        // matched.
        String time = Calendar.getInstance().getTimeInMillis()+"";
        String imagePath = new File(getCacheDir(), time +"_portrait.jpg").getPath();
        CommonUtil.saveAndResizeBitmap(NationalIdRepository.instant().getBitmapFace(), imagePath);

        JSONObject result = new JSONObject();
        try {
            result.put("livenessImg",imagePath);
            result.put("cardType", AppConfig.getInstance().getSelectedCardType());
            result.put("time", time);
            // Receivers must register for the action LivenessResult and read the JSON from the
            // Result extra.
            Intent intent = new Intent("LivenessResult");
            intent.putExtra("Result", result.toString());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when building the JSON fails, in which case no broadcast is sent.
        finish();
    }

    /**
     * Starts a fresh detection and closes this screen; the face bitmap in the repository is left
     * unchanged here.
     */
    public void onRedoPhoto(View view) {
        NavigationUtil.startLivenessDetection(this);
        finish();
    }

    public void onBack(View view) {
        finish();
    }
}
