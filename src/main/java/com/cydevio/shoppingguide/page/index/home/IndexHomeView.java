/*
 * Home screen view contract: the presenter reaches every widget, the host Activity and the
 * Fragment through these getters instead of holding views itself. IndexHomePresenter treats a null
 * view from getFragment() as a destroyed page and skips UI updates.
 */
package com.cydevio.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevio.shoppingguide.ui.widget.HackyViewPager;
import com.cydevio.shoppingguide.ui.widget.MyGridView;
import com.cydevio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 首页
 */
public interface IndexHomeView {
    View getHolderView();

    View getMsgPointView();

    LinearLayout getStrategyBtn();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getCategoryGrid();

    LinearLayout getErrorReloadView();

    TextView getSearchRecommendView();

    RelativeLayout getSignBase();

    LinearLayout getNotSignBase();

    LinearLayout getSignLayout();

    LinearLayout getStrategyContainer();

    /**
     * Used for resources, request signing and launching other screens.
     */
    Activity getHostActivity();

    Fragment getFragment();

    LinearLayout getFloatContainer();

    LinearLayout getFloatCloseBase();

    ImageView getFloatImage();
}
