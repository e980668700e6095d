/*
 * Home page fragment that shows a top navigation list, a tab strip over a paging view, and loading
 * and network-error panels, and leaves data loading and push jumps to an IndexNinePresenter. Setup
 * runs in a fixed order: initViews inflates the layout and stores the refresh, coordinator and app
 * bar views in static fields. Then initData builds the tab strip, wires the app bar listener,
 * marks the fragment prepared and calls lazyLoad. lazyLoad asks the presenter for data only while
 * the pager has no adapter. Several views are static so other code can reach them through static
 * getters, and onDestroyView clears them again.
 */
package com.cydevio.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app933869.R;
import com.cydevio.shoppingguide.aapush.bean.IntentDataBean;
import com.cydevio.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.cydevio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cydevio.shoppingguide.ui.widget.HackyViewPager;
import com.cydevio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.cydevio.shoppingguide.util.common.ScreenSizeHelper;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.statistics.StatisticsUtil;
import com.cydevio.shoppingguide.util.intent.IntentUtil;

/**
 * 首页
 */
public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, IndexNineView {

    @Bind( R.id.recycler_nine_new_top_navigation )// 注解绑定
            RecyclerView recyclerNineNewNavigation;
    @Bind( R.id.tab )
    FrameLayout indicatorBase;// Tab 基座

    @Bind( R.id.viewpager )
    HackyViewPager viewpager;// ViewPager
    /**
     * Being static, these three views are shared by every instance, and the most recent initViews
     * call wins; they are null before it runs and after onDestroyView.
     */
    public static SwipeToLoadLayout refreshLayout;// 下拉刷新( 父布局 )
    public static CoordinatorLayout coordinatorLayout;// 协调布局
    public static AppBarLayout appBarLayout;// APP_Bar_Layout
    @Bind( R.id.linear_loading )
    LinearLayout linearLoading;// 加载进度框基座
    @Bind( R.id.linear_net_error_reload )
    LinearLayout linearErrorReload;// 网络请求失败重新加载
    @Bind( R.id.tv_net_error_go_net_setting )
    TextView tvNetErrorGoNetSetting;// 前往网络设置
    @Bind( R.id.btn_net_error_reload )
    Button btnErrorReload;// 网络请求失败后重新加载
    private IndexNinePresenter presenter;// Presenter
    private CustomTabLayout tabLayout;// 自定义标签栏
    private String jumpUrl = "";// 跳转 URL
    private boolean hasPendingJump = false;// 是否需要挂起跳转
    private LinearLayout topBaseLayout;// 电量栏以下的底部布局
    /**
     * Last offset reported by the app bar listener in initData: 0 when fully expanded, negative
     * while collapsing. onDestroyView does not reset it.
     */
    public static int verticalOffset = 0;// 垂直偏移

    /**
     * Found under rootView in initData. The first three are handed out through the static getters
     * below, so those getters return null before initData and after onDestroyView.
     */
    private static RelativeLayout floatBtnLayout;// 浮动按钮基座
    private static LinearLayout floatNumLayout;// 浮动按钮-序号样式
    private static LinearLayout toTopLayout;// 浮动按钮-返回顶部样式
    private static TextView floatNumCurrent, floatNumTotal;// 当前序号 和 总数

    /**
     * Returns false only for KEYCODE_BACK and true for any other code, e.g. KEYCODE_MENU. The
     * event argument is never read.
     */
    public static boolean isNotBackKey( int keyCode, KeyEvent event ) {
        boolean r = true;

        switch ( keyCode ) {
            case KeyEvent.KEYCODE_BACK:
                r = false;
                break;
        }

        return r;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getToTopLayout() {
        return toTopLayout;
    }

    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
    }

    @Override
    public void onPauseFragment() {
        super.onPauseFragment();
    }

    /**
     * Fragment 工厂
     *
     * @param tag 标识
     * @return Fragment
     */
    public static IndexNineNewFragment newInstance( String tag ) {
        // The tag goes into the arguments bundle under the key tag, which the framework restores
        // when it recreates the fragment; constructor fields would not survive that.
        Bundle args = new Bundle();
        args.putString( "tag", tag );
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public void onLazyLoad() {

        super.onLazyLoad();

    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        return super.onCreateView( inflater, container, savedInstanceState );
    }

    /**
     * Fragment 中处理推送跳转
     *
     * @param newIntent
     */
    @Override
    public void onNewIntent( Intent newIntent ) {

        LogUtil.debug( "IndexNineNewFragment---onNewIntent--push--intent-->" + newIntent );

        // 跳转参数
        String intentFromType = newIntent.getStringExtra( "INTENT_FROM_TYPE" );
        // The cast requires the intentBean extra to be an IntentDataBean or absent; any other
        // Serializable throws ClassCastException.
        IntentDataBean intentDataBean = ( IntentDataBean ) newIntent.getSerializableExtra( "intentBean" );

        LogUtil.debug( "IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType );

        // 进行跳转
        if ( intentFromType != null ) {

            // A jump needs both INTENT_FROM_TYPE and the bean; if either is null, nothing changes
            // and no jump is made.
            if ( intentDataBean != null ) {

                jumpUrl = intentDataBean.getUrl();
                hasPendingJump = true;

                LogUtil.debug( "IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl );

                if ( hasPendingJump ) {

                    // presenter must already exist from initPresenter, or this throws
                    // NullPointerException. The flag is cleared right after the call.
                    presenter.jumpToUrl( jumpUrl );

                    hasPendingJump = false;


                }
            }
        }
    }

    @Override
    protected void initData() {


        // The strip is inflated with indicatorBase as parent only for its layout params, added by
        // hand, and only then searched for the tab layout, so this order is required.
        indicatorBase.addView( LayoutInflater.from( getActivity() ).inflate( R.layout.layout_indicator_tab_nine_new,
                indicatorBase, false ));

        // 初始化自定义标签栏
        tabLayout = ( CustomTabLayout ) indicatorBase.findViewById( R.id.custom_smart_text_tab );

        tabLayout.setTextSizes( 14.0F, 14.0F );

        tabLayout.setScrollOffset( 5 );


        // refreshLayout and appBarLayout are assigned in initViews, so initViews must have run
        // before initData or these calls throw NullPointerException.
        refreshLayout.setOnRefreshListener( this );

        // 默认关闭下拉刷新
        refreshLayout.setRefreshEnabled( false );

        // 悬浮按钮 views
        IndexNineNewFragment.floatBtnLayout = ( RelativeLayout ) rootView.findViewById( R.id.relative_float_btn );
        IndexNineNewFragment.floatNumLayout = ( LinearLayout ) rootView.findViewById( R.id.linear_float_btn_num );
        IndexNineNewFragment.toTopLayout = ( LinearLayout ) rootView.findViewById( R.id.linear_float_btn_to_top );
        IndexNineNewFragment.floatNumCurrent = ( TextView ) rootView.findViewById( R.id.tv_float_btn_num_current );
        IndexNineNewFragment.floatNumTotal = ( TextView ) rootView.findViewById( R.id.tv_float_btn_num_total );


        // Pull-to-refresh is enabled only while the app bar is fully expanded: an offset of 0
        // turns it on, and any collapse, e.g. -120, turns it off.
        appBarLayout.addOnOffsetChangedListener( new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged( AppBarLayout appBarLayout, int verticalOffset ) {


                // The parameter shadows the static field, so the class name is needed to store the
                // value.
                IndexNineNewFragment.verticalOffset = verticalOffset;


                if ( verticalOffset >= 0 ) {

                    // 下拉刷新可用
                    refreshLayout.setRefreshEnabled( true );

                } else {

                    // 下拉刷新不可用
                    refreshLayout.setRefreshEnabled( false );
                }
            }
        } );


        // 开始加载数据


        isPrepared = true;

        // isPrepared is set just before this call so that lazyLoad's guard can pass. If the
        // fragment is not visible yet, nothing loads until lazyLoad runs again.
        lazyLoad();

        bindNetErrorReload();


    }


    @Override
    public void initPresenter() {

        presenter = new IndexNinePresenter( this );

    }

    @Override
    public void onClick( View v ) {

    }

    /**
     * 绑定网络请求失败后的前往设置按钮
     */
    public void bindNetErrorReload() {

        // Only the go-to-settings text gets a listener here; the reload button is handed out
        // through getErrorReloadButton.
        tvNetErrorGoNetSetting.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                IntentUtil.openNetworkSettings( getActivity() );
            }
        } );
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the fragment is visible and prepared, and only while the pager has no
        // adapter, so coming back to a filled page does not reload it. The value 70002 is passed
        // straight to the presenter. Any exception is caught and the load is simply skipped.
        if ( ! isVisible || ! isPrepared ) {

            return;
        }

        try {
            if ( viewpager.getAdapter() == null ) {

                presenter.refreshData( 70002 );
            }
        } catch ( Exception e ) {


            return;
        }
    }

    @Override
    protected void initViews( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        rootView = inflater.inflate( R.layout.fragment_index_nine_new, container, false );

        // 设置需要空出的电量栏高度

        topBaseLayout = ( LinearLayout ) rootView.findViewById( R.id.index_nine_top_base );// 底部基座布局

        // Top padding equals the status bar height, so the content begins below the status bar.
        int topPadding = ScreenSizeHelper.getStatusBarHeight();

        topBaseLayout.setPadding( 0, topPadding, 0, 0 );

        // These statics are read by initData and by getSwipeToLoadLayout and getAppBarLayout.
        refreshLayout = ( SwipeToLoadLayout ) rootView.findViewById( R.id.swipeToLoadLayout );
        coordinatorLayout = ( CoordinatorLayout ) rootView.findViewById( R.id.coordinatorLayout );
        appBarLayout = ( AppBarLayout ) rootView.findViewById( R.id.app_bar_layout );


    }


    @Override
    protected void onVisible() {
        // Records a page statistic, with an empty name, each time the fragment becomes visible.
        super.onVisible();

        // 埋点统计
        StatisticsUtil.recordPage( getContext(), "" );

    }

    @Override
    public void onRefresh() {
        // Called by the swipe layout on a pull, which initData allows only while the app bar is
        // expanded.
        presenter.refresh();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        if ( isViewCreated ) {


        }
    }

    @Override
    public android.support.v4.app.FragmentManager getPageFragmentManager() {
        // Returns the child manager, so fragments added through it live inside this fragment.
        return getChildFragmentManager();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return refreshLayout;
    }

    @Override
    public void onDestroyView() {
        // Unbinding comes first, then every static view field is nulled; verticalOffset is left
        // unchanged.
        super.onDestroyView();

        ButterKnife.unbind( this );

        // 静态的 view 不再留住已销毁的页面和 Activity
        refreshLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatNumLayout = null;
        toTopLayout = null;
        floatNumCurrent = null;
        floatNumTotal = null;

    }

    @Override
    public RecyclerView getRecyclerNavigation() {
        // The getters below return null for bound views after onDestroyView, and getAppBarLayout
        // reads the static field.
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }
}
