package com.synerex.kyc.app.yolo_v5;

import android.content.res.AssetManager;

import java.io.IOException;

public class DetectorFactory {

    // The card corner model from the app assets, float input of 416x416.
    public static YoloV5Classifier getDetector(AssetManager assetManager) throws IOException {
        return YoloV5Classifier.create(assetManager, "best-fp16.tflite", "labels.txt", false, 416);
    }
}
