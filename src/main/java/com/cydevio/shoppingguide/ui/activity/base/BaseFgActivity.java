/*
 * Runs the common onCreate sequence for its subclasses: layout, ButterKnife binding and the launch
 * intent kept in a field, then initPresenter, initViews with the saved state, initEvents and
 * initData, in that order.
 */
package com.cydevio.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseFgActivity extends AppCompatActivity implements View.OnClickListener {
    protected Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        intent = getIntent();
        initPresenter();
        // Subclasses can rely on the views prepared in initViews already existing when initEvents
        // and initData run.
        initViews(savedInstanceState);
        initEvents();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initViews(Bundle savedInstanceState);

    protected abstract void initEvents();

    protected abstract void initData();
}
