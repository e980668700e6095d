/*
 * Shows one page of goods for a category, optionally capped by price, with pull-to-refresh, a
 * loading spinner, an empty view and a network-error panel. newInstance stores cid and max_price
 * as arguments. initData wires the list and buttons, marks the fragment prepared and tries
 * lazyLoad. Every load goes through loadGoods: the first time the page is visible and prepared, on
 * reload, on refresh and on onNewIntent. Replies are ignored once the fragment has no view.
 */
package com.cydevio.shoppingguide.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cydevio.shoppingguide.model.GoodsBean;
import com.cydevio.shoppingguide.network.ApiClient;
import com.cydevio.shoppingguide.network.ApiSigner;
import com.cydevio.shoppingguide.network.BaseResponse;
import com.cydevio.shoppingguide.ui.adapter.GoodsListAdapter;
import com.cydevio.shoppingguide.ui.fragment.base.BaseFragment;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.intent.IntentUtil;
import com.cydevio.shoppingguide.util.recycler.FloatButtonHelper;
import com.cydevio.shoppingguide.util.recycler.SpaceItemDecoration;
import com.dataoke.shoppingguide.app933869.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 商品列表页（首页、9.9包邮的 ViewPager 共用）：分类 cid 的商品，max_price 不为空时只要不高于它的商品
 */
public class GoodsListFragment extends BaseFragment implements OnRefreshListener {
    private RecyclerView recyclerGoodsList;
    private SwipeToLoadLayout swipeToLoadLayout;
    private View linearLoading;
    private View linearErrorReload;
    private View relativeEmptyBase;
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    /**
     * Set as soon as any load starts and never cleared, so lazyLoad fetches at most once per
     * fragment instance. Later fetches come only from refresh, reload or onNewIntent.
     */
    private boolean loaded;

    /**
     * Either value may be null or empty; loadGoods then leaves that parameter out.
     */
    public static GoodsListFragment newInstance(String cid, String maxPrice) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        args.putString("max_price", maxPrice);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //与咚咚抢场次列表相同的布局：下拉刷新列表、空、加载、网络错误
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        recyclerGoodsList = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        linearLoading = rootView.findViewById(R.id.linear_loading);
        linearErrorReload = rootView.findViewById(R.id.linear_net_error_reload);
        relativeEmptyBase = rootView.findViewById(R.id.relative_empty_base);
    }

    @Override
    protected void initData() {
        recyclerGoodsList.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(mActivity, 10018, 10));
        recyclerGoodsList.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        rootView.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoods(true);
            }
        });
        rootView.findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetworkSettings(mActivity);
            }
        });
        //悬浮按钮在外层页面（首页、9.9包邮）
        View host = getParentFragment() != null ? getParentFragment().getView() : mActivity.getWindow().getDecorView();
        // The host is the parent fragment's view when nested, and the window decor view otherwise.
        // The float button is bound only if that host contains relative_float_btn; a host without
        // it simply gets no button.
        if (host != null && host.findViewById(R.id.relative_float_btn) != null) {
            FloatButtonHelper.bind(recyclerGoodsList, host);
        }
        // isPrepared becomes true only after all views and listeners are set. A visibility change
        // that came earlier did nothing, and this lazyLoad call catches up.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared && !loaded) {
            loadGoods(true);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh skips the full-screen spinner; the pull indicator is stopped in the reply
        // handlers instead.
        loadGoods(false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Before initData has run the views are not ready, so the intent is ignored and the first
        // load is left to lazyLoad.
        if (isPrepared) {
            loadGoods(true);
        }
    }

    private void loadGoods(boolean showLoading) {
        loaded = true;
        linearErrorReload.setVisibility(View.GONE);
        if (showLoading) {
            linearLoading.setVisibility(View.VISIBLE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("goods/list"));
        String cid = getArguments().getString("cid");
        String maxPrice = getArguments().getString("max_price");
        // Example: newInstance(null, "9.9") sends only r and max_price, because the empty checks
        // keep blank values out of the request.
        if (!TextUtils.isEmpty(cid)) {
            map.put("cid", cid);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            map.put("max_price", maxPrice);
        }
        ApiClient.create(ApiClient.BASE_URL)
                .getGoodsList(ApiSigner.sign(map, mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<GoodsBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<GoodsBean>> response) {
                        // The reply may arrive after the view was destroyed; in that case the
                        // stale views are not touched.
                        if (getView() == null) {
                            return;
                        }
                        // A nonzero status is handled like a network failure: the reload panel
                        // shows and the old list stays.
                        if (response.getStatus() != 0) {
                            showError();
                            return;
                        }
                        linearLoading.setVisibility(View.GONE);
                        swipeToLoadLayout.setRefreshing(false);
                        adapter.setData(response.getData());
                        // A null or empty list shows the empty view, since setData turns null into
                        // no items.
                        relativeEmptyBase.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("GoodsListFragment-->" + throwable);
                        if (getView() != null) {
                            showError();
                        }
                    }
                });
    }

    /**
     * Shared by both failure paths, so the spinner and the pull indicator always stop before the
     * reload panel appears.
     */
    private void showError() {
        linearLoading.setVisibility(View.GONE);
        swipeToLoadLayout.setRefreshing(false);
        linearErrorReload.setVisibility(View.VISIBLE);
    }
}
