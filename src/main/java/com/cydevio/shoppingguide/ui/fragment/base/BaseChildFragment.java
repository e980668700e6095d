/*
 * Turns FragmentTransaction show/hide, the ViewPager visibility hint and returning from another
 * screen into one visibility flag with callbacks. A fragment counts as visible only when it is not
 * hidden and its user-visible hint is true. changeVisibility records that flag and calls
 * onInvisible when it is false. Otherwise it runs onLazyLoad once after the view exists, then
 * onVisible. Subclasses supply the view through initViews, which must set rootView before
 * ButterKnife binds it.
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

import butterknife.ButterKnife;

/**
 * 首页六个标签页的基类：shown/hidden 切换及从别的页面回来时回调 onVisible / onInvisible，第一次显示时 onLazyLoad
 */
public abstract class BaseChildFragment extends Fragment {
    /**
     * Static, so every instance of every subclass shares one value: the activity attached most
     * recently, or null after any instance detaches.
     */
    protected static Activity activity;
    protected View rootView;
    protected boolean isVisible;
    protected boolean isPrepared;
    protected boolean isViewCreated;
    private boolean lazyLoaded;
    private boolean paused;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;//静态的，不再留住已销毁的 Activity
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isVisible = !isHidden() && getUserVisibleHint();
        initData();
        // Set after initData, so a hint that arrived before this point does not fire onLazyLoad;
        // the check just below repeats it with the views ready.
        isViewCreated = true;
        if (isVisible) {
            changeVisibility(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeVisibility(!hidden && getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        changeVisibility(isVisibleToUser && !isHidden());
    }

    private void changeVisibility(boolean visible) {
        isVisible = visible;
        if (!visible) {
            onInvisible();
            return;
        }
        if (isViewCreated && !lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
        onVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible) {
            if (paused) {//从别的页面回来：重新显示，如同切换标签
                onVisible();
            }
            onResumeFragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Never reset to false, so after the first pause every resume while visible calls
        // onVisible again.
        paused = true;
        if (isVisible) {
            onPauseFragment();
        }
    }

    public void initPresenter() {
    }

    protected abstract void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    protected void onLazyLoad() {
    }

    /**
     * By default lazyLoad runs each time the page becomes visible, unlike onLazyLoad, which runs
     * only once.
     */
    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected void lazyLoad() {
    }

    protected void onResumeFragment() {
    }

    protected void onPauseFragment() {
    }

    public abstract void onNewIntent(Intent intent);

    public String getPageName() {
        return getClass().getSimpleName();
    }
}
