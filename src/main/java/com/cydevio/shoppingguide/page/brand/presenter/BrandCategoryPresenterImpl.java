/*
 * Drives one second-level brand page. init sets up a horizontal brand strip backed by the inner
 * BrandAdapter, a vertical goods list backed by goodsAdapter, the retry button and the float
 * button; loadData then fetches brand/list for the page id and refills both. The strip's adapter
 * is set only in init, so init must run before a reply arrives, or the success path has no adapter
 * to notify. stopLoading ends both the loading layout and the swipe refresh on every outcome.
 */
package com.cydevio.shoppingguide.page.brand.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevio.shoppingguide.model.BrandListBean;
import com.cydevio.shoppingguide.network.ApiClient;
import com.cydevio.shoppingguide.network.ApiSigner;
import com.cydevio.shoppingguide.network.BaseResponse;
import com.cydevio.shoppingguide.page.brand.BrandCategoryView;
import com.cydevio.shoppingguide.ui.adapter.GoodsListAdapter;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.recycler.FloatButtonHelper;
import com.cydevio.shoppingguide.util.recycler.SpaceItemDecoration;
import com.dataoke.shoppingguide.app933869.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 品牌入驻第二级 category：品牌一行（logo + 名称）和它们的商品（brand/list）
 */
public class BrandCategoryPresenterImpl implements BrandCategoryPresenter {
    private final BrandCategoryView view;
    private final GoodsListAdapter goodsAdapter = new GoodsListAdapter();
    /**
     * Shared with BrandAdapter, which reads it for count and binding; it is refilled in place so
     * the adapter always sees the same list.
     */
    private final List<BrandListBean.Brand> brands = new ArrayList<>();

    public BrandCategoryPresenterImpl(BrandCategoryView view) {
        this.view = view;
    }

    @Override
    public void init() {
        Activity activity = view.getHostActivity();
        // Brands scroll sideways, not reversed.
        view.getBrandRecycler().setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        view.getBrandRecycler().setAdapter(new BrandAdapter());
        RecyclerView list = view.getRecyclerList();
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.addItemDecoration(new SpaceItemDecoration(activity, 10018, 10));
        list.setAdapter(goodsAdapter);
        view.getNetErrorButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 70004 is the one code for which loadData shows the loading layout, so a retry
                // shows it; any other code skips it.
                loadData(70004);
            }
        });
        //悬浮按钮在品牌主界面（只有一个）
        FloatButtonHelper.bind(list, activity.getWindow().getDecorView());
    }

    @Override
    public void loadData(int code) {
        // Cleared first so an earlier error does not stay visible over a new attempt.
        view.getNetErrorLayout().setVisibility(View.GONE);
        if (code == 70004) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("brand/list"));
        // cid carries this page's id, so each page instance requests only its own brands.
        map.put("cid", view.getPageId());
        ApiClient.create(ApiClient.BASE_URL)
                .getBrandList(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BrandListBean>>() {
                    @Override
                    public void accept(BaseResponse<BrandListBean> response) {
                        // Called before the status check, so loading and refresh stop for an error
                        // status as well as for success.
                        stopLoading();
                        if (response.getStatus() != 0) {
                            view.getNetErrorLayout().setVisibility(View.VISIBLE);
                            return;
                        }
                        // Clear, refill, then notify: the strip must be told after its list
                        // changes or it may show stale or out-of-range rows.
                        brands.clear();
                        brands.addAll(response.getData().brands);
                        view.getBrandRecycler().getAdapter().notifyDataSetChanged();
                        goodsAdapter.setData(response.getData().goods);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("BrandCategoryPresenterImpl-->" + throwable);
                        stopLoading();
                        view.getNetErrorLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    private void stopLoading() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
    }

    private class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
            // inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_brand, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // position stays below getItemCount, which is brands.size().
            BrandListBean.Brand brand = brands.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_brand_name)).setText(brand.name);
            Glide.with(holder.itemView.getContext()).load(brand.logo)
                    .into((ImageView) holder.itemView.findViewById(R.id.img_brand_logo));
        }

        @Override
        public int getItemCount() {
            return brands.size();
        }
    }
}
