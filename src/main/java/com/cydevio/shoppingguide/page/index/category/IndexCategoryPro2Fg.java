/*
 * Shows a category screen: a vertical tab list of categories next to a vertical pager of pages for
 * them, loaded from the API once the fragment is both visible and prepared. initViews inflates the
 * layout, stores the activity, tab layout and pager in static fields, and calls lazyLoad. lazyLoad
 * sets the search hint and starts loadCategories only while the pager has no adapter. A response
 * goes through setCategories for the tab widths and tabs and through refreshAdapter for the pages,
 * while a failure shows a reload view that calls loadCategories again. Two listeners keep the
 * selected tab and the pager page in step, and onDestroyView drops every bound and static view
 * reference.
 */
package com.cydevio.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app933869.R;
import com.cydevio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cydevio.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.cydevio.shoppingguide.page.index.category.adapter.CategoryTabAdapter;
import com.cydevio.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.cydevio.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.cydevio.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.cydevio.shoppingguide.page.index.category.widget.verticaltablayout.CheckableFrameLayout;
import com.cydevio.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.cydevio.shoppingguide.network.ApiClient;
import com.cydevio.shoppingguide.network.ApiSigner;
import com.cydevio.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.cydevio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cydevio.shoppingguide.util.intent.IntentHelper;
import com.cydevio.shoppingguide.util.intent.IntentUtil;
import com.cydevio.shoppingguide.util.statistics.StatisticsUtil;
import com.cydevio.shoppingguide.util.stat.event.params.StatParams;
import com.cydevio.shoppingguide.util.stat.event.params.StatParamsBuilder;
import com.cydevio.shoppingguide.util.common.ScreenSizeHelper;
import com.cydevio.shoppingguide.util.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页-超级分类
 */
