/*
 * Drives the personal center screen. init wires the login clicks and loads index/config into three
 * link grids and an optional activity image. loadUserInfo fills the name, avatar, sign-in and
 * earnings from user/info, while loadPointInfo and loadOrderStatus only toggle sections by login
 * state. Each request is signed with the host activity, runs on the io scheduler and reports on
 * the main thread; network errors are only logged. Images load through the application context.
 */
package com.cydevio.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cydevio.shoppingguide.model.IndexConfigBean;
import com.cydevio.shoppingguide.model.LinkBean;
import com.cydevio.shoppingguide.model.UserBean;
import com.cydevio.shoppingguide.network.ApiClient;
import com.cydevio.shoppingguide.network.ApiSigner;
import com.cydevio.shoppingguide.network.BaseResponse;
import com.cydevio.shoppingguide.page.index.personal.PersonalCenterView;
import com.cydevio.shoppingguide.page.personal.login.UserLoginActivity;
import com.cydevio.shoppingguide.ui.widget.MyGridView;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.common.LoginUtil;
import com.cydevio.shoppingguide.util.intent.IntentUtil;
import com.dataoke.shoppingguide.app933869.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人中心：登录状态、签到、积分、订单入口，index/config 的工具宫格和配置活动图
 */
public class DefaultPersonalCenterPresenter implements PersonalCenterPresenter {
    private final PersonalCenterView view;
    /**
     * Shared error handler that only logs, so a failed request leaves the UI unchanged.
     */
    private final Consumer<Throwable> logError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            LogUtil.error("PersonalCenter-->" + throwable);
        }
    };

    public DefaultPersonalCenterPresenter(PersonalCenterView view) {
        this.view = view;
    }

    private Activity context() {
        return view.getHostActivity();
    }

    //用 Application：Glide.with(Activity) 会往首页的 FragmentManager 里加它自己的 Fragment
    private static RequestManager glide(Context context) {
        return Glide.with(context.getApplicationContext());
    }

    /**
     * Returns an unsigned map with the encoded route under r; each caller signs it with
     * ApiSigner.sign.
     */
    private Map<String, Object> params(String route) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode(route));
        return map;
    }

    @Override
    public void init() {
        //未登录时点登录/注册、头像去登录
        View.OnClickListener toLogin = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is logged in, tapping the name or avatar does nothing.
                if (!LoginUtil.isLoggedIn(context())) {
                    context().startActivity(new Intent(context(), UserLoginActivity.class));
                }
            }
        };
        view.getLoginRegisterView().setOnClickListener(toLogin);
        view.getUserLogoView().setOnClickListener(toLogin);
        ApiClient.create(ApiClient.BASE_URL)
                .getIndexConfig(ApiSigner.sign(params("index/config"), context()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<IndexConfigBean>>() {
                    @Override
                    public void accept(BaseResponse<IndexConfigBean> response) {
                        // Needs status 0 and a non-null tools grid, which stands in as the
                        // page-alive check; otherwise the config is ignored.
                        if (response.getStatus() == 0 && view.getToolsGridView() != null) {
                            showConfig(response.getData());
                        }
                    }
                }, logError);
    }

    private void showConfig(IndexConfigBean config) {
        // Each grid's base layout is hidden when its list is null or empty.
        bindGrid(config.tk_tools, view.getTkToolsBaseLayout(), view.getTkToolsGridView());
        bindGrid(config.tools, view.getToolsBaseLayout(), view.getToolsGridView());
        bindGrid(config.activities, view.getActivityBaseLayout(), view.getActivityGridView());
        final LinkBean act = config.config_act;
        // The activity image shows only when config_act exists and has a non-empty pic. Otherwise
        // its layout is hidden and no click is set.
        boolean hasAct = act != null && !TextUtils.isEmpty(act.pic);
        view.getConfigActBaseLayout().setVisibility(hasAct ? View.VISIBLE : View.GONE);
        if (hasAct) {
            glide(context()).load(act.pic).into(view.getConfigActImage());
            view.getConfigActImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.openUrl(context(), act.url);
                }
            });
        }
    }

    /**
     * A non-null empty list still gets an adapter, but its base layout is hidden. A null list
     * leaves the grid's previous adapter and listener in place.
     */
    private void bindGrid(final List<LinkBean> links, View base, MyGridView grid) {
        base.setVisibility(links == null || links.isEmpty() ? View.GONE : View.VISIBLE);
        if (links != null) {
            grid.setAdapter(new LinkAdapter(links));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // position indexes the same list the LinkAdapter was built from, so it maps
                    // straight to the clicked link.
                    IntentUtil.openUrl(context(), links.get(position).url);
                }
            });
        }
    }

    @Override
    public void loadUserInfo() {
        // When logged out, it resets the name text, clears the avatar and hides the sign-in block
        // without sending a request.
        if (!LoginUtil.isLoggedIn(context())) {
            view.getLoginRegisterView().setText(R.string.s_login_register);
            view.getUserLogoView().setImageDrawable(null);
            view.getSignBaseLayout().setVisibility(View.GONE);
            return;
        }
        //user/info 同时带回积分和预估收入，一次请求填两块
        ApiClient.create(ApiClient.BASE_URL)
                .getUser(ApiSigner.sign(params("user/info"), context()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UserBean>>() {
                    @Override
                    public void accept(BaseResponse<UserBean> response) {
                        // A null point view means the page is gone, so the response is dropped.
                        if (view.getPointNumView() == null) {
                            return;
                        }
                        if (response.getStatus() != 0) {
                            // A non-zero status shows the server message and leaves the current
                            // texts unchanged.
                            Toast.makeText(context(), response.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        showUser(response.getData());
                    }
                }, logError);
    }

    private void showUser(UserBean user) {
        view.getLoginRegisterView().setText(user.nickname);
        glide(context()).load(user.logo).into(view.getUserLogoView());
        view.getSignBaseLayout().setVisibility(View.VISIBLE);
        // Exactly one of the signed and not-signed layouts is visible. Example: signed true with
        // sign_days 5 shows the signed layout, and 5 is formatted into s_sign_days.
        view.getSignInLayout().setVisibility(user.signed ? View.VISIBLE : View.GONE);
        view.getNotSignRemindLayout().setVisibility(user.signed ? View.GONE : View.VISIBLE);
        view.getSignRemindView().setText(context().getString(R.string.s_sign_days, user.sign_days));
        view.getNotSignRemindView().setText(R.string.s_sign_get_point);
        view.getPointNumView().setText(String.valueOf(user.point));
        view.getEstimateThisMonthView().setText(user.estimate_month);
        view.getEstimateTodayView().setText(user.estimate_today);
    }

    @Override
    public void loadPointInfo() {
        //积分数和预估收入随 loadUserInfo 的 user/info 填入
        view.getPointInfoLayout().setVisibility(LoginUtil.isLoggedIn(context()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadOrderStatus() {
        // Shows the order status section only when logged in; no request is made.
        view.getGoodsStatusLayout().setVisibility(LoginUtil.isLoggedIn(context()) ? View.VISIBLE : View.GONE);
    }

    /**
     * 宫格：名称 + 图片
     */
    private static class LinkAdapter extends BaseAdapter {
        private final List<LinkBean> links;

        LinkAdapter(List<LinkBean> links) {
            this.links = links;
        }

        @Override
        public int getCount() {
            // links is non-null here, because bindGrid builds this adapter only for a non-null
            // list.
            return links.size();
        }

        @Override
        public Object getItem(int position) {
            return links.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused, so the name and picture are set on every call to
            // overwrite the old row.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_link, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_personal_link_name)).setText(links.get(position).name);
            glide(parent.getContext()).load(links.get(position).pic)
                    .into((ImageView) convertView.findViewById(R.id.img_personal_link_pic));
            return convertView;
        }
    }
}
