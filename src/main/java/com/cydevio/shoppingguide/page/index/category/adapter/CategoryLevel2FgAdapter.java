/*
 * Feeds a pager with one CategoryLevel2Fragment per first-level category, using the list given at
 * construction as its data.
 */
package com.cydevio.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cydevio.shoppingguide.page.index.category.CategoryLevel2Fragment;
import com.cydevio.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.cydevio.shoppingguide.page.index.category.widget.vertical.DummyViewPager;

import java.util.List;

public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    private final List<CategoryLevel1> categories;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel1> categories, DummyViewPager viewPager, String from) {
        super(fm);
        this.categories = categories;
    }

    /**
     * Replaces the contents of the constructor's list in place, so other holders of that list see
     * the change, then tells the pager to rebuild.
     */
    public void updateData(List<CategoryLevel1> data) {
        categories.clear();
        categories.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment each time the pager asks for a position.
        return CategoryLevel2Fragment.newInstance(categories.get(position));
    }

    @Override
    public int getCount() {
        return categories.size();
    }
}