public class IndexCategoryPro2Fg extends
        BaseChildFragment implements View.OnClickListener, OnRefreshListener {

    /**
     * These seven fields are filled by IndexCategoryPro2Fg$$ViewBinder.bind and set back to null
     * by its unbind, so code that can run after onDestroyView must check them for null.
     */
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * Static so that the static setCategories and refreshAdapter can reach them. initViews and
     * loadCategories set them and onDestroyView nulls them, so they hold whatever the last such
     * call stored.
     */
    static FragmentActivity activity;
    static VerticalTabLayout tabLayout;
    static DummyViewPager viewPager;
    static CategoryLevel2FgAdapter adapter;
    /**
     * Chosen by updateSearchHint and handed to the search screen on a tap; it stays null until
     * lazyLoad first runs while visible and prepared.
     */
    Goods_Search_Hot_New hotSearch;
    /**
     * Gets a top padding equal to the status bar height in initViews, so its content starts below
     * the status bar.
     */
    LinearLayout topBase;

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static IndexCategoryPro2Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro2Fg fragment = new IndexCategoryPro2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false only for the back key code; event is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The loop keeps overwriting hotSearch, so the last entry with assign 1 wins. For entries
     * A(assign 1), B(0), C(1) the hint comes from C. With no match, hotSearch stays a newly built
     * object and its name decides the text. The early return covers calls after the view's fields
     * were unbound.
     */
    private void updateSearchHint() {
        if (tvSearch == null) {
            return;
        }
        List<Goods_Search_Hot_New> hotSearchList = IndexHomePresenter.hotSearchList;
        LogUtil.info("IndexCategoryPro2Fg-hotSearchList-->" + hotSearchList.size());
        hotSearch = new Goods_Search_Hot_New();
        for (Goods_Search_Hot_New hotWord : hotSearchList) {
            if (hotWord.getAssign() == 1) {
                hotSearch = hotWord;
            }
        }
        String hotSearchName = hotSearch.getName();
        // TextUtils.isEmpty is true for both null and "", so either falls back to the fixed hint
        // text.
        if (!TextUtils.isEmpty(hotSearchName)) {
            tvSearch.setText(hotSearchName);
        } else {
            tvSearch.setText("搜索");
        }
    }

    /**
     * Splits the row by layout weight with zero widths. If any category has a non-empty image, the
     * tabs get 0.3 and the pager 0.7; otherwise 0.25 and 0.75, which an empty list also gets. For
     * example, sharing a 1080 px row with no images gives the tabs 270 px and the pager 810 px.
     * Tab height is 45 dp converted to pixels. Needs tabLayout and viewPager to be non-null.
     */
    public static void setCategories(List<CategoryLevel1> categories) {
        boolean isHasBac = false;
        for (CategoryLevel1 category : categories) {
            if (!TextUtils.isEmpty(category.getImage())) {
                isHasBac = true;
                break;
            }
        }
        if (isHasBac) {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.3f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.7f));
        } else {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.25f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.75f));
        }
        //一级分类
        tabLayout.setTabHeight(ScreenSizeHelper.dpToPx(45.0));
        // A new tab adapter replaces the old one on each call, so every load rebuilds the tab list
        // from the given list.
        CategoryTabAdapter tabAdapter = new CategoryTabAdapter(activity, categories);
        tabLayout.setTabAdapter(tabAdapter);
    }

    @Override
    protected void initData() {
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计埋点-点击事件
                StatParams statParams = new StatParams();
                statParams.setEventType("click");
                statParams.setEventName("超级分类搜索");
                statParams.setPageName("超级分类");
                statParams.setEventMode("normal");
                // The click is recorded through track, and the page and event names are also
                // encoded into propertiesStr, which goes to the search screen together with the
                // current hotSearch.
                StatParamsBuilder.track(activity.getApplicationContext(), statParams.getEventType(), statParams.getEventName(), statParams.getPageName(), statParams.getEventMode(), statParams.getExtra());
                String propertiesStr = StatParamsBuilder.buildProperties(false, statParams.getPageName(), statParams.getEventName());
                IntentHelper.toSearch(activity, "intent_search_from_normal_start", propertiesStr, hotSearch);//进入搜索界面

            }
        });
        bindTabListeners();
        setupNetErrorSettings();
    }

    /**
     * Selecting a tab moves the pager to the same index, and a selected page marks the same tab,
     * so both stay on one position whichever is used. Reselecting a tab does nothing.
     */
    private void bindTabListeners() {
        tabLayout.setOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CheckableFrameLayout checkableFrameLayout, int position) {
                viewPager.setCurrentItem(position);

            }

            @Override
            public void onTabReselected(CheckableFrameLayout checkableFrameLayout, int position) {
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Tapping the text opens the system network settings through the host activity.
     */
    public void setupNetErrorSettings() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetworkSettings(getActivity());
            }
        });
    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    protected void lazyLoad() {
        // Both flags come from the base fragment; initViews sets isPrepared just before it calls
        // here, so a call from onVisible before the views exist does nothing.
        if (isVisible && isPrepared) {
            updateSearchHint();
            // Only exceptions thrown while checking the adapter or starting the request are caught
            // and logged here. The response and its errors arrive later in the consumers inside
            // loadCategories.
            try {
                // loadCategories installs an adapter before its request, so this path starts at
                // most one request per view pager. onRefresh and the reload button skip this check.
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * Each call shows the loading view, makes the content invisible (it keeps its space), hides
     * the error view, installs a fresh empty adapter, and subscribes to a new request. Reload and
     * refresh therefore discard the previous pages until the new response fills the new adapter.
     */
    private void loadCategories() {
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        List<CategoryLevel1> datas = new ArrayList<>();
        // The empty adapter goes in before the request so a repeat lazyLoad sees it and
        // skips loading. The categories arrive later through refreshAdapter.
        adapter = new CategoryLevel2FgAdapter(getChildFragmentManager(), datas, viewPager, "超级分类");
        viewPager.setAdapter(adapter);
        // Pages are separated by an 80 dp gap drawn in white.
        viewPager.setPageMargin(ScreenSizeHelper.dpToPx(80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));
        //网络失败界面重新加载按钮
        linearErrorReload.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("list/cates"));
        // The map carries only the encoded route under "r" and is signed with the activity before
        // sending. The call runs on an IO thread and both consumers run on the main thread, where
        // touching the views is allowed.
        ApiClient.create(ApiClient.BASE_URL)
                .getCategoryPro(ApiSigner.sign(map, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew responseCategory) {
                        // The view is gone (its bound views are null), so a late response does nothing.
                        if (linearLoading == null) {
                            return;
                        }
                        LogUtil.info("IndexCategoryProFragment--call---->" + responseCategory.getStatus());
                        if (responseCategory != null) {
                            // Tabs are built first and the pages second, both from the same list,
                            // so tab index and page index refer to the same category.
                            List<CategoryLevel1> categories = responseCategory.getData();
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            setCategories(categories);
                            refreshAdapter(categories);
                        } else {//数据返回异常，显示缺省页，供用户点击重新加载
                            showErrorView();
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        //网络出错，显示缺省页，供用户点击重新加载
                        showErrorView();
                        LogUtil.info("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Reloads without the adapter check in lazyLoad, so each refresh replaces the adapter and
     * starts another request.
     */
    @Override
    public void onRefresh() {
        loadCategories();
    }

    /**
     * The null check covers responses that arrive after the view's fields were unbound. The
     * content stays invisible from loadCategories, and each call sets a new reload listener in
     * place of the old one.
     */
    private void showErrorView() {
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    /**
     * Does nothing before the first load or after onDestroyView, when adapter is null.
     */
    public static void refreshAdapter(List<CategoryLevel1> categoryLevel1List) {
        if (adapter != null) {
            adapter.updateData(categoryLevel1List);
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (isViewCreated) {

        }
    }


    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container; rootView comes from the base
        // fragment.
        rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);
        topBase = (LinearLayout) rootView.findViewById(R.id.index_category_top_base);
        int statusHeight = ScreenSizeHelper.getStatusBarHeight();
        topBase.setPadding(0, statusHeight, 0, 0);
        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);//一级分类
        viewPager = (DummyViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // activity and isPrepared must be set before lazyLoad, because loadCategories uses
        // activity, tabLayout and viewPager.
        activity = getActivity();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Records a page view each time the fragment becomes visible, not only on the first time.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        //统计埋点
        StatisticsUtil.recordPage(getContext(), "超级分类");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null. This is why updateSearchHint and showErrorView check for null.
        ButterKnife.unbind(this);
        // The static ones go too, so they no longer keep the destroyed views and activity.
        activity = null;
        tabLayout = null;
        viewPager = null;
        adapter = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
