/*
 * Loads the 9.9 screen from two signed requests started together. nine/nav fills a horizontal list
 * of price zones, and list/cates builds one GoodsListFragment per category into the ViewPager and
 * tab strip. The first successful category load creates the pages, and later loads only reload the
 * visible page. jumpToUrl selects a category tab by id; if categories have not arrived yet, it
 * stores the id so the category callback can apply it. A null loading layout is taken as a
 * destroyed page, so late callbacks and showError return early.
 */
package com.cydevio.shoppingguide.page.index.nine.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevio.shoppingguide.model.NineNavBean;
import com.cydevio.shoppingguide.network.ApiClient;
import com.cydevio.shoppingguide.network.ApiSigner;
import com.cydevio.shoppingguide.network.BaseResponse;
import com.cydevio.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.cydevio.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.cydevio.shoppingguide.page.index.nine.IndexNineView;
import com.cydevio.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.cydevio.shoppingguide.ui.adapter.PageAdapter;
import com.cydevio.shoppingguide.ui.fragment.GoodsListFragment;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.dataoke.shoppingguide.app933869.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 9.9包邮：顶部价格专区导航（nine/nav）和分类标签页（list/cates，每页不高于 9.9 的商品）
 */
public class IndexNinePresenter {
    private final IndexNineView view;
    /**
     * Set by the first successful list/cates response and not replaced afterwards; jumpToUrl
     * matches ids against it.
     */
    private List<CategoryLevel1> categories;
    /**
     * Index-aligned with categories and the ViewPager positions. Non-null means the pager is
     * already built, so a refresh reuses it.
     */
    private List<GoodsListFragment> pages;
    private String pendingUrl;// 分类未加载时挂起的跳转

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
    }

    /**
     * Puts the encoded route under r, then signs the map with the host activity.
     */
    private Map<String, String> params(String route) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode(route));
        return ApiSigner.sign(map, view.getHostActivity());
    }

    /**
     * Both requests run on the io scheduler and report on the main thread. A failure or a non-zero
     * status from either one shows the error layout. Code 70002 also shows the loading layout
     * first; refresh() passes 70001, which leaves its visibility unchanged.
     */
    public void refreshData(int code) {
        if (code == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        view.getErrorLayout().setVisibility(View.GONE);
        // Registered again on every call. A reload always uses 70002, so the loading layout
        // reappears.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(70002);
            }
        });
        // Shared by both subscriptions, so a network error on either one ends loading and shows
        // the error layout.
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtil.error("IndexNinePresenter-->" + throwable);
                showError();
            }
        };
        ApiClient api = ApiClient.create(ApiClient.BASE_URL);
        api.getNineNav(params("nine/nav"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<NineNavBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<NineNavBean>> response) {
                        if (view.getLoadingLayout() == null) {//页面已销毁
                            return;
                        }
                        // The nav response never hides the loading layout or stops the refresh;
                        // only the category response or showError does that.
                        if (response.getStatus() != 0) {
                            showError();
                            return;
                        }
                        RecyclerView nav = view.getRecyclerNavigation();
                        nav.setLayoutManager(new LinearLayoutManager(nav.getContext(), LinearLayoutManager.HORIZONTAL, false));
                        nav.setAdapter(new NavAdapter(response.getData()));
                    }
                }, onError);
        api.getCategoryPro(params("list/cates"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew response) {
                        if (view.getLoadingLayout() == null) {//页面已销毁
                            return;
                        }
                        if (response.getStatus() != 0) {
                            showError();
                            return;
                        }
                        // On success, loading and pull-to-refresh end only here.
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        if (pages != null) {
                            // 下拉刷新：重新加载当前页的商品
                            pages.get(view.getViewPager().getCurrentItem())
                                    .onNewIntent(view.getHostActivity().getIntent());
                            // Returning here keeps the categories, pages and tabs from the first
                            // load, so a changed category list is not picked up by a refresh.
                            return;
                        }
                        categories = response.getData();
                        pages = new ArrayList<>();
                        List<String> names = new ArrayList<>();
                        // Example: categories with ids 3 and 7 give fragments for "3" and "7",
                        // each tagged "9.9". They sit at pager positions 0 and 1 and are titled
                        // with the category names.
                        for (CategoryLevel1 category : categories) {
                            pages.add(GoodsListFragment.newInstance(String.valueOf(category.getId()), "9.9"));
                            names.add(category.getName());
                        }
                        view.getViewPager().setAdapter(new PageAdapter(view.getPageFragmentManager(), pages, names));
                        view.getTabLayout().setViewPager(view.getViewPager());
                        // Applies a jump that was requested before the categories existed. Because
                        // categories is now set, jumpToUrl clears pendingUrl.
                        if (pendingUrl != null) {
                            jumpToUrl(pendingUrl);
                        }
                    }
                }, onError);
    }

    /**
     * Ends both loading indicators and shows the error layout, whose reload button calls
     * refreshData(70002).
     */
    private void showError() {
        if (view.getLoadingLayout() == null) {//页面已销毁
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getErrorLayout().setVisibility(View.VISIBLE);
    }

    /**
     * Pull-to-refresh entry point; code 70001 skips showing the loading layout.
     */
    public void refresh() {
        refreshData(70001);
    }

    /**
     * The url is compared with each category id as a string. Before the categories load, it is
     * stored in pendingUrl; after that, pendingUrl is cleared and the pager moves to each matching
     * index. With duplicate ids the last match wins, and no match leaves the current page.
     */
    public void jumpToUrl(String url) {
        pendingUrl = categories == null ? url : null;
        for (int i = 0; categories != null && i < categories.size(); i++) {
            if (String.valueOf(categories.get(i).getId()).equals(url)) {
                view.getViewPager().setCurrentItem(i);
            }
        }
    }

    /**
     * 价格专区导航：点击打开该价格以下的商品列表
     */
    private static class NavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * May be null, in which case getItemCount reports no items.
         */
        private final List<NineNavBean> zones;

        NavAdapter(List<NineNavBean> zones) {
            this.zones = zones;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // onBindViewHolder casts the inflated root to TextView, so the root of item_nine_nav
            // must be a TextView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_nine_nav, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final NineNavBean zone = zones.get(position);
            ((TextView) holder.itemView).setText(zone.title);
            // Opens NineGatherGoodsListActivity with the zone title and tag; NineGatherPresenter
            // then sends intent_tag as max_price.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), NineGatherGoodsListActivity.class);
                    intent.putExtra("intent_title", zone.title);
                    intent.putExtra("intent_tag", zone.tag);
                    v.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return zones == null ? 0 : zones.size();
        }
    }
}
