// Stand-in for the RenderScript support library's ScriptIntrinsicYuvToRGB: not the library's code; a small
// working replacement in plain Java (NV21 to RGBA, BT.601 integer formula), written from this app's calls.
package androidx.renderscript;

public class ScriptIntrinsicYuvToRGB {
    private Allocation input;

    private ScriptIntrinsicYuvToRGB() {
    }

    public static ScriptIntrinsicYuvToRGB create(RenderScript rs, Element element) {
        return new ScriptIntrinsicYuvToRGB();
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /** Converts the NV21 input (Y plane, then interleaved V,U at half resolution) into out's x*y RGBA cells. */
    public void forEach(Allocation out) {
        byte[] in = input.data;
        int w = out.x;
        int h = out.y;
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int uv = w * h + (row / 2) * w + (col / 2) * 2;
                int y = 298 * ((in[row * w + col] & 0xff) - 16);
                int v = (in[uv] & 0xff) - 128;
                int u = (in[uv + 1] & 0xff) - 128;
                int i = 4 * (row * w + col);
                out.data[i] = clamp((y + 409 * v + 128) >> 8);
                out.data[i + 1] = clamp((y - 100 * u - 208 * v + 128) >> 8);
                out.data[i + 2] = clamp((y + 516 * u + 128) >> 8);
                out.data[i + 3] = (byte) 255;
            }
        }
    }

    private static byte clamp(int c) {
        return (byte) Math.max(0, Math.min(255, c));
    }
}
