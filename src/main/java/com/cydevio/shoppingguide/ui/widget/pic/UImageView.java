/*
 * ImageView subclass that adds no behavior; both constructors only pass their arguments to
 * ImageView.
 */
package com.cydevio.shoppingguide.ui.widget.pic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class UImageView extends ImageView {
    public UImageView(Context context) {
        super(context);
    }

    public UImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
