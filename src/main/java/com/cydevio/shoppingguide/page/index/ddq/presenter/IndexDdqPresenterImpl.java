/*
 * Requests the round list and builds one list page per round in the view pager, with a tab
 * indicator bound to it. The loading flag is set before the request and cleared in both the
 * success path and showError, so overlapping calls are dropped only while one is in flight. A
 * non-zero status or a thrown error ends in showError, which offers a reload that calls loadPages
 * again.
 */
package com.cydevio.shoppingguide.page.index.ddq.presenter;

import android.view.View;

import com.cydevio.shoppingguide.model.RushBuyRoundBean;
import com.cydevio.shoppingguide.network.ApiClient;
import com.cydevio.shoppingguide.network.ApiSigner;
import com.cydevio.shoppingguide.network.BaseResponse;
import com.cydevio.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.cydevio.shoppingguide.page.index.ddq.IndexDdqView;
import com.cydevio.shoppingguide.ui.adapter.PageAdapter;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.intent.IntentUtil;
import com.dataoke.shoppingguide.app933869.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqView view;
    //页面显示时会连续调用两次 loadPages，请求中不再请求
    private boolean loading;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void loadPages() {
        if (loading) {
            return;
        }
        // Set before any view work, so a second call arriving now returns at once.
        loading = true;
        view.getLinearErrorReload().setVisibility(View.GONE);
        view.getLinearLoading().setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("ddq/rounds"));
        ApiClient.create(ApiClient.BASE_URL)
                .getRounds(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<RushBuyRoundBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<RushBuyRoundBean>> response) {
                        // Cleared before the teardown check, so a later loadPages is not blocked
                        // forever.
                        loading = false;
                        if (view.getLinearLoading() == null) {//页面已销毁
                            return;
                        }
                        if (response.getStatus() != 0) {
                            showError();
                            return;
                        }
                        //每个场次一页，标题为 场次\n状态
                        List<IndexDdqNewListFragment> pages = new ArrayList<>();
                        List<String> titles = new ArrayList<>();
                        for (RushBuyRoundBean round : response.getData()) {
                            // pages.size() before the add is the new page's index: 0, 1, 2 and so
                            // on, in response order.
                            pages.add(IndexDdqNewListFragment.newInstance(round, pages.size()));
                            // Puts the round label and status on two lines; a label A and status B
                            // give the title "A\nB".
                            titles.add(round.getRound_show() + "\n" + round.getStatus());
                        }
                        view.getLinearLoading().setVisibility(View.GONE);
                        // Pages go through the view's support fragment manager, and the indicator
                        // is bound only after the adapter is set.
                        view.getViewpager().setAdapter(new PageAdapter(view.getSupportFragmentManager(), pages, titles));
                        view.getRecIndicator().setViewPager(view.getViewpager());
                        view.getRelativeTabBar().setVisibility(View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("IndexDdqPresenterImpl-->" + throwable);
                        // A thrown error takes the same path as a bad status.
                        showError();
                    }
                });
    }

    private void showError() {
        // Also runs after a thrown error, so it must clear the flag itself.
        loading = false;
        if (view.getLinearLoading() == null) {//页面已销毁
            return;
        }
        view.getLinearLoading().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
        // Listeners are set again on each failure. Each set replaces the previous listener, so one
        // click triggers one reload.
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPages();
            }
        });
        view.getLinearErrorReload().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetworkSettings(view.getHostActivity());
            }
        });
    }
}
