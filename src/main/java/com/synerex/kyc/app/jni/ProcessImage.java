/*
 * Crops and straightens photographed ID cards. findContourAndCropBitmap copies the bitmap's raw
 * pixels into a direct buffer and hands them to a native routine, which writes a JPEG into the app
 * cache directory and returns its path; that file is then decoded back into a Bitmap.
 * transformBitmap instead does a Java-side perspective warp from four supplied corners. A single
 * shared instance is reached through instant().
 */
package com.synerex.kyc.app.jni;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.synerex.kyc.AppConfig;

import java.nio.ByteBuffer;

public class ProcessImage {

    private static final ProcessImage ourInstance = new ProcessImage();

    public static ProcessImage instant() {
        return ourInstance;
    }

    private ProcessImage() {
    }

    public Bitmap findContourAndCropBitmap(Bitmap bitmap, int cardType, int cardPose) {
        if (bitmap == null)
            return null;
        // Direct allocation gives native code addressable memory, and capacity equals
        // getByteCount, so one copyPixelsToBuffer fills the whole pixel block.
        ByteBuffer buffer = ByteBuffer.allocateDirect(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        // The output file name is fixed, so each call replaces the previous result in the cache
        // directory.
        String path = findContourAndCropBitmap(buffer, bitmap.getWidth(), bitmap.getHeight(), cardType, cardPose,
                AppConfig.getInstance().getContext().getCacheDir() + "/image.jpg");
        // A null path means the native step produced no crop, and the caller gets null as well.
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }


    public Bitmap transformBitmap(Bitmap b, int[] listCoors) {
        return perspectiveCorrection(b, listCoors);
    }

    // Maps the four corner points in listCoors onto a 1600x1000 bitmap
    private Bitmap perspectiveCorrection(Bitmap b, int[] listCoors) {
        Bitmap resultBitmap = Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(resultBitmap);
        Matrix matrix = new Matrix();
        float[] dst = {
                0, 0,
                1600, 0,
                1600, 1000,
                0, 1000
        };
        // listCoors must hold eight ints, x then y for four corners in the same order as dst
        // (top-left, top-right, bottom-right, bottom-left); more than eight throws
        // ArrayIndexOutOfBoundsException.
        float[] src = new float[8];
        int i = 0;
        for (int p : listCoors) {
            src[i++] = p;
        }
        // With four point pairs, setPolyToPoly builds a perspective matrix that maps each source
        // corner onto its destination corner.
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        canvas.drawBitmap(b, matrix, paint);
        return resultBitmap;
    }


    private native String findContourAndCropBitmap(Object bitmap, int width, int height,
                                                   int card_type, int card_pose,
                                                   String out_file);

    private native String transformBitmap(Object bitmap, int width, int height,
                                          int x1 , int y1,
                                          int x2 , int y2,
                                          int x3 , int y3,
                                          int x4 , int y4,
                                          String out_file);

    public native Object test();
}
