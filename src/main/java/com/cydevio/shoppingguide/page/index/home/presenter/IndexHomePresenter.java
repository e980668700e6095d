/*
 * Drives the home screen: category pages and tabs, the recommended hot-search word, the sign-in
 * and unread-message markers, a strategy button and a floating ad. Every network call goes through
 * request. It signs the route with params, runs it on the io scheduler and delivers on the main
 * thread. It hands the callback the data, or null for a failed or non-zero response, and skips the
 * callback once the fragment's view is gone. Each successful category load rebuilds pages and
 * titles, which getPage, switchToTab and bindCategoryGrid read later. resumeTasks and pauseTasks
 * register and unregister the unread-count listener.
 */
package com.cydevio.shoppingguide.page.index.home.presenter;

import android.view.View;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.cydevio.shoppingguide.core.event.MsgPointNotifier;
import com.cydevio.shoppingguide.model.IndexConfigBean;
import com.cydevio.shoppingguide.model.LinkBean;
import com.cydevio.shoppingguide.model.UserBean;
import com.cydevio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cydevio.shoppingguide.network.ApiClient;
import com.cydevio.shoppingguide.network.ApiSigner;
import com.cydevio.shoppingguide.network.BaseResponse;
import com.cydevio.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.cydevio.shoppingguide.page.index.home.IndexHomeView;
import com.cydevio.shoppingguide.ui.adapter.PageAdapter;
import com.cydevio.shoppingguide.ui.fragment.GoodsListFragment;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.common.LoginUtil;
import com.cydevio.shoppingguide.util.intent.IntentHelper;
import com.cydevio.shoppingguide.util.intent.IntentUtil;
import com.cydevio.shoppingguide.util.stat.event.params.StatParamsBuilder;
import com.dataoke.shoppingguide.app933869.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页：分类页签与页面、热搜词、签到与消息状态、攻略按钮和悬浮广告
 */
