/*
 * Drives the home screen: a status-bar-padded top bar with search, sign-in and message entries, a
 * tab strip over a swipeable ViewPager of pages, and a category popup grid that jumps to a page.
 * Views come from two sources, ButterKnife-bound instance fields and views found in initViews and
 * kept in static fields, which static helpers use and public static getters expose.
 * IndexHomePresenter, created in initPresenter and also held statically, loads data and reaches
 * the views through the IndexHomeView getters. Static views are nulled in onDestroyView and the
 * presenter in onDestroy, so the static entry points work only between initViews and those calls.
 */
package com.cydevio.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app933869.R;
import com.cydevio.shoppingguide.aapush.bean.IntentDataBean;
import com.cydevio.shoppingguide.core.event.MsgPointNotifier;
import com.cydevio.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.cydevio.shoppingguide.page.personal.login.UserLoginActivity;
import com.cydevio.shoppingguide.page.personal.msg.MessageActivity;
import com.cydevio.shoppingguide.page.point.SignInActivity;
import com.cydevio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cydevio.shoppingguide.ui.widget.HackyViewPager;
import com.cydevio.shoppingguide.ui.widget.MyGridView;
import com.cydevio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.common.LoginUtil;
import com.cydevio.shoppingguide.util.common.ScreenSizeHelper;
import com.cydevio.shoppingguide.util.intent.IntentUtil;
import com.cydevio.shoppingguide.util.statistics.StatisticsUtil;
import com.cydevio.shoppingguide.util.stat.event.params.StatParams;
import com.cydevio.shoppingguide.util.stat.event.params.StatParamsBuilder;

/**
 * Static state is shared by every instance, so a second instance's initViews overwrites the views
 * stored by the first, and the first one's onDestroyView clears them for both.
 */
