/*
 * Activity that performs only the base creation step; it sets no layout and has no behavior of its
 * own.
 */
package com.synerex.kyc.app.view.video_capture;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class VideoCaptureActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
