/*
 * Horizontal strip of tab labels kept in step with a ViewPager. setViewPager copies the pager's
 * titles and installs a page listener and a label adapter. The listener's onPageSelected goes to
 * select, which records the index, redraws all labels and scrolls the strip to it. Clicking a
 * label sets the pager's current item, and that change comes back through the same listener.
 */
package com.cydevio.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app933869.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerIndicatorView extends RecyclerView {
    private final List<CharSequence> titles = new ArrayList<>();
    private ViewPager pager;
    /**
     * Index of the highlighted label; it starts from the pager's current item and then follows
     * onPageSelected.
     */
    private int selected;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public RecyclerIndicatorView(Context context) {
        super(context);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager stops it from moving the highlight after a switch.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        titles.clear();
        PagerAdapter adapter = pager.getAdapter();
        // Titles are a snapshot: pages added later need another setViewPager call. A null title
        // shows as an empty label, and a pager without an adapter gives an empty strip.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles.add(title == null ? "" : title);
        }
        selected = pager.getCurrentItem();
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new LabelAdapter());
        scrollToPosition(selected);
    }

    private void select(int position) {
        selected = position;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        scrollToPosition(position);
    }

    private class LabelAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView label = new TextView(parent.getContext());
            // 80 dp converted to pixels and rounded: at density 2.0 that is 160.5, cast to 160; at
            // density 1.5 it is 120.5, cast to 120.
            int width = (int) (80 * getResources().getDisplayMetrics().density + 0.5f);
            label.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            label.setGravity(Gravity.CENTER);
            label.setTextSize(13);
            return new ViewHolder(label) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            TextView label = (TextView) holder.itemView;
            boolean current = position == selected;
            label.setText(titles.get(position));
            label.setTextColor(current ? Color.WHITE : getResources().getColor(R.color.color_text_dark));
            label.setBackgroundColor(current ? getResources().getColor(R.color.color_theme) : Color.WHITE);
            label.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time because the holder may have been rebound; NO_POSITION
                    // during a layout change means the click is ignored.
                    int i = holder.getAdapterPosition();
                    if (i != NO_POSITION && pager != null) {
                        pager.setCurrentItem(i);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }
}
