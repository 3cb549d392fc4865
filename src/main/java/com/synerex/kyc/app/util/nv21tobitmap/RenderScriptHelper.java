/*
 * Converts a YUV 4:2:0 camera frame into an ARGB_8888 bitmap with RenderScript's built-in
 * YUV-to-RGB kernel.
 */
package com.synerex.kyc.app.util.nv21tobitmap;

import android.graphics.Bitmap;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicYuvToRGB;
import androidx.renderscript.Type;

public class RenderScriptHelper {

    public static Bitmap convertYuvToRgbIntrinsic(RenderScript rs, byte[] data, int imageWidth, int imageHeight) {
        // A 4:2:0 frame has a full-size luma plane plus quarter-size chroma, so 1.5 bytes per
        // pixel: 640x480 needs 460800 bytes.
        int yuvDataLength = imageWidth * imageHeight * 3 / 2;

        ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));

        Allocation aIn = Allocation.createSized(rs, Element.U8(rs), yuvDataLength);
        aIn.copyFrom(data);

        Type.Builder rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(imageWidth).setY(imageHeight);
        Allocation aOut = Allocation.createTyped(rs, rgbaType.create());

        yuvToRgbIntrinsic.setInput(aIn);
        // The kernel runs once per cell of aOut and writes RGBA values into it.
        yuvToRgbIntrinsic.forEach(aOut);

        Bitmap bmpOut = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        // The bitmap's ARGB_8888 config matches the RGBA_8888 allocation, so the pixels copy
        // across directly.
        aOut.copyTo(bmpOut);
        return bmpOut;
    }
}
