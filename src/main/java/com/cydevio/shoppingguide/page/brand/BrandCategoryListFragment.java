/*
 * Shows one brand category page in the brand pager: a header image loaded from a URL, a brand
 * list, and a pull-to-refresh list whose data comes from a presenter. newInstance packs the page
 * id, name, index, image URL and stats source into the arguments. initData reads them back, loads
 * the image, marks the fragment prepared and tries the first load. lazyLoad loads only when the
 * fragment is visible, prepared and attached, and its list has no adapter yet. onRefresh reloads
 * on pull, and the BrandCategoryView getters give the presenter its widgets and page data.
 */
package com.cydevio.shoppingguide.page.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app933869.R;
import com.cydevio.shoppingguide.page.brand.presenter.BrandCategoryPresenter;
import com.cydevio.shoppingguide.page.brand.presenter.BrandCategoryPresenterImpl;
import com.cydevio.shoppingguide.ui.fragment.base.BaseFragment;
import com.cydevio.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.intent.IntentUtil;
import com.cydevio.shoppingguide.util.stat.event.params.StatParamsBuilder;

/**
 * 品牌入驻第二级 category 的 实现类
 *
 * 使用了懒加载机制
 *
 */

public class BrandCategoryListFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,com.bigkoo.convenientbanner.listener.OnItemClickListener
,BrandCategoryView{

    private int pageIndex;
    private String pageName;
    String pageUrl;
    private int pageId;
    private String statParams;
    @Bind(R.id.img_brand_bac)
    ImageView img_brand_bac;
    @Bind(R.id.recycler_brand_bac)
    RecyclerView recycler_brand_bac;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerList;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    private BrandCategoryPresenter presenter;
    private int itemCount = 0;

    /**
     * Each value goes into the argument bundle, which the fragment keeps when it is re-created.
     * initData and onVisible read back the same keys.
     */
    public static BrandCategoryListFragment newInstance(int pageId, String pageName, int pageIndex,String pageUrl,String pageFromStat) {
        Bundle args = new Bundle();
        args.putInt("page_id", pageId);
        args.putString("page_name", pageName);
        args.putInt("page_index", pageIndex);
        args.putString("page_url", pageUrl);
        // pageFromStat is a String, which is Serializable, so initData can read it back with
        // getString.
        args.putSerializable("page_from_stat", pageFromStat);
        BrandCategoryListFragment fragment = new BrandCategoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from the base class first and is bound afterwards, so the @Bind fields
        // are still null while super.onCreateView runs.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onLazyInit() {
        super.onLazyInit();
        if (isInitialized) {

        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.debug("BrandCategoryListFragment-lazyLoad-isVisible-->" + isVisible);
        // Three guards apply: the fragment is visible, initData has set isPrepared, and the list
        // has no adapter yet. Once an adapter is attached, later visibility changes skip the load.
        if (isVisible) {
            if (isPrepared) {
                try {
                    if(recyclerList.getAdapter()==null) {
                        if (mActivity != null) {
                            // presenter.init runs before the first loadData. The first load passes
                            // a different code than onRefresh uses.
                            presenter.init();
                            presenter.loadData(70004);//第一次常规的加载数据
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the presenter is logged and swallowed here, so it does
                    // not propagate to the caller of lazyLoad.
                    LogUtil.error("BrandCategoryListFragment-lazyLoad-error-->" + e.toString());
                }
            }
        }
    }

    /**
     * Static, so every instance shares it. It holds the value from whichever instance resumed or
     * paused last: 1 after onResume, 0 after onPause.
     */
    public static int visibleFlag=0;

    @Override
    public void initPresenter() {
        presenter = new BrandCategoryPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerList() {
        return recyclerList;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getStatParams() {
        return statParams;
    }

    @Override
    public ImageView getBackgroundImage() {
        return img_brand_bac;
    }

    @Override
    public RecyclerView getBrandRecycler() {
        return recycler_brand_bac;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getNetErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getNetErrorButton() {
        return btnErrorReload;
    }

    @Override
    public String getPageUrl() {
        return pageUrl;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void initNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetworkSettings(getActivity());
            }
        });
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_brand_list, container, false);
    }

    @Override
    protected void initData() {
        // Defaults apply when a key is missing: pageId becomes -1 and pageIndex becomes 1, while
        // pageName and pageUrl become null.
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        // The stats position is pageIndex + 1 as a string. For example, pageIndex 2 produces "3".
        statParams = StatParamsBuilder.buildProperties(false, getArguments().getString("page_from_stat"), (pageIndex + 1) + "");
        pageUrl=getArguments().getString("page_url");
        // Glide shows the placeholder drawable until the image at pageUrl loads. img_brand_bac
        // must already be bound, so this must run after onCreateView's binding.
        Glide.with(getActivity()).load(pageUrl).placeholder(R.drawable.icon_brand_item_bac1).into(img_brand_bac);
        // isPrepared is set before lazyLoad, so a fragment that is already visible loads right
        // away. The refresh listener is attached only after that call.
        isPrepared =true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        initNetErrorListener();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads with its own code. It skips the adapter check and
        // presenter.init that lazyLoad performs.
        presenter.loadData(70001);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isInitialized) {
            LogUtil.debug("BrandCategoryListFragment--onVisible--pageName-->" + pageName);
            // When pageName is null, pageId, pageName and pageIndex are read again with the same
            // defaults as initData. statParams and pageUrl are left as they are.
            if (null == pageName) {
                pageId = getArguments().getInt("page_id", -1);
                pageName = getArguments().getString("page_name");
                pageIndex = getArguments().getInt("page_index", 1);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. From here on, getters such as getRecyclerList and getSwipeLayout
        // return null until the view is created again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleFlag=1;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleFlag=0;
    }
}
