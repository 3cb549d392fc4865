// Stand-in for the RenderScript support library's Allocation: not the library's code; a small working
// replacement in plain Java (the cells live in a byte array), written from this app's calls.
package androidx.renderscript;

import android.graphics.Bitmap;
import android.graphics.Color;

public class Allocation {
    final byte[] data;
    final int x;
    final int y;

    private Allocation(Element element, int x, int y) {
        this.data = new byte[element.bytes * x * y];
        this.x = x;
        this.y = y;
    }

    public static Allocation createSized(RenderScript rs, Element element, int count) {
        return new Allocation(element, count, 1);
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type.element, type.x, type.y);
    }

    public void copyFrom(byte[] d) {
        System.arraycopy(d, 0, data, 0, data.length);
    }

    /** Copies RGBA cells into an ARGB_8888 bitmap of the same size. */
    public void copyTo(Bitmap b) {
        int[] pixels = new int[x * y];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.argb(data[4 * i + 3] & 0xff, data[4 * i] & 0xff, data[4 * i + 1] & 0xff,
                    data[4 * i + 2] & 0xff);
        }
        b.setPixels(pixels, 0, x, 0, 0, x, y);
    }
}
