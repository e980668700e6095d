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
        view.setAlpha(alpha);
        view.setVisibility(alpha > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
