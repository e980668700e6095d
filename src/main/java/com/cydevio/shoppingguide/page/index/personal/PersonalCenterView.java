package com.cydevio.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevio.shoppingguide.ui.widget.MyGridView;
import com.cydevio.shoppingguide.ui.widget.pic.UImageView;

/**
 *
 *个人中心
 */
public interface PersonalCenterView {
    /**
     * 返回签到父布局
     */
    public RelativeLayout getSignBaseLayout();

    /**
     * 返回登录/注册
     */
    public TextView getLoginRegisterView();

    /**
     * 返回用户logo
     */
    public ImageView getUserLogoView();

    /**
     * 返回本月预估收益数
     */
    public TextView getEstimateThisMonthView();

    /**
     * 返回签到提示父布局
     */
    public LinearLayout getSignInLayout();

    /**
     * 返回签到提示
     */
    public TextView getSignRemindView();

    /**
     * 返回未签到提示父布局
     */
    public LinearLayout getNotSignRemindLayout();

    /**
     * 返回未签到提示语
     */
    public TextView getNotSignRemindView();

    /**
     * 返回积分信息父布局
     */
    public LinearLayout getPointInfoLayout();

    /**
     * 返回积分规则界面
     */
    public LinearLayout getPointInfoRulesLayout();

    /**
     * 返回积分提现界面
     */
    public LinearLayout getPointInfoWithdrawLayout();

    /**
     * 兑换商城
     */
    public LinearLayout getPointInfoStoreLayout();

    /**
     * 获得积分数量的TextView
     */
    public TextView getPointNumView();

    /**
     * 获取今日预估的TextView
     */
    public TextView getEstimateTodayView();

    /**
     * 返回我的商品卡券的父布局
     */
    public LinearLayout getGoodsStatusLayout();

    /**
     * 返回"我的全部订单"
     */
    public LinearLayout getMyOrderLayout();

    /**
     * 返回"我的收藏"
     */
    public LinearLayout getCollectLayout();

    /**
     * 返回"我的足迹"
     */
    public LinearLayout getFootprintLayout();

    /**
     * 返回淘客工具的父布局
     */
    public LinearLayout getTkToolsBaseLayout();

    /**
     * 返回淘客工具的GridView
     */
    public MyGridView getTkToolsGridView();

    /**
     * 返回常用工具的父布局
     */
    public LinearLayout getToolsBaseLayout();

    /**
     * 返回常用工具的GridView
     */
    public MyGridView getToolsGridView();

    /**
     * 返回常用活动的父布局
     */
    public LinearLayout getActivityBaseLayout();

    /**
     * 返回常用活动的GridView
     */
    public MyGridView getActivityGridView();

    /**
     * 返回配置活动父布局
     */
    public LinearLayout getConfigActBaseLayout();

    /**
     * 返回配置活动效果图
     */
    public UImageView getConfigActImage();

    /**
     * 返回当前环境
     */
    public Activity getHostActivity();
}
