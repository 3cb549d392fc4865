/*
 * Runs a YOLOv5 TensorFlow Lite model on a square bitmap and turns its output rows into labelled
 * boxes. create loads the memory-mapped model and the label list. recognizeImage packs the pixels
 * as normalised RGB floats and runs the interpreter; decode then scores each row and scales its
 * box, and nms removes overlapping boxes that share a label. The interpreter belongs to this
 * object and is released by close.
 */
package com.synerex.kyc.app.yolo_v5;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.RectF;

import org.tensorflow.lite.Interpreter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YoloV5Classifier implements Classifier {

    /**
     * Compared with objectness times class score, not with either value alone.
     */
    private static final float SCORE_THRESHOLD = 0.1f;
    /**
     * Only an IoU strictly above this value suppresses a box.
     */
    private static final float NMS_IOU = 0.6f;

    private final Interpreter interpreter;
    private final List<String> labels;
    /**
     * Side of the square model input in pixels; it also scales the normalised box coordinates to
     * pixels.
     */
    private final int inputSize;

    private YoloV5Classifier(Interpreter interpreter, List<String> labels, int inputSize) {
        this.interpreter = interpreter;
        this.labels = labels;
        this.inputSize = inputSize;
    }

    /**
     * Only float models are run: isQuantized is accepted for the caller and not used. A model
     * missing from the assets throws FileNotFoundException.
     */
    public static YoloV5Classifier create(AssetManager assetManager, String modelFilename, String labelFilename,
                                          boolean isQuantized, int inputSize) throws IOException {
        return new YoloV5Classifier(loadInterpreter(assetManager, modelFilename),
                loadLabels(assetManager, labelFilename), inputSize);
    }

    // Memory-maps the model from the assets (it must be stored uncompressed) and runs it on 2 threads.
    public static Interpreter loadInterpreter(AssetManager assetManager, String modelFilename) throws IOException {
        // try-with-resources closes the descriptor and the stream after mapping, and a mapped
        // buffer stays valid after its channel is closed.
        try (AssetFileDescriptor fd = assetManager.openFd(modelFilename);
             FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            Interpreter.Options options = new Interpreter.Options();
            options.setNumThreads(2);
            // Maps only this asset's byte range, from its start offset for its declared length
            // within the APK.
            return new Interpreter(in.getChannel().map(FileChannel.MapMode.READ_ONLY,
                    fd.getStartOffset(), fd.getDeclaredLength()), options);
        }
    }

    // One label per line, in class index order.
    public static List<String> loadLabels(AssetManager assetManager, String labelFilename) throws IOException {
        List<String> labels = new ArrayList<>();
        // Read with the platform default charset, one label per line.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(labelFilename)))) {
            String line;
            // Empty lines are kept as well, so each one still takes a class index.
            while ((line = reader.readLine()) != null) {
                labels.add(line);
            }
        }
        return labels;
    }

    // bitmap must be inputSize x inputSize.
    public ArrayList<Recognition> recognizeImage(Bitmap bitmap) {
        int[] pixels = new int[inputSize * inputSize];
        // Reads only the top-left inputSize square, and getPixels throws if the bitmap is smaller
        // than that.
        bitmap.getPixels(pixels, 0, inputSize, 0, 0, inputSize, inputSize);
        // Three 4-byte floats per pixel, so 416x416 needs 2076672 bytes, in native byte order for
        // the interpreter.
        ByteBuffer input = ByteBuffer.allocateDirect(pixels.length * 3 * 4).order(ByteOrder.nativeOrder());
        for (int pixel : pixels) {
            // Channels go in R, G, B order, each scaled to 0..1, and alpha is dropped.
            input.putFloat(((pixel >> 16) & 0xFF) / 255f);
            input.putFloat(((pixel >> 8) & 0xFF) / 255f);
            input.putFloat((pixel & 0xFF) / 255f);
        }
        // Resets the position to 0 so the interpreter reads from the first float.
        input.rewind();
        // output [1, N, 5 + classes]: cx, cy, w, h (0..1), objectness, class scores
        int[] shape = interpreter.getOutputTensor(0).shape();
        // Sized from the model's own output shape, so other box or class counts need no code
        // change.
        float[][][] output = new float[1][shape[1]][shape[2]];
        interpreter.run(input, output);
        return nms(decode(output[0]));
    }

    // Keeps rows whose objectness times best class score is at least 0.1, box in input pixels.
    private ArrayList<Recognition> decode(float[][] rows) {
        ArrayList<Recognition> detections = new ArrayList<>();
        for (float[] row : rows) {
            // Class scores start at column 5. A tie keeps the lower index, because only a strictly
            // larger score replaces best.
            int best = 5;
            for (int c = 6; c < row.length; c++) {
                if (row[c] > row[best]) {
                    best = c;
                }
            }
            // Objectness 0.5 times a best class score of 0.3 gives 0.15, which is kept; 0.5 times
            // 0.15 gives 0.075, which is dropped.
            float confidence = row[4] * row[best];
            if (confidence < SCORE_THRESHOLD) {
                continue;
            }
            // With cx 0.5 and w 0.25 at size 416, the centre is 208 and the half-width 52, so left
            // is 156 and right is 260.
            float cx = row[0] * inputSize, cy = row[1] * inputSize;
            float halfW = row[2] * inputSize / 2, halfH = row[3] * inputSize / 2;
            // best - 5 indexes labels, so the label file needs at least as many lines as the model
            // has classes.
            detections.add(new Recognition(String.valueOf(best - 5), labels.get(best - 5), confidence,
                    new RectF(cx - halfW, cy - halfH, cx + halfW, cy + halfH)));
        }
        return detections;
    }

    // Per-class non-max suppression: drops a box overlapping a stronger box of the same title by IoU > 0.6.
    private static ArrayList<Recognition> nms(ArrayList<Recognition> detections) {
        // Sorting by descending score means every kept box outscores the later boxes it
        // suppresses. The list passed in is reordered in place.
        Collections.sort(detections, (a, b) -> Float.compare(b.getConfidence(), a.getConfidence()));
        ArrayList<Recognition> kept = new ArrayList<>();
        for (Recognition detection : detections) {
            boolean suppressed = false;
            for (Recognition k : kept) {
                // Boxes with different titles never suppress each other.
                if (k.getTitle().equals(detection.getTitle()) && iou(k.getLocation(), detection.getLocation()) > NMS_IOU) {
                    suppressed = true;
                    break;
                }
            }
            if (!suppressed) {
                kept.add(detection);
            }
        }
        return kept;
    }

    private static float iou(RectF a, RectF b) {
        // Overlap width and height; a value of zero or less means the boxes only touch or lie
        // apart.
        float w = Math.min(a.right, b.right) - Math.max(a.left, b.left);
        float h = Math.min(a.bottom, b.bottom) - Math.max(a.top, b.top);
        if (w <= 0 || h <= 0) {
            return 0;
        }
        float intersection = w * h;
        // Two 10x10 boxes offset by 5 on x overlap 5x10 = 50 over a union of 100 + 100 - 50 = 150,
        // which gives an IoU of 0.33.
        return intersection / (a.width() * a.height() + b.width() * b.height() - intersection);
    }

    public int getInputSize() {
        return inputSize;
    }

    /**
     * Frees the interpreter's native resources, and recognizeImage must not be called afterwards.
     */
    public void close() {
        interpreter.close();
    }
}
