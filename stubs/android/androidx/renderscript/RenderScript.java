// Stand-in for the RenderScript support library's RenderScript: not the library's code; a small working
// replacement in plain Java, written from this app's calls.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    // The Java conversion holds no native context, so there is nothing to release.
    public void destroy() {
    }
}
