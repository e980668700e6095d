/*
 * Loads the goods of one round into a list and drives its loading, empty and error views.
 * loadFirstPage must run first: it attaches the adapter, binds the float button helper, and wires
 * the reload and network-settings buttons. After that, loadData requests goods/list for the view's
 * round. Results come back on the main thread, where status 0 fills the adapter and any other
 * status, or a thrown error, shows the reload view.
 */
package com.cydevio.shoppingguide.page.index.ddq.presenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevio.shoppingguide.model.GoodsBean;
import com.cydevio.shoppingguide.network.ApiClient;
import com.cydevio.shoppingguide.network.ApiSigner;
import com.cydevio.shoppingguide.network.BaseResponse;
import com.cydevio.shoppingguide.page.index.ddq.IndexDdqListView;
import com.cydevio.shoppingguide.ui.adapter.GoodsListAdapter;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.intent.IntentUtil;
import com.cydevio.shoppingguide.util.recycler.FloatButtonHelper;
import com.dataoke.shoppingguide.app933869.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {
    private final IndexDdqListView view;
    /**
     * One adapter per presenter, kept across reloads; each successful load hands its data to it.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter();

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void loadFirstPage() {
        view.getLinearLoading().setVisibility(View.VISIBLE);
        view.getRecyclerGoodsList().setAdapter(adapter);
        //悬浮按钮在外层咚咚抢页面
        RelativeLayout floatBtn = view.getRelativeFloatBtn();
        FloatButtonHelper.bind(view.getRecyclerGoodsList(), floatBtn, view.getLinearFloatBtnNum(),
                (TextView) floatBtn.findViewById(R.id.tv_float_btn_num_current),
                (TextView) floatBtn.findViewById(R.id.tv_float_btn_num_total), view.getLinearFloatBtnToTop());
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getLinearLoading().setVisibility(View.VISIBLE);
                // The reload button requests with the first-load code and shows the loading view
                // itself, since loadData does not.
                loadData(70004);
            }
        });
        view.getLinearErrorReload().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetworkSettings(view.getHostActivity());
            }
        });
    }

    /**
     * 70004 首次加载，70001 下拉刷新
     */
    @Override
    public void loadData(int code) {
        // Hides any previous error view before the new request starts.
        view.getLinearErrorReload().setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("goods/list"));
        // Ties the request to the round this list page belongs to.
        map.put("round", view.getRoundBean().getId());
        ApiClient.create(ApiClient.BASE_URL)
                .getGoodsList(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<GoodsBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<GoodsBean>> response) {
                        // A null list view means the page was torn down while the request ran, so
                        // nothing is touched.
                        if (view.getRecyclerGoodsList() == null) {
                            return;
                        }
                        if (response.getStatus() != 0) {
                            showError();
                            return;
                        }
                        view.getLinearLoading().setVisibility(View.GONE);
                        // Also stops a pull-to-refresh spinner, since this path serves both the
                        // first load and a refresh.
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        adapter.setData(response.getData());
                        // The empty view shows only when the returned data leaves the adapter with
                        // zero items.
                        view.getRelativeEmptyBase().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("IndexDdqListPresenterImpl-->" + throwable);
                        // Skips the UI after teardown, as the success path does.
                        if (view.getRecyclerGoodsList() != null) {
                            showError();
                        }
                    }
                });
    }

    /**
     * Shared failure display: clears both loading indicators and reveals the reload view, whose
     * buttons loadFirstPage already wired.
     */
    private void showError() {
        view.getLinearLoading().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
    }

    @Override
    public void setPage(int page) {
        ((TextView) view.getRelativeFloatBtn().findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(page));
    }
}
