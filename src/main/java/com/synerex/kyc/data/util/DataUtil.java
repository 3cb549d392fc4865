/*
 * Bitmap helpers that scale an image to a given longest side and encode it as JPEG bytes.
 */
package com.synerex.kyc.data.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class DataUtil {

    // Scales the bitmap so its longer side becomes size, keeping the aspect ratio.
    public static Bitmap resizeBitmap(Bitmap bitmap, int size) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width >= height) {
            // Example: 1000x750 scaled to 500 gives 500x375; smaller images are scaled up the same
            // way.
            return Bitmap.createScaledBitmap(bitmap, size, Math.round((float) height * size / width), true);
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round((float) width * size / height), size, true);
    }

    public static byte[] bitmapToByteArr(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, and JPEG drops any alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }
}
