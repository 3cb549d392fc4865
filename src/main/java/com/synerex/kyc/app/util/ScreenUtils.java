/*
 * Reads the current display metrics to give screen size in pixels and to convert dp to pixels.
 */
package com.synerex.kyc.app.util;

import android.content.Context;

public class ScreenUtils {

    public static int widthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int heightScreen(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPixels(Context context, int dp) {
        // The result is rounded to the nearest pixel: 3 dp at density 1.5 gives 4.5, which rounds
        // to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
