/*
 * Base for ViewPager pages. onCreate calls initPresenter; onCreateView calls inflateLayout, which
 * must assign rootView because that field is what gets returned; onActivityCreated runs initData
 * and then onLazyInit. Each visible hint goes to onVisible, which calls lazyLoad, and each hidden
 * hint goes to onInvisible.
 */
package com.cydevio.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager 中页面的基类：用户可见时 lazyLoad
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Activity mActivity;
    protected boolean isVisible;
    protected boolean isPrepared;
    protected boolean isInitialized;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateLayout(inflater, container, savedInstanceState);
        isInitialized = true;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        onLazyInit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //视图销毁后等页面重新准备好再加载
        isPrepared = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void initPresenter() {
    }

    protected abstract void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    protected void onLazyInit() {
    }

    protected void onVisible() {
        // Runs on every visible hint, so lazyLoad must guard against repeat loads itself.
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected abstract void lazyLoad();

    public abstract void onNewIntent(Intent intent);

    public String getPageName() {
        return getClass().getSimpleName();
    }
}
