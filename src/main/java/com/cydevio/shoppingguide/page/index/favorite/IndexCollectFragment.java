/*
 * Shows the user's list of favorited goods as a child page. The fragment inflates the layout,
 * binds its views and hands them to a FavoritePresenterImpl through the FavoriteView getters, and
 * the presenter does the loading. initPresenter must create the presenter before initData calls
 * init and the first loadCollectList(70002). After that, each visible event with a created view
 * and each pull-to-refresh calls loadCollectList(70001). On the first visible event it also opens
 * UserLoginActivity if the user is not logged in, checking at most once per instance.
 */
package com.cydevio.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app933869.R;
import com.cydevio.shoppingguide.page.favorite.FavoriteView;
import com.cydevio.shoppingguide.page.favorite.presenter.FavoritePresenter;
import com.cydevio.shoppingguide.page.favorite.presenter.FavoritePresenterImpl;
import com.cydevio.shoppingguide.page.personal.login.UserLoginActivity;
import com.cydevio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cydevio.shoppingguide.util.common.LoginUtil;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.common.ScreenSizeHelper;
import com.cydevio.shoppingguide.util.statistics.StatisticsUtil;

/**
 * Implementing OnRefreshListener lets the swipe layout call onRefresh directly on this fragment.
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, FavoriteView {

    protected b.a.b.a_2 statePresenter;

    private LinearLayout indexCollectTopBase;

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    //网络错误
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    //加载
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    //用户未登录状态
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * initData replaces this value before it sets the title text, so the title view receives the
     * value from initData rather than this initial one.
     */
    private String title = "Title";


    private FavoritePresenter favoritePresenter;

    /**
     * These getters give the presenter the bound views. They return null before ButterKnife.bind
     * and after ButterKnife.unbind, so the presenter may use them only while the view exists.
     */
    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public TextView getLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    /**
     * The tag goes into the argument bundle under the key "tag". The system keeps fragment
     * arguments when it re-creates the fragment, which constructor parameters would not survive.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class produces the root view, and binding happens after it returns so that the
        // finder searches exactly that view tree. Every @Bind field stays null until the bind line
        // completes.
        View initView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, initView);
        return initView;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        // Setting isPrepared first lets the lazyLoad call at the end of this method pass the
        // prepared half of its guard.
        isPrepared = true;

        //默认 this 为onRefresh 的监听
        mSwipeToLoadLayout.setOnRefreshListener(this);

        title = "";
        tvGoodsListTitle.setText(title);

        // favoritePresenter is used without a null check, so initPresenter must already have run.
        // init also runs before the first list load.
        favoritePresenter.init();
        // The first load passes 70002, while onVisible and onRefresh pass 70001, so the initial
        // request differs from every later reload.
        favoritePresenter.loadCollectList(70002);

        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // Passing this gives the presenter access to the FavoriteView getters and to
        // getHostActivity.
        favoritePresenter = new FavoritePresenterImpl(this);
    }

    // Runs only once the view is prepared and the page is visible
    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {

            try {
                isVisible = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }

        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false and kept in rootView, so it is returned
        // without being added to container.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);

        statePresenter = new b.a.b.a_2();

        indexCollectTopBase = (LinearLayout) rootView.findViewById(R.id.index_collect_top_base);
        int statusBarHeight = ScreenSizeHelper.getStatusBarHeight();
        // setPadding replaces all four paddings, so any left, right or bottom padding set in the
        // layout for this bar becomes zero. Only the top gets the status bar height; for example,
        // a 72 px status bar gives 72 px of top padding.
        indexCollectTopBase.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Skips all work until the view exists, because the reload and the login check depend on
        // the presenter and on an attached fragment.
        if (isViewCreated) {
            // Every visible event reloads the list, not only the first, so coming back to this
            // page reloads it.
            favoritePresenter.loadCollectList(70001);

            LogUtil.debug("IndexPersonalFragment-onVisible->");

            ensureLoggedIn();

            StatisticsUtil.recordPage(getContext(), "");
        }
    }

    /**
     * This flag is set to true on the first check whatever the outcome. The login page therefore
     * opens at most once per fragment instance, even if the user comes back still logged out.
     */
    private boolean loginChecked = false;

    /**
     * 登录检查（未登录跳转登录页面）
     */
    private void ensureLoggedIn() {
        if (!loginChecked) {
            if (!LoginUtil.isLoggedIn(getContext())) {
                // Opens UserLoginActivity with an explicit intent and waits for no result, so the
                // list load already started in onVisible still goes ahead.
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Uses the same code as onVisible. The swipe layout calls this on pull because initData
        // registered this fragment as its refresh listener.
        favoritePresenter.loadCollectList(70001);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls every @Bind field through the ViewBinder. favoritePresenter
        // still holds this fragment afterwards, so any presenter call to a view getter from then
        // on receives null.
        ButterKnife.unbind(this);
    }

    @Override
    public Activity getHostActivity() {
        // getActivity returns null while the fragment is not attached, so getHostActivity returns
        // null then too.
        return getActivity();
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isViewCreated) {

        }

        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    /**
     * The invalid-section getters from here on mirror the all-section getters above. Both groups
     * return null outside the window between bind and unbind.
     */
    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public TextView getCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }
}
