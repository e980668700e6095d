/*
 * Supplies VerticalTabLayout with one TabView per first-level category, titled with the category
 * name.
 */
package com.cydevio.shoppingguide.page.index.category.adapter;

import android.content.Context;

import com.cydevio.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.cydevio.shoppingguide.page.index.category.widget.verticaltablayout.CheckableFrameLayout;
import com.cydevio.shoppingguide.page.index.category.widget.verticaltablayout.TabView;
import com.cydevio.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {
    private final Context context;
    private final List<CategoryLevel1> categories;

    public CategoryTabAdapter(Context context, List<CategoryLevel1> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // A null list gives zero tabs, so getTab is never called with it.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public CheckableFrameLayout getTab(int position) {
        // Creates a new tab view on each call; VerticalTabLayout.setTabAdapter calls this once per
        // position while filling its column.
        TabView tab = new TabView(context);
        tab.getTitleView().setText(categories.get(position).getName());
        return tab;
    }
}
