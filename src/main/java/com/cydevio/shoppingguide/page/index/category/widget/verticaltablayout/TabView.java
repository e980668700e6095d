/*
 * Tab cell for VerticalTabLayout: a centered 14sp title that fills the frame. The checked state is
 * kept in its own field and shown through the text and background colors.
 */
package com.cydevio.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app933869.R;

public class TabView extends CheckableFrameLayout {
    private final TextView titleView;
    private boolean checked;

    public TabView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(14);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Applies the unchecked colors at once, so a new tab looks unselected before anyone calls
        // setChecked.
        setChecked(false);
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        titleView.setTextColor(getResources().getColor(checked ? R.color.color_theme : R.color.color_text_dark));
        // Checked tabs turn white, against the light grey of unchecked ones.
        setBackgroundColor(checked ? Color.WHITE : 0xFFF2F2F2);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
