/*
 * Decodes barcodes from bitmaps with ZXing and writes bitmaps to disk as JPEG files. Both decoders
 * copy the bitmap's ARGB pixels into an int array, wrap them in an RGBLuminanceSource and binarize
 * them before decoding. Decode failures are logged and returned as null rather than thrown. The
 * save methods swallow I/O errors the same way, so callers cannot tell a failed write from a
 * successful one.
 */
package com.synerex.kyc.app.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.synerex.kyc.app.constant.Default;
import com.synerex.kyc.data.util.DataUtil;

import java.io.FileOutputStream;
import java.io.IOException;

public class CommonUtil {

    public static String parseInfoFromBitmap(Bitmap bitmap) {
        // One ARGB int per pixel; getPixels with a stride equal to the width fills the array row
        // by row.
        int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
        // GlobalHistogramBinarizer applies one global threshold, which is cheaper than
        // HybridBinarizer but weaker on unevenly lit images.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));

        // Only QR codes are tried here, whereas decodeWithZxing lets MultiFormatReader try its
        // default set of formats.
        QRCodeReader qrCodeReader = new QRCodeReader();
        try {
            Result result = qrCodeReader.decode(binaryBitmap);
            if (result != null) {
                return result.getText();
            }
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decodeWithZxing(Bitmap bitmap){
        // prepare the bitmap frame for ZXing scan
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width*height];
        bitmap.getPixels(pixels,0,width,0,0 ,width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width,height,pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result rawResult = null;
        try{
            rawResult = multiFormatReader.decodeWithState(binaryBitmap);
        } catch (ReaderException re) {
            // no barcode could be read from this frame
            re.printStackTrace();
        } finally {
            multiFormatReader.reset();
        }
        if (rawResult != null){
            return rawResult.getText();
        }
        return null;
    }

    public static void saveAndResizeBitmap(Bitmap bitmap, String filePath) {
        if (bitmap != null) {
            Log.i("before", "bitmap width = " + bitmap.getWidth() + " height = " + bitmap.getHeight());
            // Only images taller than MAX_IMG_SIZE (1600) are shrunk, and width is not checked, so
            // a 3000x1200 landscape image is saved at full size.
            if (bitmap.getHeight() > Default.MAX_IMG_SIZE)
                bitmap = DataUtil.resizeBitmap(bitmap, Default.MAX_IMG_SIZE);
            try {
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(filePath);
                    // Quality 100 keeps JPEG loss minimal at the cost of file size, and the output
                    // is JPEG whatever the path's extension.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // out stays null when the FileOutputStream constructor throws, so close is
                        // skipped in that case.
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Logs the dimensions after the optional resize, so comparing this with the earlier
            // log line shows whether scaling happened.
            Log.i("after", "bitmap width = " + bitmap.getWidth() + " height = " + bitmap.getHeight());
        }
    }

    /**
     * Performs the same write as saveAndResizeBitmap, without the height check or logging; a null
     * bitmap is ignored.
     */
    public static void saveBitmap(Bitmap bitmap, String filePath) {
        try {
            if (bitmap != null) {
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(filePath);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
