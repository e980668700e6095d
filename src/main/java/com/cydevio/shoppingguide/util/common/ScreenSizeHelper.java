/*
 * Pixel sizes read from system resources: the status bar height, a dp-to-pixel conversion rounded
 * to nearest, and their sum for the top bar.
 */
package com.cydevio.shoppingguide.util.common;

import android.content.res.Resources;

public class ScreenSizeHelper {

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the platform does not define the dimension.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    //电量栏 + 48dp 标题栏
    public static int getTopBarHeight() {
        return getStatusBarHeight() + dpToPx(48.0);
    }
}
