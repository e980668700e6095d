/*
 * Activity that lists goods under a title taken from the launching intent, with pull-to-refresh, a
 * floating number and back-to-top button, and loading and network-error panels. It creates a
 * NineGatherPresenter in createPresenter and exposes its views through NineGatherView getters. The
 * first load in loadData initializes the list and requests data, and each pull requests data
 * again. The back view finishes the activity.
 */
package com.cydevio.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app933869.R;
import com.cydevio.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.cydevio.shoppingguide.page.index.nine.presenter.NinePresenter;
import com.cydevio.shoppingguide.ui.activity.base.BaseActivity;
import com.cydevio.shoppingguide.util.intent.IntentUtil;
import com.cydevio.shoppingguide.util.statusbar.StatusBarTintHelper;

public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener,
        NineGatherView {

    /**
     * These fields are filled by the matching view binder and are null until binding has run.
     */
    @Bind( R.id.swipeToLoadLayout )
    SwipeToLoadLayout mSwipeToLoadLayout;// 下拉刷新父布局
    @Bind( R.id.swipe_target )
    RecyclerView recyclerGoodsList;// 商品列表
    @Bind( R.id.tv_goods_list_title )
    TextView tvGoodsListTitle;// 当前活动列表标题
    @Bind( R.id.linear_left_back )
    LinearLayout linearLeftBack;// 左上角返回按钮
    @Bind( R.id.relative_float_btn )
    RelativeLayout relativeFloatBtn;// 浮动按钮
    @Bind( R.id.linear_float_btn_num )
    LinearLayout linearFloatBtnNum;// 浮动按钮-序号栏
    @Bind( R.id.linear_float_btn_to_top )
    LinearLayout linearFloatBtnToTop;// 浮动按钮-返回顶部
    @Bind( R.id.tv_float_btn_num_current )
    TextView tvFloatBtnNumCurrent;// 浮动按钮-当前序号
    @Bind( R.id.tv_float_btn_num_total )
    TextView tvFloatBtnNumTotal;// 浮动按钮-商品列表总数
    @Bind( R.id.linear_loading )
    LinearLayout linearLoading;// 加载等待框
    @Bind( R.id.custom_dialog_progress_message )
    TextView tvLoadingMessage;// 自定义框提示文字
    @Bind( R.id.linear_net_error_reload )
    LinearLayout linearErrorReload;// 网络请求失败重新加载
    @Bind( R.id.tv_net_error_go_net_setting )
    TextView tvNetErrorGoNetSetting;// 前往网络设置
    @Bind( R.id.btn_net_error_reload )
    Button btnErrorReload;// 网络请求失败后重新加载
    @Bind( R.id.ll_title_bar )
    LinearLayout ll_title_bar;

    /**
     * Typed as the NinePresenter interface; the instance is a NineGatherPresenter built in
     * createPresenter.
     */
    private NinePresenter presenter;// Presenter

    /**
     * The default is overwritten in initData even when intent_title is absent, which leaves it
     * null.
     */
    private String title = "Title";// 标题

    /**
     * Reads intent, a base-class field, so that field must be set before initData runs.
     */
    @Override
    public void initData( Bundle savedInstanceState ) {

// 获取传递值

        title = intent.getStringExtra( "intent_title" );

// 设置监听器

        mSwipeToLoadLayout.setOnRefreshListener( this );
        // The activity itself serves as the click listener, so clicks on the back view go to
        // onClick below.
        linearLeftBack.setOnClickListener( this );

// 设置标题

        tvGoodsListTitle.setText( title );

// 设置网络请求失败后的前往网络设置按钮

        bindNetErrorReload();

        StatusBarTintHelper.setTitleBar( this, ll_title_bar, true );
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public void onRefresh() {
        // A pull passes 70001, unlike the 70002 used by the first load in loadData.
        presenter.refreshData( 70001 );
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getToTopLayout() {
        return linearFloatBtnToTop;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void createPresenter() {
        presenter = new NineGatherPresenter( this );
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    protected void loadData() {

        // Runs only while the list has no adapter, so once one is set, later calls do nothing.
        // initList is called before refreshData.
        if ( recyclerGoodsList.getAdapter() == null ) {

            presenter.initList();

            presenter.refreshData( 70002 );
        }
    }

    @Override
    public void onClick( View v ) {

        // Only the back view's id is handled; a click from any other view falls through and does
        // nothing.
        switch ( v.getId() ) {

            case R.id.linear_left_back:

                finish();

                break;
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    protected void initTag() {
        // The tag is an underscore plus the intent_tag extra, e.g. "_hot" for "hot". A missing
        // extra gives "_null" through string concatenation.
        pageTag = "_" + intent.getStringExtra( "intent_tag" );
    }

    @Override
    public TextView getLoadingMessageView() {
        return tvLoadingMessage;
    }

    /**
     * 绑定网络请求失败后的前往网络设置按钮
     */
    public void bindNetErrorReload() {

        tvNetErrorGoNetSetting.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                // Uses the activity as the context for opening the system network settings.
                IntentUtil.openNetworkSettings( NineGatherGoodsListActivity.this );
            }
        } );
    }
}
