/*
 * Hosts the brand category screen: a title bar, a tab strip and a swipeable pager whose content
 * comes from a presenter. initPresenter creates a BrandActivityPresenter tied to this view.
 * initViews then inflates the custom tab into the tab frame and asks that presenter to load data,
 * so initPresenter has to run first. The presenter reaches the widgets through the BrandView
 * getters. On Lollipop and later, onCreate makes the top area taller by the status bar height, and
 * the back button and the network-settings link get their click handlers here.
 */
package com.cydevio.shoppingguide.page.brand;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app933869.R;
import com.cydevio.shoppingguide.page.brand.presenter.BrandActivityPresenter;
import com.cydevio.shoppingguide.page.brand.presenter.BrandPresenter;
import com.cydevio.shoppingguide.ui.activity.base.BaseFgActivity;
import com.cydevio.shoppingguide.ui.widget.HackyViewPager;
import com.cydevio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.cydevio.shoppingguide.util.common.ScreenSizeHelper;
import com.cydevio.shoppingguide.util.intent.IntentUtil;
import com.cydevio.shoppingguide.util.statistics.StatisticsUtil;
import com.cydevio.shoppingguide.util.statusbar.StatusBarTintHelper;

/**
 * 品牌入驻主界面-展示所有的category
 */

public class BrandActivity extends BaseFgActivity implements BrandView {

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_brand_top_base)
    LinearLayout linear_brand_top_base;
    private CustomTabLayout tabLayout;
    public HackyViewPager viewPager;
    private BrandPresenter presenter;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @Bind(R.id.tab)
    FrameLayout tab;
    private String title = "Title";
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.img_top_bar)
    ImageView img_top_bar;

    @Override
    public void initViews(Bundle bundle) {
        // The tab layout is inflated with attachToRoot false and then added by hand, so tabLayout
        // can be found inside tab on the next line. getTabLayout returns null until this runs.
        tab.addView(LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTextSizes(15f, 15f);
        // Reads the title passed by the launching intent. A missing extra sets title to null and
        // replaces the "Title" default.
        title = intent.getStringExtra("intent_title");
        // Needs the presenter built in initPresenter. tabLayout is already assigned above, so
        // getTabLayout is non-null if the presenter asks for it during this call.
        presenter.loadData();
        linear_left_back.setOnClickListener(this);
        initNetErrorListener();
    }

    private TextView floatBtnNumCurrent, floatBtnNumTotal;
    private LinearLayout floatBtnNumLayout, floatBtnToTopLayout;
    private RelativeLayout floatBtnLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewPager is looked up directly rather than through @Bind, and getViewPager hands it to
        // the presenter.
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        // 初始化悬浮按钮
        floatBtnNumCurrent = (TextView) findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
        StatusBarTintHelper.setTitleBar(BrandActivity.this, llTitleBar, true);
        // On Lollipop and later, both the top background block and the top image grow by the
        // status bar height. For example, a 150px block with a 60px status bar becomes 210px.
        // Older versions keep the layout heights unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int height = ScreenSizeHelper.getStatusBarHeight();
            // The cast to RelativeLayout.LayoutParams requires both views to sit directly in a
            // RelativeLayout. Any other parent makes it throw ClassCastException.
            RelativeLayout.LayoutParams llParamsBase = (RelativeLayout.LayoutParams) linear_brand_top_base.getLayoutParams();
            llParamsBase.height = llParamsBase.height + height;
            linear_brand_top_base.setLayoutParams(llParamsBase);
            RelativeLayout.LayoutParams llParamsImg = (RelativeLayout.LayoutParams) img_top_bar.getLayoutParams();
            llParamsImg.height = llParamsImg.height + height;
            img_top_bar.setLayoutParams(llParamsImg);
        }

    }

    @Override
    public void initPresenter() {
        presenter = new BrandActivityPresenter(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view to the statistics helper on every resume, including when the user
        // comes back from the network settings screen.
        StatisticsUtil.recordPage(getApplicationContext(), "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Only the back button registers this activity as its listener. Every other id falls into
     * default and is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                closeActivity();
                break;
            default:
                break;
        }
    }

    public void closeActivity() {
        finish();
    }

    @Override
    public BaseFgActivity getBaseActivity() {
        return this;
    }

    /**
     * Each getter returns whatever its field holds at call time, so a getter returns null once the
     * binder's unbind has cleared the field.
     */
    @Override
    public LinearLayout getNetErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getNetErrorButton() {
        return btnErrorReload;
    }

    /**
     * The link opens the system network settings. The reload button is not wired here; it is only
     * exposed through getNetErrorButton.
     */
    public void initNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetworkSettings(BrandActivity.this);
            }
        });
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }


    @Override
    public TextView getTitleView() {
        return tv_title;
    }

    @Override
    public ImageView getTopBarImage() {
        return img_top_bar;
    }
}
