/*
 * Drives a floating button over a RecyclerView from its scroll events. The button shows once the
 * first visible item is past position 0; while the list is dragging or settling it shows a counter
 * of last visible position over item count, and when idle a back-to-top icon instead. Clicking it
 * jumps the list to position 0 and hides the button. The click is rebound to the scrolling list on
 * each scroll event, so when several lists share one button it acts on the one that moved last.
 */
package com.cydevio.shoppingguide.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app933869.R;

public class FloatButtonHelper {
    //悬浮按钮（layout_float_btn）在 host 之中
    public static void bind(RecyclerView list, View host) {
        // Looks up the five button parts by id inside host and passes them to the full bind.
        bind(list, (RelativeLayout) host.findViewById(R.id.relative_float_btn),
                (LinearLayout) host.findViewById(R.id.linear_float_btn_num),
                (TextView) host.findViewById(R.id.tv_float_btn_num_current),
                (TextView) host.findViewById(R.id.tv_float_btn_num_total),
                (LinearLayout) host.findViewById(R.id.linear_float_btn_to_top));
    }

    public static void bind(RecyclerView list, final RelativeLayout floatBtn, final LinearLayout numBase,
                            final TextView numCurrent, final TextView numTotal, final LinearLayout toTop) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                update(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                update(recyclerView, recyclerView.getScrollState());
            }

            private void update(RecyclerView recyclerView, int state) {
                // Only a LinearLayoutManager offers first and last visible positions, so with any
                // other manager the button is left as it is.
                if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // For example, with item 3 first on screen the button shows; back with item 0
                // first, it hides.
                floatBtn.setVisibility(manager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
                boolean scrolling = state != RecyclerView.SCROLL_STATE_IDLE;
                if (scrolling) {
                    scrollToTopOnClick(recyclerView, floatBtn);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // Positions are zero-based, so a last visible index of 9 is shown as 10.
                    numCurrent.setText(String.valueOf(manager.findLastVisibleItemPosition() + 1));
                    // A list with no adapter shows a total of 0.
                    numTotal.setText(String.valueOf(adapter == null ? 0 : adapter.getItemCount()));
                }
                // The counter and the back-to-top icon are never shown together: counter while
                // moving, icon when idle.
                numBase.setVisibility(scrolling ? View.VISIBLE : View.GONE);
                toTop.setVisibility(scrolling ? View.GONE : View.VISIBLE);
            }
        });
        // Binds the click right away so the button works before any scroll event arrives.
        scrollToTopOnClick(list, floatBtn);
    }

    //几个列表共用一个悬浮按钮时，点击回到顶部的是最近滚动的列表
    private static void scrollToTopOnClick(final RecyclerView list, final RelativeLayout floatBtn) {
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.scrollToPosition(0);
                floatBtn.setVisibility(View.GONE);
            }
        });
    }
}
