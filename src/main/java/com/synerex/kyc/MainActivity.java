/*
 * Shows the activity_main screen in transparent mode, then after one second opens HomeActivity
 * with a fade-in. It finishes itself, so the user cannot navigate back to it.
 */
package com.synerex.kyc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.tormefen.baselib.app.base.CommonActivity;
import com.synerex.kyc.app.jni.ProcessImage;
import com.synerex.kyc.app.view.home.HomeActivity;

import java.nio.ByteBuffer;

public class MainActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentMode();
        setContentView(R.layout.activity_main);
        // postDelayed on the container view runs the action on the main thread once 1000 ms have
        // passed. The container must exist in activity_main, or findViewById returns null.
        findViewById(R.id.fl_container).postDelayed(() -> {
            startActivity(new Intent(MainActivity.this, HomeActivity.class));
            overridePendingTransition(R.anim.fade_in, 0);
            // Called after startActivity, so HomeActivity takes this activity's place in the task.
            finish();
        }, 1000);
    }

    private void start() {
        Bitmap bitmap = BitmapFactory.decodeFile("/mnt/sdcard/test.jpg");
        ByteBuffer b = ByteBuffer.allocateDirect(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(b);
        ProcessImage.instant().findContourAndCropBitmap(bitmap, 0, 1);
        Log.i("", "");
    }
}