public class IndexHomePresenter {
    /**
     * Static, so it outlives the presenter. Each successful hot-search load replaces the list
     * object rather than filling it.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    private final IndexHomeView view;
    /**
     * Index 0 is the pick page; each following index matches a category in response order.
     */
    private List<GoodsListFragment> pages = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * The hot word marked assign 1, used as the default query for openSearch; null until such a
     * word arrives.
     */
    private Goods_Search_Hot_New recommend;
    //消息红点，"-1"（页面销毁）按无未读处理
    private final MsgPointNotifier.Listener msgListener = new MsgPointNotifier.Listener() {
        @Override
        public void onMsgPoint(String unread) {
            // unread must be a decimal integer string, since Integer.parseInt throws on anything
            // else. "3" shows the dot; "0" and "-1" hide it.
            showMsgPoint(Integer.parseInt(unread) > 0);
        }
    };

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    //路由 route 的签名参数
    private Map<String, String> params(String route) {
        // Only the encoded route goes into the map before signing.
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode(route));
        return ApiSigner.sign(map, view.getHostActivity());
    }

    private ApiClient api() {
        return ApiClient.create(ApiClient.BASE_URL);
    }

    //请求结果在主线程交给 ok（状态非 0 时为 null）；页面已销毁时不处理
    private <T> void request(Observable<? extends BaseResponse<T>> observable, final Consumer<T> ok) {
        // Failures and non-zero statuses both arrive as null, so callbacks cannot tell them apart.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<T>>() {
                    @Override
                    public void accept(BaseResponse<T> response) throws Exception {
                        // A null view on the fragment means it was destroyed while the request
                        // ran.
                        if (view.getFragment().getView() != null) {
                            ok.accept(response.getStatus() == 0 ? response.getData() : null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.error("IndexHomePresenter-->" + throwable);
                        if (view.getFragment().getView() != null) {
                            ok.accept(null);
                        }
                    }
                });
    }

    public void loadCategoryData() {
        view.getErrorReloadView().setVisibility(View.GONE);
        loadHotSearch();
        request(api().getCategoryPro(params("list/cates")), new Consumer<List<CategoryLevel1>>() {
            @Override
            public void accept(List<CategoryLevel1> categories) {
                if (categories == null) {//网络出错，显示缺省页，点击重新加载
                    view.getErrorReloadView().setVisibility(View.VISIBLE);
                    // The reload click calls this method again, which hides the error view and
                    // reloads hot search too.
                    view.getErrorReloadView().findViewById(R.id.btn_net_error_reload)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadCategoryData();
                                }
                            });
                    return;
                }
                // New lists each time, so a reload never appends to the previous pages.
                pages = new ArrayList<>();
                titles = new ArrayList<>();
                // An empty cid marks the pick page, so switchToTab("") selects it.
                pages.add(GoodsListFragment.newInstance("", ""));
                titles.add(view.getHostActivity().getString(R.string.s_pick));
                for (CategoryLevel1 category : categories) {
                    // The category id becomes the cid string: id 12 gives "12", the form that
                    // switchToTab compares.
                    pages.add(GoodsListFragment.newInstance(String.valueOf(category.getId()), ""));
                    titles.add(category.getName());
                }
                // Uses the child fragment manager, as the pages live inside this Fragment.
                view.getViewPager().setAdapter(new PageAdapter(view.getFragment().getChildFragmentManager(), pages, titles));
                view.getTabLayout().setViewPager(view.getViewPager());
            }
        });
    }

    private void loadHotSearch() {
        request(api().getHotSearch(params("search/hot")), new Consumer<List<Goods_Search_Hot_New>>() {
            @Override
            public void accept(List<Goods_Search_Hot_New> words) {
                if (words == null) {
                    return;
                }
                hotSearchList = words;
                // There is no break, so if several words have assign 1, the last one is kept and
                // shown.
                for (Goods_Search_Hot_New word : words) {
                    if (word.getAssign() == 1) {
                        recommend = word;
                        view.getSearchRecommendView().setText(word.getName());
                    }
                }
            }
        });
    }

    public void bindCategoryGrid() {
        // Wraps the list that titles refers to at this moment. A later loadCategoryData assigns a
        // new list, so calling this first shows an empty grid.
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                android.R.layout.simple_list_item_1, titles));
    }

    //推送：选中分类 id 为 categoryId 的页面
    public void switchToTab(String categoryId) {
        for (int i = 0; i < pages.size(); i++) {
            // Compares the cid argument each page was created with. The loop does not stop, so
            // with duplicates the last match wins, and the switch is not animated.
            if (pages.get(i).getArguments().getString("cid").equals(categoryId)) {
                view.getViewPager().setCurrentItem(i, false);
            }
        }
    }

    public GoodsListFragment getPage(int position) {
        // Throws IndexOutOfBoundsException for a position at or past pages.size().
        return pages.get(position);
    }

    public void openSearch() {
        String properties = StatParamsBuilder.buildProperties(false, "首页", "首页搜索");
        // Without a recommended word, an empty search item is passed.
        IntentHelper.toSearch(view.getHostActivity(), "intent_search_from_normal_start", properties,
                recommend != null ? recommend : new Goods_Search_Hot_New());
    }

    //已登录时取 user/info 交给 ok（失败时为 null），返回是否已登录
    private boolean loadUserInfo(Consumer<UserBean> ok) {
        boolean loggedIn = LoginUtil.isLoggedIn(view.getHostActivity());
        if (loggedIn) {
            // The callback runs later on the main thread; the return value only tells whether a
            // request was made.
            request(api().getUser(params("user/info")), ok);
        }
        return loggedIn;
    }

    //已签到显示签到 GIF，否则显示未签到和提示
    public void initSignInfo() {
        // When logged out, the not-signed state is shown at once. When logged in, the outcome
        // waits for user/info, and a failure counts as not signed.
        if (!loadUserInfo(new Consumer<UserBean>() {
            @Override
            public void accept(UserBean user) {
                showSigned(user != null && user.signed);
            }
        })) {
            showSigned(false);
        }
    }

    /**
     * Only one of the two views is visible at a time.
     */
    private void showSigned(boolean signed) {
        view.getSignLayout().setVisibility(signed ? View.VISIBLE : View.GONE);
        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
    }

    public void initMessageInfo() {
        if (!loadUserInfo(new Consumer<UserBean>() {
            @Override
            public void accept(UserBean user) {
                // Same rule for the dot: no user data means no unread marker.
                showMsgPoint(user != null && user.unread > 0);
            }
        })) {
            showMsgPoint(false);
        }
    }

    private void showMsgPoint(boolean show) {
        // The view may supply no dot widget, so a null one is skipped.
        if (view.getMsgPointView() != null) {
            view.getMsgPointView().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void initStrategy() {
        request(api().getIndexConfig(params("index/config")), new Consumer<IndexConfigBean>() {
            @Override
            public void accept(final IndexConfigBean config) {
                // A failed or non-zero response leaves the strategy button and the ad untouched.
                if (config == null) {
                    return;
                }
                // The strategy button and the floating ad are handled independently; either may be
                // present without the other.
                if (config.strategy != null) {
                    view.getStrategyContainer().setVisibility(View.VISIBLE);
                    view.getStrategyBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtil.openUrl(view.getHostActivity(), config.strategy.url);
                        }
                    });
                }
                final LinkBean ad = config.float_ad;
                if (ad != null) {
                    view.getFloatContainer().setVisibility(View.VISIBLE);
                    // Glide is bound to the host Activity here.
                    Glide.with(view.getHostActivity()).load(ad.pic).into(view.getFloatImage());
                    view.getFloatImage().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtil.openUrl(view.getHostActivity(), ad.url);
                        }
                    });
                    view.getFloatCloseBase().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing only hides the container; a later successful initStrategy
                            // shows it again.
                            view.getFloatContainer().setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    public void refreshOnVisible() {
        // When logged in, this issues two separate user/info requests.
        initSignInfo();
        initMessageInfo();
    }

    public void resumeTasks() {
        // Must pair with pauseTasks, so the listener is not left registered after the page pauses.
        MsgPointNotifier.register(msgListener);
    }

    public void pauseTasks() {
        MsgPointNotifier.unregister(msgListener);
    }
}
