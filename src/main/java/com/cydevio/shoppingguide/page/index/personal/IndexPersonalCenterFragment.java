/*
 * Shows the personal center page and exposes its views to a presenter, which fills them in. The
 * fragment inflates the layout in initViews and sizes the two top bar backgrounds. After the base
 * class creates the view, it binds the annotated fields through ButterKnife. initPresenter must
 * run before initData, because initData calls presenter.init and the presenter is assigned only in
 * initPresenter; initData also wires the settings click and the scroll fade. Each time the page
 * becomes visible with its view created, the presenter reloads user, points and order data, and
 * onDestroyView clears the bound fields.
 */
package com.cydevio.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app933869.R;
import com.cydevio.shoppingguide.page.index.personal.presenter.DefaultPersonalCenterPresenter;
import com.cydevio.shoppingguide.page.index.personal.presenter.PersonalCenterPresenter;
import com.cydevio.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.cydevio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cydevio.shoppingguide.ui.widget.MyGridView;
import com.cydevio.shoppingguide.ui.widget.NotifyingScrollView;
import com.cydevio.shoppingguide.ui.widget.pic.UImageView;
import com.cydevio.shoppingguide.util.ScrollFadeHelper;
import com.cydevio.shoppingguide.util.common.ScreenSizeHelper;
import com.cydevio.shoppingguide.util.statistics.StatisticsUtil;

public class IndexPersonalCenterFragment extends BaseChildFragment implements View.OnClickListener, PersonalCenterView {
    private PersonalCenterPresenter presenter;
    /**
     * topBase and topBase1 are not bound by ButterKnife; initViews looks them up by hand from
     * rootView.
     */
    View       topBase;
    View       topBase1;
    /**
     * Each annotated field is filled when onCreateView calls ButterKnife.bind and set back to null
     * in onDestroyView, so these fields hold views only between those two calls.
     */
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;//标题布局
    @Bind(R.id.linear_personal_to_setting)                 LinearLayout  linear_personal_to_setting;//去设置
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    @Bind(R.id.img_personal_user_logo)  ImageView     img_personal_user_logo;//头像
    @Bind(R.id.tv_personal_login_register) TextView       tv_personal_login_register;//登录/注册
    @Bind(R.id.relative_sign_base)RelativeLayout relative_sign_base;//签到父布局
    @Bind(R.id.linear_personal_sign_in)   LinearLayout  linear_personal_sign_in;//签到
    @Bind(R.id.tv_sign_remind)              TextView      tv_sign_remind;//签到提示
    @Bind(R.id.linear_not_sign_remind)      LinearLayout linear_not_sign_remind;//未签到提示
    @Bind(R.id.tv_not_sign_remind)          TextView      tv_not_sign_remind;//未签到提示文字


    @Bind(R.id.linear_personal_point_info)  LinearLayout linear_personal_point_info;//积分布局(我的积分)
    @Bind(R.id.linear_personal_module_point_info_rules)         LinearLayout  linear_personal_module_point_info_rules;//积分规则
    @Bind(R.id.tv_personal_module_point_info_num)TextView tv_personal_module_point_info_num;//积分数

    @Bind(R.id.linear_personal_module_point_info_withdraw)  LinearLayout  linear_personal_module_point_info_withdraw;//积分提现


    @Bind(R.id.linear_personal_module_point_info_store)   LinearLayout  linear_personal_module_point_info_store;//积分兑换
    @Bind(R.id.tv_personal_module_point_info_estimate_this_month) TextView      tv_personal_module_point_info_estimate_this_month;//本月预估收入
    @Bind(R.id.tv_personal_module_point_info_estimate_today)             TextView      tv_personal_module_point_info_estimate_today;//今日预估收入

    @Bind(R.id.linear_personal_goods_status)  LinearLayout linear_personal_goods_status;//我的商品卡券父布局


    @Bind(R.id.linear_to_my_order)  LinearLayout linear_to_my_order;//去我的订单

    @Bind(R.id.linear_to_collect)    LinearLayout linear_to_collect;//去我的收藏
    @Bind(R.id.linear_to_footprint)  LinearLayout linear_to_footprint;//去我的足迹

    @Bind(R.id.linear_personal_center_config_act_base)  LinearLayout linear_personal_center_config_act_base;//配置活动父布局
    @Bind(R.id.img_personal_center_config_act)          UImageView  img_personal_center_config_act;//配置活动入口图
    @Bind(R.id.linear_personal_center_tk_tools_base)    LinearLayout linear_personal_center_tk_tools_base;
    @Bind(R.id.grid_personal_center_tk_tools)           MyGridView grid_personal_center_tk_tools;//淘客工具
    @Bind(R.id.linear_personal_center_activity_base)LinearLayout linear_personal_center_activity_base;
    @Bind(R.id.grid_personal_center_activity)           MyGridView grid_personal_center_activity;//常用活动


    @Bind(R.id.linear_personal_center_tools_base)LinearLayout linear_personal_center_tools_base;
    @Bind(R.id.grid_personal_center_tools)               MyGridView grid_personal_center_tools;//常用工具


    /**
     * Both views receive the same LayoutParams object, so they share one width and height, and any
     * later change to that object would resize both. Width always fills the parent and only the
     * height comes from the argument.
     */
    private void setTopBaseHeight(final int height) {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

        param.width = RelativeLayout.LayoutParams.FILL_PARENT;
        param.height = height;
        topBase.setLayoutParams(param);
        topBase1.setLayoutParams(param);
    }