public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener,
        IndexHomeView {
    /**
     * 0 means the category popup is closed and 1 open; the category button reads it to choose
     * between opening and closing, and toggleCategoryPop writes it.
     */
    private static int categoryPopState;
    private static LinearLayout categoryPopBase;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    /**
     * Static so the static loadData can reach it without an instance; set by initPresenter and
     * cleared by onDestroy.
     */
    private static IndexHomePresenter presenter;
    /**
     * Holds the last show or dismiss animation loaded by toggleCategoryPop; the dismiss listener
     * is attached to it.
     */
    private static Animation categoryAnimation;
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;
    private static LinearLayout floatNumBase;
    private static LinearLayout floatToTopBase;
    private static RelativeLayout floatBtn;
    private static View snapTop;
    private static View snapBottom;
    private static LinearLayout strategyBase;
    private static LinearLayout categoryPickRemind;
    private static ImageView categoryPickPic;
    /**
     * Reset to false in onDestroyView; this class never sets it to true.
     */
    public static boolean isShowing = false;
    /**
     * Mirrors the last argument passed to toggleCategoryPop, even when a close request finds the
     * popup already hidden.
     */
    public static boolean categoryPopOpen = false;
    /**
     * Draggable floating ad container, hidden while the category popup is open and shown again
     * when it closes.
     */
    static LinearLayout dragFloatView;
    /**
     * Overlay background switched together with pickFixationBase3 by applyNor1Alpha; allBacNor2
     * pairs with pickFixationBase4 in applyNor2Alpha.
     */
    public static View allBacNor1;
    public static View allBacNor2;
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;//搜索栏
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;//签到
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;//签到
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;//签到1
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;//消息
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;//消息红点
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;//攻略
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;//攻略
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * Top bar container, padded down by the status bar height in initViews.
     */
    private LinearLayout topBase;
    public static LinearLayout pickFixationBase2;
    public static LinearLayout pickFixationBase3;
    public static LinearLayout pickFixationBase4;
    public static View allBacNor;
    public static View allBacBanner;
    public static LinearLayout pickFixationBase1;
    public static HackyViewPager viewPager;
    /**
     * Created in initData by inflating the tab layout into frame_index_home_tab_base and looking
     * it up there.
     */
    private CustomTabLayout tabLayout;
    /**
     * Notified with true at the end of onVisible and with false at the start of onInvisible, and
     * only when non-null.
     */
    private VisibilityListener visibilityListener;

    @Override
    public View getHolderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getErrorReloadView() {
        return linearErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.debug("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null && intentDataBean != null) {
            int pushType = intentDataBean.getType();
            if (pushType == 6) {
                String tabType = intentDataBean.getUrl();
                toggleCategoryPop(false);
                presenter.switchToTab(tabType);
            } else if (pushType == 13) {
                viewPager.setCurrentItem(0, false);
                presenter.getPage(0).onNewIntent(intent);
            }
        }
    }

    @Override
    protected void initData() {
        //设置TabLayout
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTextSizes(14.0F, 14.0F);
        // The scroll offset is the negative of 28dp converted to pixels.
        int tabOffset = -ScreenSizeHelper.dpToPx(28.0);
        tabLayout.setScrollOffset(tabOffset);
        presenter.loadCategoryData();
        presenter.initSignInfo();
        presenter.initMessageInfo();
        presenter.initStrategy();
        //点击搜索栏
        linear_index_home_search_base.setOnClickListener(this);
        //点击签到
        relative_index_home_sign_base.setOnClickListener(this);
        // 点击消息
        linear_index_home_msg_base.setOnClickListener(this);
        //设置分类按钮
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // Starts in the closed state so the first tap on the category button opens the popup.
        categoryPopState = 0;
        //点击关闭区域收起分类弹窗
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexHomeNewFragment.toggleCategoryPop(false);
            }
        });
        // 点击泡泡的背景关闭泡泡
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IndexHomeNewFragment.toggleCategoryPop(false);
            }
        });
        //点击打开或关闭分类弹窗
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 rebinds the grid through initCategoryGrid before every open and then
                // opens; state 1 closes and also clears the pager's focusability.
                if (categoryPopState == 0) {
                    initCategoryGrid();
                    toggleCategoryPop(true);
                } else if (categoryPopState == 1) {
                    toggleCategoryPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        //viewpager滑动监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // The first page shows the fixed pick label in full white and hides the allBacNor1
                // overlay pair; any other page switches the label to the color_white_70 colour and
                // shows the pair.
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(
                            getActivity().getResources().getColor(R.color.color_white));
                    applyNor1Alpha(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(
                            getActivity().getResources().getColor(R.color.color_white_70));
                    applyNor1Alpha(1);
                }
            }
        });
        //点击精选 移到第一页
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the tab strip scroll before jumping so the first tab is back in view.
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
        //签到GIF
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        bindNetErrorClick();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexHomePresenter(this);
    }

    //无网络时跳转网络设置
    public void bindNetErrorClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetworkSettings(getActivity());
            }
        });
    }

    //手动切换分类
    private void selectPage(int position) {
        toggleCategoryPop(false);
        viewPager.setCurrentItem(position, true);
    }

    //初始化分类弹窗
    private void initCategoryGrid() {
        // Runs before each open, so the presenter rebinds the grid and the item listener is
        // replaced each time rather than added again.
        presenter.bindCategoryGrid();
        // Item点击监听
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is taken as the page index, e.g. tapping the third cell
                // selects page 2; the floating button is then hidden.
                selectPage(position);
                floatBtn.setVisibility(View.GONE);
            }
        });
    }

    //处理返回键  点击直接关闭弹窗
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                toggleCategoryPop(false);
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public RelativeLayout getSignBase() {
        return relative_index_home_sign_base;
    }

    @Override
    protected void onLazyLoad() {

    }

    //搜索
    private void onSearchClick() {
        toggleCategoryPop(false);
        presenter.openSearch();
    }

    //消息
    private void onMsgClick() {
        // Closes the popup, records a click event in normal mode, then opens the message screen
        // for a logged-in user or the login screen otherwise; login state is checked at click
        // time.
        toggleCategoryPop(false);
        StatParams statParams = new StatParams();
        statParams.setEventType("click");
        statParams.setEventName("");
        statParams.setPageName("");
        statParams.setEventMode("normal");
        StatParamsBuilder.track(getActivity().getApplicationContext(), statParams.getEventType(), statParams.getEventName(), statParams.getPageName(), statParams.getEventMode(), statParams.getExtra());
        StatParamsBuilder.buildProperties(false, statParams.getPageName(), statParams.getEventName());

        if (LoginUtil.isLoggedIn(getContext())) {
            Intent intentMsg = new Intent(getContext(), MessageActivity.class);
            activity.startActivity(intentMsg);
        } else {
            Intent intentLogin = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intentLogin);
        }

    }

    //签到
    private void onSignClick() {
        // Same flow as onMsgClick, except that a logged-in user is sent to the sign-in screen.
        toggleCategoryPop(false);
        StatParams statParams = new StatParams();
        statParams.setEventType("click");
        statParams.setEventName("");
        statParams.setPageName("");
        statParams.setEventMode("normal");
        StatParamsBuilder.track(getActivity().getApplicationContext(), statParams.getEventType(), statParams.getEventName(), statParams.getPageName(), statParams.getEventMode(), statParams.getExtra());
        StatParamsBuilder.buildProperties(false, statParams.getPageName(), statParams.getEventName());

        if (LoginUtil.isLoggedIn(getContext())) {
            Intent intentSign = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intentSign);
        } else {
            Intent intentLogin = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intentLogin);
        }

    }

    public static View getAllBacBanner() {
        return allBacBanner;
    }

    public static View getAllBacNor() {
        return allBacNor;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    public static View getSnapTop() {
        return snapTop;
    }

    public static View getSnapBottom() {
        return snapBottom;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatView() {
        return dragFloatView;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatNumBase() {
        return floatNumBase;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatToTopBase() {
        return floatToTopBase;
    }

    public static void loadData() {
        // Static entry that reloads category data; it needs a live presenter, between
        // initPresenter and onDestroy.
        presenter.loadCategoryData();
    }

    public static IndexHomeNewFragment newInstance(String tag) {
        // Stores tag under the key "tag" in the fragment arguments, which Android keeps when it
        // re-creates the fragment.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static void applyNor1Alpha(float alpha) {
        // Alpha 1 makes allBacNor1 and pickFixationBase3 visible, 0 makes them gone, and any other
        // value keeps their visibility and changes only alpha. Exceptions are caught and ignored,
        // so a call after onDestroyView has nulled the views does nothing.
        try {
            if (alpha == 1) {
                allBacNor1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                allBacNor1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            allBacNor1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    private static void applyNor2Alpha(float alpha) {
        // Same rule for allBacNor2 and pickFixationBase4; toggleCategoryPop drives it with 1 on
        // open and 0 on close.
        try {
            if (alpha == 1) {
                allBacNor2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                allBacNor2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            allBacNor2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception e) {
        }
    }


    //打开或关闭分类弹窗
    private static void toggleCategoryPop(boolean open) {
        // Opening always shows the popup, plays the show animation on the grid, sets state 1 and
        // hides both the floating button and the drag ad. Closing always resets the button icon,
        // but the rest runs only while categoryPopBase is shown, so closing an already hidden
        // popup leaves categoryPopState unchanged. activity must be a static member of the base
        // class because this method is static.
        categoryPopOpen = open;
        if (open) {
            applyNor2Alpha(1);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryPopState = 1;
            floatBtn.setVisibility(View.GONE);
            dragFloatView.setVisibility(View.GONE);
        } else {
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            if (categoryPopBase.isShown()) {
                applyNor2Alpha(0);
                dragFloatView.setVisibility(View.VISIBLE);
                categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                // The popup base stays visible while the grid plays the dismiss animation and
                // becomes gone only when it ends; the remind strip hides as soon as the animation
                // starts.
                categoryAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // State returns to 0 immediately, not when the dismiss animation ends.
                categoryPopState = 0;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three views that initData registers with this listener; any other ID is
        // ignored.
        switch (v.getId()) {
            case R.id.linear_index_home_search_base: //搜索栏
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base: //签到
                onSignClick();
                break;
            case R.id.linear_index_home_msg_base: // 消息
                onMsgClick();
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        StatisticsUtil.recordPage(getContext(), "");
        try {
            presenter.refreshOnVisible();
            presenter.resumeTasks();
        } catch (Exception e) {
            //ignore exception
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.pauseTasks();
        } catch (Exception e) {
            //ignore exception
        }
        if (isVisible) LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        /////////////////////////////////////////////////////////////////////
        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        // Pads the top bar by the status bar height so its content sits below the status bar.
        int statusBarHeigh = ScreenSizeHelper.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeigh, 0, 0);
        /////////////////////////////////////////////////////////////////////
        allBacBanner = rootView.findViewById(R.id.v_home_all_bac_banner);
        allBacNor = rootView.findViewById(R.id.v_home_all_bac_nor);
        allBacNor1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        allBacNor2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Both overlay pairs start gone, matching what onPageSelected applies for the first page
        // and the closed popup.
        applyNor1Alpha(0);
        applyNor2Alpha(0);
        snapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);//攻略
        /////////////////////////////////////////////////////////////////////
        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);//分类的泡泡背景
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);//分类的grid
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);//分类的关闭(退出)
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        categoryPickRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);//分类按钮
        /////////////////////////////////////////////////////////////////////
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumBase = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopBase = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        //可拖动的悬浮广告位
        dragFloatView = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);

    }

    //显示隐藏 监听
    public interface VisibilityListener {
        /**
         * Receives true when the fragment becomes visible and false when it becomes invisible.
         */
        void onVisibilityChanged(boolean isVisible);
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignLayout() {
        return linear_index_home_sign_base;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        MsgPointNotifier.post("-1");
        isShowing = false;
        //静态的 view 不再留住已销毁的页面和 Activity
        categoryPopBase = null;
        categoryGrid = null;
        categoryPopClose = null;
        categoryAnimation = null;
        floatNumCurrent = null;
        floatNumTotal = null;
        floatNumBase = null;
        floatToTopBase = null;
        floatBtn = null;
        snapTop = null;
        snapBottom = null;
        strategyBase = null;
        categoryPickRemind = null;
        categoryPickPic = null;
        dragFloatView = null;
        allBacNor1 = null;
        allBacNor2 = null;
        pickFixationBase1 = null;
        pickFixationBase2 = null;
        pickFixationBase3 = null;
        pickFixationBase4 = null;
        allBacNor = null;
        allBacBanner = null;
        viewPager = null;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onDestroy() {
        // After this, loadData and onNewIntent have no presenter to call and must not run.
        super.onDestroy();
        presenter = null;//静态的 presenter 留住页面，页面销毁时释放
    }

    @Override
    public LinearLayout getStrategyContainer() {
        return strategyBase;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public LinearLayout getFloatContainer() {
        return dragFloatView;
    }

    @Override
    public LinearLayout getFloatCloseBase() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatImage() {
        return imageFloatContent;
    }


}
