/*
 * Keeps a TensorFlow Lite interpreter and a label list for a detector whose anchor tables are
 * filled in elsewhere. Loading goes through YoloV5Classifier's static loaders, so the same
 * memory-mapped asset rules apply here.
 */
package com.synerex.kyc.app.util.four_point_detector;

import android.content.res.AssetManager;

import com.synerex.kyc.app.yolo_v5.YoloV5Classifier;

import org.tensorflow.lite.Interpreter;

import java.io.IOException;
import java.util.List;

// Base of the tiny YOLO detector: loads the model and labels; subclasses set the anchor layout.
public abstract class Classifier {

    protected int[] mAnchors;
    protected int[][] mMasks;
    protected int[] mOutWidth;

    private final Interpreter interpreter;
    private final List<String> labels;

    /**
     * Throws IOException when either asset cannot be opened or read, so no detector is built with
     * only one of them loaded.
     */
    public Classifier(AssetManager assetManager, String modelFilename, String labelFilename, int inputSize)
            throws IOException {
        interpreter = YoloV5Classifier.loadInterpreter(assetManager, modelFilename);
        labels = YoloV5Classifier.loadLabels(assetManager, labelFilename);
    }

    protected abstract float getObjThresh();
}
