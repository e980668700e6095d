/*
 * Loads the goods list for one price zone. initList wires the RecyclerView, adapter, float buttons
 * and reload button. refreshData then requests goods/list with max_price taken from the activity's
 * intent_tag extra and hands the result to the adapter. initList has to run first so the adapter
 * is attached and the reload button works. Success and failure both end the loading layout and the
 * swipe refresh.
 */
package com.cydevio.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydevio.shoppingguide.model.GoodsBean;
import com.cydevio.shoppingguide.network.ApiClient;
import com.cydevio.shoppingguide.network.ApiSigner;
import com.cydevio.shoppingguide.network.BaseResponse;
import com.cydevio.shoppingguide.page.index.nine.NineGatherView;
import com.cydevio.shoppingguide.ui.adapter.GoodsListAdapter;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.recycler.FloatButtonHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 价格专区商品列表：不高于 intent_tag 的商品
 */
public class NineGatherPresenter implements NinePresenter {
    private final NineGatherView view;
    /**
     * Created once and kept for the presenter's lifetime; each successful refresh passes new data
     * to it through setData.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter();

    public NineGatherPresenter(NineGatherView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        RecyclerView list = view.getRecyclerView();
        list.setLayoutManager(new LinearLayoutManager(view.getActivity()));
        list.setAdapter(adapter);
        // FloatButtonHelper gets the list together with the float, counter, total and back-to-top
        // views.
        FloatButtonHelper.bind(list, view.getFloatBtnLayout(), view.getFloatNumLayout(), view.getFloatNumCurrent(),
                view.getFloatNumTotal(), view.getToTopLayout());
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(70002);
            }
        });
    }

    @Override
    public void refreshData(int code) {
        // 70002, passed by the reload button, shows the loading layout; any other code leaves it
        // as it is.
        if (code == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        view.getErrorLayout().setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("goods/list"));
        // Example: an intent opened from a nav item tagged "9.9" sends max_price "9.9". A missing
        // extra puts null into the map.
        map.put("max_price", view.getActivity().getIntent().getStringExtra("intent_tag"));
        ApiClient.create(ApiClient.BASE_URL)
                .getGoodsList(ApiSigner.sign(map, view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<GoodsBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<GoodsBean>> response) {
                        // Both indicators are cleared before the status check, so a failed status
                        // still ends them.
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        if (response.getStatus() != 0) {
                            view.getErrorLayout().setVisibility(View.VISIBLE);
                            return;
                        }
                        adapter.setData(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("NineGatherPresenter-->" + throwable);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        view.getErrorLayout().setVisibility(View.VISIBLE);
                    }
                });
    }
}
