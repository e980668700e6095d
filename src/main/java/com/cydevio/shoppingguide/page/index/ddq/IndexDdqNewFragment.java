/*
 * Parent fragment whose bound fields hold a tab bar, indicator, view pager, loading view and error
 * view, and which hands page building to IndexDdqPresenterImpl through the IndexDdqView getters.
 * initViews inflates the layout and stores the floating-button, coordinator and app bar views in
 * static fields. initData then tracks the app bar offset and marks the fragment prepared. lazyLoad
 * asks the presenter to build pages only when the fragment is both visible and prepared and the
 * pager has no adapter yet. IndexDdqNewListFragment reads the static views and offset through the
 * static getters, and onDestroyView clears them.
 */
package com.cydevio.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app933869.R;
import com.cydevio.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.cydevio.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.cydevio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cydevio.shoppingguide.ui.widget.HackyViewPager;
import com.cydevio.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.statistics.StatisticsUtil;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Static so that list fragments can reach them without a reference to this instance; only the
     * most recently inflated view set is held, and it is null before initViews and after
     * onDestroyView.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnToTop;
    private static LinearLayout linearFloatBtnNum;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    /**
     * Public and read directly by IndexDdqNewListFragment's touch listener, which calls
     * setExpanded on appBarLayout; that call fails if this fragment's view has been destroyed.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Latest app bar offset: 0 when fully expanded and negative while collapsed, for example -120
     * after scrolling up 120 pixels. List fragments only test whether it is below 0.
     */
    public static int verticalOffset = 0;

    private IndexDdqPresenter presenter;

    /**
     * True for every key except back, so a caller can let the back key through and handle the
     * rest.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }


    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Stores the tag in the arguments Bundle so it is restored with the fragment; nothing in this
     * class reads it back.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        // appBarLayout is set in initViews, so initViews must run before initData or this call
        // throws NullPointerException.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Written to the static field rather than the parameter of the same name, so list
                // fragments see each new offset.
                IndexDdqNewFragment.verticalOffset = verticalOffset;
            }
        });
        // isPrepared must be true before lazyLoad, which otherwise returns without loading.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            try {
                // A pager that already has an adapter means the pages were built, so becoming
                // visible again does not rebuild them.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadPages();
                }
            } catch (Exception e) {
                // Any failure while building pages is logged and swallowed, leaving the pager
                // without an adapter so a later lazyLoad can try again.
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in rootView; the finds below run on it, so they must come
        // after inflation.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records the page visit each time the fragment becomes visible, with an empty detail
        // string.
        StatisticsUtil.recordPage(getPageName(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated binder's unbind, which nulls the seven @Bind fields.
        ButterKnife.unbind(this);
        //静态的 view 不再留住已销毁的页面和 Activity
        relativeFloatBtn = null;
        linearFloatBtnToTop = null;
        linearFloatBtnNum = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public android.support.v4.app.FragmentManager getSupportFragmentManager() {
        // Returns the child manager, so page fragments the presenter adds are owned by this
        // fragment, not by the activity.
        return getChildFragmentManager();
    }

    @Override
    public RelativeLayout getRelativeTabBar() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewpager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

}
