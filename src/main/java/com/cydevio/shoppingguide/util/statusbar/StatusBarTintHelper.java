/*
 * On Lollipop and later, and only when asked, makes the status bar translucent so the window draws
 * behind it, and pushes the title bar's content down by the status bar height.
 */
package com.cydevio.shoppingguide.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.cydevio.shoppingguide.util.common.ScreenSizeHelper;

public class StatusBarTintHelper {

    //透明电量栏，标题栏下移电量栏的高度
    public static void setTitleBar(Activity activity, View titleBar, boolean translucent) {
        if (translucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Adds to the existing top padding, so calling this twice on the same bar shifts it
            // down twice.
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + ScreenSizeHelper.getStatusBarHeight(),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }
}
