/*
 * Runs the favorites page. init sets up the list and routes every click to onClick;
 * loadCollectList either shows the not-logged-in layout or fetches user/collect, then fills the
 * list and the all and invalid counts. In manage mode the all and invalid areas select items
 * through select, which records ids in the adapter's checked collection, and the delete area sends
 * those ids to user/collect/del and reloads. Request failures and non-zero list statuses end in
 * showError, which shows the reload button.
 */
package com.cydevio.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.cydevio.shoppingguide.model.GoodsBean;
import com.cydevio.shoppingguide.network.ApiClient;
import com.cydevio.shoppingguide.network.ApiSigner;
import com.cydevio.shoppingguide.network.BaseResponse;
import com.cydevio.shoppingguide.page.favorite.FavoriteView;
import com.cydevio.shoppingguide.page.personal.login.UserLoginActivity;
import com.cydevio.shoppingguide.ui.adapter.GoodsListAdapter;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.common.LoginUtil;
import com.cydevio.shoppingguide.util.intent.IntentUtil;
import com.cydevio.shoppingguide.util.recycler.FloatButtonHelper;
import com.dataoke.shoppingguide.app933869.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 收藏：未登录显示未登录布局；登录后 user/collect 列表、全部/失效数量；管理模式下勾选失效/全部并删除（user/collect/del）
 */
public class FavoritePresenterImpl implements FavoritePresenter, View.OnClickListener {
    private final FavoriteView view;
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    /**
     * Manage mode flag, false until the first click on the manage layout; each click flips it and
     * passes it to the adapter.
     */
    private boolean manage;

    /**
     * Shared by the list load and the delete request, so both failures show the reload layout.
     */
    private final Consumer<Throwable> onError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            LogUtil.error("FavoritePresenterImpl-->" + throwable);
            showError();
        }
    };

    public FavoritePresenterImpl(FavoriteView view) {
        this.view = view;
    }

    @Override
    public void init() {
        RecyclerView list = view.getRecyclerGoodsList();
        list.setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        list.setAdapter(adapter);
        // One listener for all controls; onClick tells them apart by view id.
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(this);
        view.getErrorReloadLayout().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(this);
        view.getErrorReloadButton().setOnClickListener(this);
        view.getCollectManageLayout().setOnClickListener(this);
        view.getInvalidCbxLayout().setOnClickListener(this);
        view.getAllCbxLayout().setOnClickListener(this);
        view.getCollectDeleteLayout().setOnClickListener(this);
        //悬浮按钮在页面根布局中：从列表向上找
        View root = list;
        // findViewById searches a view and its descendants, so this climbs parents until one
        // contains the float button; it relies on that button being present in an ancestor's
        // subtree.
        while (root.findViewById(R.id.relative_float_btn) == null) {
            root = (View) root.getParent();
        }
        FloatButtonHelper.bind(list, root);
    }

    @Override
    public void loadCollectList(int code) {
        boolean loggedIn = LoginUtil.isLoggedIn(view.getHostActivity());
        // The not-logged-in and swipe layouts are set opposite here, so exactly one of them is
        // visible.
        view.getNotLoginLayout().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        view.getSwipeToLoadLayout().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        if (!loggedIn) {
            // Logged out: stop any pull-to-refresh and send no request.
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        // 70002 adds the loading layout; the reload button and a finished delete both pass it.
        if (code == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("user/collect"));
        ApiClient.create(ApiClient.BASE_URL)
                .getGoodsList(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<GoodsBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<GoodsBean>> response) {
                        if (response.getStatus() != 0) {
                            showError();
                            return;
                        }
                        // On this path loading and refresh end only on success; the error path
                        // does the same inside showError.
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        adapter.setData(response.getData());
                        // Counts invalid goods: with five goods of which two are invalid, the all
                        // count shows 5 and the invalid count 2.
                        int invalid = 0;
                        for (GoodsBean goods : adapter.getData()) {
                            invalid += goods.invalid ? 1 : 0;
                        }
                        view.getCollectAllNum().setText(String.valueOf(adapter.getItemCount()));
                        view.getCollectInvalidNum().setText(String.valueOf(invalid));
                        // Both select-all boxes start unchecked after each successful load.
                        view.getCheckboxCollectAll().setChecked(false);
                        view.getCheckboxCollectInvalid().setChecked(false);
                    }
                }, onError);
    }

    private void showError() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        Activity activity = view.getHostActivity();
        switch (v.getId()) {
            case R.id.btn_to_login:
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
                break;
            case R.id.tv_net_error_go_net_setting:
                IntentUtil.openNetworkSettings(activity);
                break;
            case R.id.btn_net_error_reload:
                loadCollectList(70002);
                break;
            case R.id.linear_collect_manage:
                manage = !manage;
                // Entering manage shows the done text and the invalid, all and delete layouts;
                // leaving hides them; both ways uncheck the two boxes.
                view.getCollectManageText().setText(manage ? R.string.s_collect_done : R.string.s_collect_manage);
                int shown = manage ? View.VISIBLE : View.GONE;
                view.getInvalidBaseLayout().setVisibility(shown);
                view.getAllBaseLayout().setVisibility(shown);
                view.getCollectDeleteLayout().setVisibility(shown);
                view.getCheckboxCollectAll().setChecked(false);
                view.getCheckboxCollectInvalid().setChecked(false);
                adapter.setManage(manage);
                break;
            case R.id.linear_invalid_cbx:
                // The invalid box acts only on invalid goods; the all box acts on every item.
                select(view.getCheckboxCollectInvalid(), true);
                break;
            case R.id.linear_all_cbx:
                select(view.getCheckboxCollectAll(), false);
                break;
            case R.id.linear_collect_delete:
                Map<String, Object> map = new HashMap<>();
                map.put("r", ApiSigner.encode("user/collect/del"));
                // Checked ids are joined with commas in the collection's iteration order, so ids 3
                // and 7 give 3,7.
                map.put("ids", TextUtils.join(",", adapter.getChecked()));
                ApiClient.create(ApiClient.BASE_URL)
                        .getCount(ApiSigner.sign(map, activity))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResponse<Integer>>() {
                            @Override
                            public void accept(BaseResponse<Integer> response) {
                                // Reloads with the loading layout on any reply, whatever its
                                // status.
                                loadCollectList(70002);
                            }
                        }, onError);
                break;
            default:
                break;
        }
    }

    /**
     * 勾选框取反，失效（onlyInvalid）或全部商品随之选中/取消
     */
    private void select(CheckBox box, boolean onlyInvalid) {
        // Flips the box first, so the loop below reads its new state.
        box.setChecked(!box.isChecked());
        for (GoodsBean goods : adapter.getData()) {
            // With goods 1 valid and 2 invalid and the invalid box unchecked, a click adds only 2;
            // unchecking the all box removes every id, including those the invalid box added.
            if (!onlyInvalid || goods.invalid) {
                if (box.isChecked()) {
                    adapter.getChecked().add(goods.id);
                } else {
                    adapter.getChecked().remove(goods.id);
                }
            }
        }
        // Full redraw so every row reflects the changed selection.
        adapter.notifyDataSetChanged();
    }
}
