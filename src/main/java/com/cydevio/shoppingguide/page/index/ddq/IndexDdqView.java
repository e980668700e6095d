/*
 * Interface through which IndexDdqPresenterImpl drives IndexDdqNewFragment: it exposes the error
 * and loading views, the host activity, a fragment manager for the pages, and the outer tab bar,
 * indicator and view pager that the presenter fills.
 */
package com.cydevio.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydevio.shoppingguide.ui.widget.HackyViewPager;
import com.cydevio.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqView {

    // 加载错误view
    LinearLayout getLinearErrorReload();

    /**
     * Reload button inside the error view returned by getLinearErrorReload.
     */
    Button getBtnErrorReload();

    // activity
    Activity getHostActivity();

    // fragment－support
    FragmentManager getSupportFragmentManager();

    // 外层标题栏
    RelativeLayout getRelativeTabBar();

    // 外层指示器
    RecyclerIndicatorView getRecIndicator();

    // 外层viewPager
    HackyViewPager getViewpager();

    // 外层 loading
    LinearLayout getLinearLoading();

}
