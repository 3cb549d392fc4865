/*
 * Finds the four corners of an ID card in a photo with the detector from DetectorFactory and
 * returns them in the photo's own pixel coordinates. Callers share one instance, and
 * initTensorFlowAndLoadModel must run before process, which returns null until then. process pads
 * the photo into the model's square input, maps each corner box back, groups corners by card type
 * via pickPoints, and returns the first type that has all four; process and close hold the same
 * lock.
 */
package com.synerex.kyc.app.util.four_point_detector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.synerex.kyc.AppConfig;
import com.synerex.kyc.app.yolo_v5.DetectorFactory;
import com.synerex.kyc.app.yolo_v5.YoloV5Classifier;
import com.synerex.kyc.data.util.DataUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FourPointDetector {
    String tag = "FourPointDetector";
    /**
     * Created once at class load; instant() hands this same object to every caller, so they share
     * the model and the lock.
     */
    private static FourPointDetector share = new FourPointDetector();
    public static FourPointDetector instant() {
        return share;
    }

    private YoloV5Classifier detector;
    Object lock = new Object();
    /**
     * Becomes true only after the model loads, and process returns null while it is false.
     */
    boolean bInitDone = false;

    public void initTensorFlowAndLoadModel() {
        Log.i(tag,"initTensorFlowAndLoadModel start");
        try {
            long timeInit = System.currentTimeMillis();
            // An asset read failure is rethrown as a RuntimeException, which leaves bInitDone
            // false.
            detector = DetectorFactory.getDetector(AppConfig.getInstance().getContext().getResources().getAssets());
            bInitDone = true;
            Log.i(tag,"initTensorFlowAndLoadModel done time: " + (System.currentTimeMillis()-timeInit) + " ms");
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException("Error initializing TensorFlow!", e);
        }
    }

    public List<FPoint> process(Bitmap image) {
        if (bInitDone == false){
            Log.e(tag,"chưa khởi tạo xong");
            return null;
        }
        synchronized (lock) {
            List<FPoint> listTL = new ArrayList<>();
            List<FPoint> listTR = new ArrayList<>();
            List<FPoint> listBR = new ArrayList<>();
            List<FPoint> listBL = new ArrayList<>();
            long t = System.currentTimeMillis();
            // getSizeBitmap asks the detector for its input size, so this needs the model loaded.
            Bitmap croppedBitmap = Bitmap.createBitmap(getSizeBitmap(), getSizeBitmap(), Bitmap.Config.ARGB_8888);
            Bitmap resizeBitmap = DataUtil.resizeBitmap(image, getSizeBitmap());
            Canvas canvas = new Canvas(croppedBitmap);
            // Gray fills the padding around the resized photo.
            canvas.drawColor(Color.GRAY);
            // center the resized image inside the square input
            float translateX = 0;
            float translateY = 0;
            // A resized image as tall as the square is padded in x, otherwise in y; e.g. with size
            // 416 and a 416x312 image, translateY = (416 - 312) / 2 = 52.
            if (resizeBitmap.getHeight() == croppedBitmap.getHeight()) {
                translateX = (getSizeBitmap() - resizeBitmap.getWidth()) / 2f;
            } else {
                translateY = (getSizeBitmap() - resizeBitmap.getHeight()) / 2f;
            }
            Matrix matrix = new Matrix();
            matrix.postTranslate(translateX, translateY);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            canvas.drawBitmap(resizeBitmap, matrix, paint);
            ArrayList<com.synerex.kyc.app.yolo_v5.Classifier.Recognition> results = detector.recognizeImage(croppedBitmap);

            Log.i(tag, "detect time = " + (System.currentTimeMillis() - t));
            boolean isCccdChip = false;
            if (results != null) {
                Log.i(tag, "Số point = " + results.size());
                // With fewer than four results no full set can form, so every list stays empty and
                // process returns null.
                if (results.size() >= 4) {
                    // Points map back by removing the padding, then scaling; e.g. a 1248-wide
                    // photo resized to 416 gives rate_w 3, so box left 100 with translateX 0
                    // becomes x 300.
                    float rate_w = (float) image.getWidth() / (float) resizeBitmap.getWidth();
                    float rate_h = (float) image.getHeight() / (float) resizeBitmap.getHeight();
                    boolean chip = false, cc = false, qr = false;
                    for (final com.synerex.kyc.app.yolo_v5.Classifier.Recognition result : results) {
                        final String title = result.getTitle();
                        Log.i(tag, "Title: " + title);
                        // Each corner suffix takes its own box edges (-tl left/top, -tr right/top,
                        // -br right/bottom, -bl left/bottom), and boxes below 0.1 confidence are
                        // skipped.
                        if (title.endsWith("-tl") && result.getConfidence() >= 0.1) {
                            FPoint tl = new FPoint();
                            tl.setX((result.getLocation().left - translateX) * rate_w)
                                    .setY((result.getLocation().top - translateY) * rate_h);
                            tl.setTitle(title);
                            listTL.add(tl);
                        } else if (title.endsWith("-tr") && result.getConfidence() >= 0.1) {
                            FPoint tr = new FPoint();
                            tr.setX((result.getLocation().right - translateX) * rate_w)
                                    .setY((result.getLocation().top - translateY) * rate_h);
                            tr.setTitle(title);
                            listTR.add(tr);
                        } else if (title.endsWith("-br") && result.getConfidence() >= 0.1) {
                            FPoint br = new FPoint();
                            br.setX((result.getLocation().right - translateX) * rate_w)
                                    .setY((result.getLocation().bottom - translateY) * rate_h);
                            br.setTitle(title);
                            listBR.add(br);
                        } else if (title.endsWith("-bl") && result.getConfidence() >= 0.1) {
                            FPoint bl = new FPoint();
                            bl.setX((result.getLocation().left - translateX) * rate_w)
                                    .setY((result.getLocation().bottom - translateY) * rate_h);
                            bl.setTitle(title);
                            listBL.add(bl);
                        } else if (title.equals("chip")) {
                            chip = true;
                        } else if (title.equals("cc")) {
                            cc = true;
                        } else if (title.equals("qr")) {
                            qr = true;
                        }
                    }
                    // && binds tighter than ||, so the flag is set when both chip and qr were
                    // seen, or cc was seen without qr.
                    if (chip && qr || cc && !qr) {
                        isCccdChip = true;
                    }
                }
            }
            List<FPoint> listCCCD = new ArrayList<>();
            List<FPoint> listCMND = new ArrayList<>();
            List<FPoint> listPasspost = new ArrayList<>();
            // pickPoints appends in call order, so each result list runs TL, TR, BR, BL.
            pickPoints(listCCCD, listCMND, listPasspost, listTL, isCccdChip);
            pickPoints(listCCCD, listCMND, listPasspost, listTR, isCccdChip);
            pickPoints(listCCCD, listCMND, listPasspost, listBR, isCccdChip);
            pickPoints(listCCCD, listCMND, listPasspost, listBL, isCccdChip);

            // If several types are complete, cardType 1 wins, then 0, then 2.
            if (listCMND.size() == 4) {
                return listCMND;
            } else if (listCCCD.size() == 4) {
                return listCCCD;
            } else if (listPasspost.size() == 4) {
                return listPasspost;
            }
            return null;
        }
    }

    // takes at most one point of each card type from the given corner list
    private void pickPoints(List<FPoint> listCCCD, List<FPoint> listCMND, List<FPoint> listPasspost,
                            List<FPoint> listCorner, boolean isCCCDChip) {
        boolean bCCCD = false;
        boolean bCMND = false;
        boolean bPP = false;
        // Only the first point of each card type in detector order is kept, but every point gets
        // the chip flag, kept or not.
        for (FPoint p : listCorner) {
            p.setCccdChip(isCCCDChip);
            if (p.cardType == 0 && !bCCCD) {
                listCCCD.add(p);
                bCCCD = true;
            } else if (p.cardType == 1 && !bCMND) {
                listCMND.add(p);
                bCMND = true;
            } else if (p.cardType == 2 && !bPP) {
                listPasspost.add(p);
                bPP = true;
            }
        }
    }

    public void close() {
        // The lock keeps the model from closing while process is using it.
        synchronized (lock) {
            if (detector != null) {
                detector.close();
            }
        }
    }

    /**
     * Side of the square model input; a model that never loaded makes this throw
     * NullPointerException.
     */
    public int getSizeBitmap() {
        return detector.getInputSize();
    }
}
