/*
 * Shows one text tab per page of a ViewPager's adapter in a horizontally scrolling row and keeps
 * the selected tab in step with the pager. setViewPager registers a page listener and builds the
 * tabs through notifyDataSetChanged. Clicking a tab sets the pager's current item, and the pager's
 * page-selected callback then calls select, which restyles every tab and scrolls the chosen one
 * into view. The selected index, the two text sizes and the scroll offset are state that select
 * reads, so setTextSizes restyles at once while setScrollOffset only takes effect at the next
 * selection.
 */
package com.cydevio.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app933869.R;

public class CustomTabLayout extends HorizontalScrollView {
    /**
     * Only child of the scroll view; it holds the tab TextViews in page order, so a child's index
     * equals its page position.
     */
    private final LinearLayout row;
    private ViewPager pager;
    private float selectedSp = 15f, normalSp = 14f;
    /**
     * Pixels added to the selected tab's left edge when scrolling; a negative value leaves room to
     * the tab's left, and the target is clamped at zero.
     */
    private int scrollOffset;
    private int selected;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Unhooks the previous pager first, so a replaced pager no longer drives this layout's
        // selection.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds from scratch; with no pager or no adapter the row is left empty.
        row.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        // 12dp converted to pixels and rounded to nearest, e.g. density 2.0 gives 24.5, then 24.
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy, so each click listener captures its own tab's position rather than the
            // loop counter.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            row.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A rebuild does not fire the page listener, so the current page's styling is applied here
        // directly.
        select(pager.getCurrentItem());
    }

    public void setTextSizes(float selectedSp, float normalSp) {
        this.selectedSp = selectedSp;
        this.normalSp = normalSp;
        // Restyles with the new sizes while keeping the same selection.
        select(selected);
    }

    public void setScrollOffset(int px) {
        scrollOffset = px;
    }

    public int getTabCount() {
        return row.getChildCount();
    }

    public TextView getTabAt(int i) {
        return (TextView) row.getChildAt(i);
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView tab = (TextView) row.getChildAt(i);
            boolean current = i == position;
            tab.setTextColor(getResources().getColor(current ? R.color.color_white : R.color.color_white_70));
            tab.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, current ? selectedSp : normalSp);
        }
        // getChildAt returns null for a position outside the row, in which case no scroll is
        // scheduled.
        final View tab = row.getChildAt(position);
        if (tab != null) {
            // Posted to a later pass of the main loop so freshly added tabs have been laid out;
            // e.g. a tab at left 300 with offset -100 scrolls to 200.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(Math.max(0, tab.getLeft() + scrollOffset), 0);
                }
            });
        }
    }
}
