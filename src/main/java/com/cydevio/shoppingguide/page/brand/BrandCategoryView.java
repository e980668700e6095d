/*
 * Accessors the second-level brand page offers its presenter: host activity, the brand strip and
 * goods lists, the swipe layout, loading and error layouts, the retry button, and the page id that
 * BrandCategoryPresenterImpl sends as cid.
 */
package com.cydevio.shoppingguide.page.brand;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cydevio.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 品牌入驻第二级 category
 */
public interface BrandCategoryView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerList();

    int getPageId();

    String getPageName();

    String getStatParams();

    ImageView getBackgroundImage();

    RecyclerView getBrandRecycler();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getNetErrorLayout();

    LinearLayout getLoadingLayout();

    Button getNetErrorButton();

    String getPageUrl();
}
