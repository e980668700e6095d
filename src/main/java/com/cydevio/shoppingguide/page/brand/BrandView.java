/*
 * Accessors the brand main screen offers BrandActivityPresenter: the title text and top image
 * filled from brand/cates, the tab layout and pager holding one page per category, and the error
 * layout with its retry button.
 */
package com.cydevio.shoppingguide.page.brand;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevio.shoppingguide.ui.activity.base.BaseFgActivity;
import com.cydevio.shoppingguide.ui.widget.HackyViewPager;
import com.cydevio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 品牌入驻主界面
 */
public interface BrandView {
    BaseFgActivity getBaseActivity();

    LinearLayout getNetErrorLayout();

    Button getNetErrorButton();

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    TextView getTitleView();

    ImageView getTopBarImage();
}
