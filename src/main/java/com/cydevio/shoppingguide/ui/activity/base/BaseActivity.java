/*
 * Fixes the setup order for activities built on it. It sets the layout, binds views with
 * ButterKnife and keeps the launch intent, then calls initTag, createPresenter, initData and
 * loadData in that order.
 */
package com.cydevio.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Intent intent;
    protected String pageTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        intent = getIntent();
        initTag();
        createPresenter();
        initData(savedInstanceState);
        loadData();
    }

    public abstract int getLayoutId();

    protected void initTag() {
    }

    public abstract void createPresenter();

    public abstract void initData(Bundle savedInstanceState);

    protected abstract void loadData();
}
