/*
 * Adds bottom spacing under each RecyclerView item, with the gap given in dp and converted to
 * pixels once; only type 10018 gets an offset, and any other type leaves items untouched.
 */
package com.cydevio.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        // Rounded to nearest pixel, e.g. 5dp at density 3 gives 15.
        this.space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == 10018) {// vertical linear list: space below each item
            outRect.set(0, 0, 0, space);
        }
    }
}