    /**
     * Returns false only for the back key and true for every other key; the event argument is not
     * read. Being static, it needs no fragment instance.
     */
    public static boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    private void initScrollListener() {
        // On each scroll change the new and previous vertical offsets go to ScrollFadeHelper
        // twice, once for the top bar background and once for the title bar, so both fade from the
        // same offsets; topBase1 is not passed.
        this.scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY) {
                ScrollFadeHelper.fadeOnScroll(getContext(), y, oldY, topBase);
                ScrollFadeHelper.fadeOnScroll(getContext(), y, oldY, linear_personal_title_base);
            }
        });
    }

    /**
     * Uses getActivity() both to build the intent and to start it, so it must only run while the
     * fragment is attached; onClick is its only caller here.
     */
    private void openUserSetting() {
        Intent intent = new Intent(getActivity(), UserSettingNewActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 获取实例
     */
    public static IndexPersonalCenterFragment newInstance(String tag) {
        // The tag is stored in the arguments bundle under the key "tag", so it travels with the
        // fragment when the framework recreates it; nothing in this class reads it back.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getConfigActBaseLayout() {
        return this.linear_personal_center_config_act_base;
    }

    @Override
    public UImageView getConfigActImage() {
        return this.img_personal_center_config_act;
    }

    @Override
    public LinearLayout getTkToolsBaseLayout() {
        return this.linear_personal_center_tk_tools_base;
    }

    @Override
    public MyGridView getToolsGridView() {
        return this.grid_personal_center_tools;
    }

    @Override
    public Activity getHostActivity() {
        // Returns the activity field inherited from the base class rather than calling
        // getActivity().
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView produces the root view, and binding runs only after it returns, so
        // the annotated fields are still null during anything done inside that call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    protected void initData() {
        // The fragment registers itself as the click listener for the settings row only, and
        // onClick handles that one id.
        this.linear_personal_to_setting.setOnClickListener(this);
        // presenter is set only in initPresenter; if that has not run yet, this call throws a
        // NullPointerException.
        presenter.init();
        initScrollListener();
        // isPrepared is set before lazyLoad so that its check on isVisible and isPrepared can pass
        // once the page is also visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public TextView getPointNumView() {
        return this.tv_personal_module_point_info_num;
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its PersonalCenterView and reaches the widgets
        // through the getters in this class.
        this.presenter = new DefaultPersonalCenterPresenter(this);
    }

    @Override
    public TextView getEstimateThisMonthView() {
        return this.tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    public MyGridView getTkToolsGridView() {
        return this.grid_personal_center_tk_tools;
    }

    @Override
    public LinearLayout getActivityBaseLayout() {
        return this.linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getActivityGridView() {
        return this.grid_personal_center_activity;
    }

    @Override
    public LinearLayout getToolsBaseLayout() {
        return this.linear_personal_center_tools_base;
    }

    @Override
    public ImageView getUserLogoView() {
        return this.img_personal_user_logo;
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            try {
                isVisible = true;
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false inflates without attaching to the container, leaving attachment to the
        // fragment machinery; the result is kept in rootView for the lookups below.
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);
        int topBarHeight = ScreenSizeHelper.getTopBarHeight();
        this.topBase = this.rootView.findViewById(R.id.index_personal_top_base);
        this.topBase1 = this.rootView.findViewById(R.id.index_personal_top_base1);
        // Both top backgrounds take the top bar height: a top bar height of 75 makes both views 75
        // tall at full parent width.
        this.setTopBaseHeight(topBarHeight);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The loads only run once isViewCreated is set, and the null check on presenter covers a
        // visibility change that arrives before initPresenter.
        if (isViewCreated) {

            if (this.presenter != null) {
                // The three reloads run on every change to visible, so data is refreshed each time
                // the user comes back to this page, not only on first show.
                this.presenter.loadUserInfo();
                this.presenter.loadPointInfo();
                this.presenter.loadOrderStatus();
            }
            StatisticsUtil.recordPage(getContext(), "");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
        }
    }

    @Override
    public TextView getLoginRegisterView() {
        return this.tv_personal_login_register;
    }

    @Override
    public RelativeLayout getSignBaseLayout() {
        return this.relative_sign_base;
    }

    @Override
    public TextView getSignRemindView() {
        return this.tv_sign_remind;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, every view getter except getHostActivity returns null, so the presenter
        // must not use them once the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSignInLayout() {
        return this.linear_personal_sign_in;
    }

    @Override
    public LinearLayout getNotSignRemindLayout() {
        return this.linear_not_sign_remind;
    }

    @Override
    public TextView getNotSignRemindView() {
        return this.tv_not_sign_remind;
    }

    @Override
    public LinearLayout getPointInfoLayout() {
        return this.linear_personal_point_info;
    }

    @Override
    public LinearLayout getPointInfoRulesLayout() {
        return this.linear_personal_module_point_info_rules;
    }

    @Override
    public void onClick(View v) {
        // Only the settings row is handled; a click from any other view using this listener falls
        // through to default and does nothing.
        switch (v.getId()) {
            case R.id.linear_personal_to_setting://去设置
                this.openUserSetting();
                break;
            default:
                break;
        }
    }

    @Override
    public LinearLayout getPointInfoWithdrawLayout() {
        return this.linear_personal_module_point_info_withdraw;
    }

    @Override
    public LinearLayout getPointInfoStoreLayout() {
        return this.linear_personal_module_point_info_store;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isViewCreated) {
        }
    }

    @Override
    public TextView getEstimateTodayView() {
        return this.tv_personal_module_point_info_estimate_today;
    }

    @Override
    public LinearLayout getGoodsStatusLayout() {
        return this.linear_personal_goods_status;
    }

    @Override
    public LinearLayout getMyOrderLayout() {
        return this.linear_to_my_order;
    }

    @Override
    public LinearLayout getCollectLayout() {
        return this.linear_to_collect;
    }

    @Override
    public LinearLayout getFootprintLayout() {
        return this.linear_to_footprint;
    }
}
