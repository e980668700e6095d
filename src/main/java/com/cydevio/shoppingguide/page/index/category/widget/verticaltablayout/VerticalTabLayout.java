/*
 * Scrollable vertical column of checkable tabs. setTabAdapter fills a LinearLayout with the
 * adapter's tabs, wires each tab's click to setTabSelected and then to the listener, and selects
 * the first tab. setTabSelected checks only the tab at the given position and scrolls it into view
 * after layout. The listener is told whether a click hit a new tab or the one already selected.
 */
package com.cydevio.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class VerticalTabLayout extends ScrollView {
    public interface OnTabSelectedListener {
        void onTabSelected(CheckableFrameLayout tab, int position);

        void onTabReselected(CheckableFrameLayout tab, int position);
    }

    public interface TabAdapter {
        int getCount();

        CheckableFrameLayout getTab(int position);
    }

    private final LinearLayout container;
    private OnTabSelectedListener listener;
    /**
     * Height for tabs that setTabAdapter adds later; setTabHeight also applies it to tabs already
     * present.
     */
    private int tabHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTabAdapter(TabAdapter adapter) {
        container.removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            final CheckableFrameLayout tab = adapter.getTab(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before setTabSelected, which checks this tab and would otherwise make
                    // every click look like a reselect.
                    boolean wasChecked = tab.isChecked();
                    setTabSelected(position);
                    if (listener == null) {
                        return;
                    }
                    if (wasChecked) {
                        listener.onTabReselected(tab, position);
                    } else {
                        listener.onTabSelected(tab, position);
                    }
                }
            });
            container.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight));
        }
        // With no tabs, the loop is empty and getTabAt(0) returns null, so nothing is checked or
        // scrolled.
        setTabSelected(0);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setTabSelected(int position) {
        for (int i = 0; i < getTabCount(); i++) {
            getTabAt(i).setChecked(i == position);
        }
        final View tab = getTabAt(position);
        if (tab != null) {
            // Posted so that the tab's top and bottom are read after any pending layout.
            post(new Runnable() {
                @Override
                public void run() {
                    // Scrolls only as far as needed. With scrollY 0, height 350 and a tab spanning
                    // 300 to 400, the bottom overflows and the scroll goes to 400 - 350 = 50.
                    if (tab.getTop() < getScrollY()) {
                        smoothScrollTo(0, tab.getTop());
                    } else if (tab.getBottom() > getScrollY() + getHeight()) {
                        smoothScrollTo(0, tab.getBottom() - getHeight());
                    }
                }
            });
        }
    }

    /**
     * Takes pixels and resizes the current tabs in place.
     */
    public void setTabHeight(int px) {
        tabHeight = px;
        for (int i = 0; i < getTabCount(); i++) {
            View tab = getTabAt(i);
            ViewGroup.LayoutParams params = tab.getLayoutParams();
            params.height = px;
            tab.setLayoutParams(params);
        }
    }

    public int getTabCount() {
        return container.getChildCount();
    }

    public CheckableFrameLayout getTabAt(int i) {
        return (CheckableFrameLayout) container.getChildAt(i);
    }
}
