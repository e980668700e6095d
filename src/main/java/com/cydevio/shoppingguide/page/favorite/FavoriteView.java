/*
 * Accessors the favorites page offers FavoritePresenterImpl: the not-logged-in layout, the swipe
 * layout and goods list, loading and error layouts with the reload button, and the manage
 * controls. These are the manage text and toggle layout, the all and invalid checkboxes with their
 * click areas, count texts and containers, and the delete layout. getHostActivity supplies the
 * context for login checks, signing and starting activities.
 */
package com.cydevio.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 收藏
 */
public interface FavoriteView {
    CheckBox getCheckboxCollectAll();

    TextView getCollectAllBracket1();

    TextView getCollectAllRemind();

    TextView getCollectAllNum();

    TextView getCollectAllBracket2();

    LinearLayout getCollectDeleteLayout();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getErrorReloadLayout();

    RecyclerView getRecyclerGoodsList();

    Button getErrorReloadButton();

    TextView getLoadingMessage();

    LinearLayout getNotLoginLayout();

    LinearLayout getLoadingLayout();

    Activity getHostActivity();

    LinearLayout getCollectManageLayout();

    LinearLayout getInvalidCbxLayout();

    LinearLayout getInvalidBaseLayout();

    TextView getCollectInvalidBracket1();

    TextView getCollectInvalidNum();

    TextView getCollectInvalidBracket2();

    LinearLayout getAllBaseLayout();

    TextView getCollectManageText();

    LinearLayout getAllCbxLayout();

    CheckBox getCheckboxCollectInvalid();

    TextView getCollectInvalidRemind();
}
