/*
 * Configures the Classifier base for a 416-pixel model read from the named assets, setting
 * mAnchors, mMasks and mOutWidth, and returns an object threshold of 0.1.
 */
package com.synerex.kyc.app.util.four_point_detector;

import android.content.res.AssetManager;

import java.io.IOException;

public class TinyClassifier extends Classifier {

    protected float mObjThresh = 0.1f;

    public TinyClassifier(AssetManager assetManager) throws IOException {
        super(assetManager, "tiny-416.tflite", "labels.txt", 416);
        mAnchors = new int[] { 23, 26, 26, 34, 37, 27, 32, 40, 105, 29, 61, 87 };
        mMasks = new int[][] {{ 3, 4, 5}, {0, 1, 2}};
        // 13 and 26 equal 416 divided by 32 and by 16.
        mOutWidth = new int[] {13, 26};
        mObjThresh = 0.1f;
    }

    @Override
    protected float getObjThresh() {
        return mObjThresh;
    }

}
