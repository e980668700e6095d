/*
 * Fades a view's background in as the scroll position y grows, from transparent at 0 to opaque at
 * 150dp; e.g. at density 2 the range is 300px, so y 150 sets alpha 127. oldY is not used.
 */
package com.cydevio.shoppingguide.util;

import android.content.Context;
import android.view.View;

public class ScrollFadeHelper {
    public static void fadeOnScroll(Context context, int y, int oldY, View view) {
        if (view == null) {
            return;
        }
        float range = 150 * context.getResources().getDisplayMetrics().density;
        float alpha = Math.max(0f, Math.min(1f, y / range));
        //只淡入背景：标题栏上的按钮（设置）在顶部也要能点
        if (view.getBackground() != null) {
            // mutate gives this view its own drawable state, so the alpha change does not spread
            // to other users of the same background.
            view.getBackground().mutate().setAlpha((int) (alpha * 255));
        }
    }
}
