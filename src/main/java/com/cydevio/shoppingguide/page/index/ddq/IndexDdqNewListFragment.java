/*
 * One list page inside the parent fragment's pager, built from a RushBuyRoundBean and a page index
 * passed in the arguments. inflateLayout reads those arguments, onCreateView binds the views, and
 * initData sets up the recycler, marks the page prepared and calls lazyLoad. lazyLoad asks
 * IndexDdqListPresenterImpl for the first page when the recycler has no adapter. A pull to refresh
 * asks the presenter to reload, and a touch listener keeps the parent's app bar and the refresh
 * gesture in step. The presenter reaches this page's views, and the parent's static
 * floating-button and app bar views, through the IndexDdqListView getters.
 */
package com.cydevio.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app933869.R;
import com.cydevio.shoppingguide.model.RushBuyRoundBean;
import com.cydevio.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.cydevio.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.cydevio.shoppingguide.ui.fragment.base.BaseFragment;
import com.cydevio.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.recycler.SpaceItemDecoration;
import com.cydevio.shoppingguide.util.statistics.StatisticsUtil;

public class IndexDdqNewListFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener,
        IndexDdqListView {
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * Static, so it is shared by every list page: set to 1 in onResume and 0 in onPause, so it
     * reflects whichever page changed state last.
     */
    public static int visibleFlag = 0;

    private IndexDdqListPresenter presenter;
    private String roundShow;
    private int pageIndex;
    private LinearLayoutManager layoutManager;

    /**
     * Raw screen coordinates of the previous touch event, used to turn each move into a delta.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;

    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private int pendingPage = 0;

    /**
     * page_index is stored as a boxed Integer through putSerializable; Bundle.getInt in
     * inflateLayout still reads it because the stored value is an Integer.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean buyRoundBean, int page_index) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", buyRoundBean);
        args.putSerializable("page_index", page_index);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the view first; binding must follow so the @Bind fields are set
        // before initData uses them.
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
        if (isInitialized && roundBean.getRound_show() != null) {

        }
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            // Resets the presenter's page to 1 before choosing between a first load and keeping
            // the current position.
            presenter.setPage(1);
            if (recyclerGoodsList.getAdapter() == null) {
                if (mActivity != null) {
                    // The first load runs only when the recycler has no adapter and the host
                    // activity is still attached; otherwise nothing is requested.
                    presenter.loadFirstPage();
                    presenter.loadData(70004);
                }
            } else {
                // Lists that are already loaded keep their place: the page becomes the first
                // visible item position, which is -1 when no item is laid out.
                presenter.setPage(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }


    @Override
    public String getRoundTitle() {
        // Both title getters return null, so a presenter that reads them must handle null.
        return null;
    }

    @Override
    public String getRoundSubtitle() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getRelativeEmptyBase() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        // Delegates to the parent's static view, which is null before the parent inflates and
        // after its view is destroyed.
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return IndexDdqNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return IndexDdqNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the arguments set by newInstance; a fragment made another way has no arguments and
        // fails here.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");


    }

    @Override
    protected void initData() {
        recyclerGoodsList.setHasFixedSize(true);
        // The layout manager must exist before lazyLoad below, whose already-loaded branch calls
        // findFirstVisibleItemPosition on it.
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));

        // Setting isPrepared just before lazyLoad lets a page that is already visible load at
        // once; a hidden page waits until it becomes visible.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are used so the deltas stay in screen space while the content
                // under the finger scrolls.
                int eventX = (int) event.getRawX();
                int eventY = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = eventX;
                        lastTouchY = eventY;
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // The delta is taken from the previous event, not from the down point. For
                        // example, down at y 400 and a move to 430 give offsetY 30, and a next
                        // move to 445 gives 15.
                        int offsetX = eventX - lastTouchX;
                        int offsetY = eventY - lastTouchY;
                        lastTouchX = eventX;
                        lastTouchY = eventY;
                        // On a downward drag, expand a collapsed app bar first and only allow refresh once it is fully open
                        if (offsetY > 0) {
                            // With offset -120 the app bar is animated open and refresh is blocked
                            // for this move; once a later move reads offset 0, refresh is enabled
                            // again.
                            if (IndexDdqNewFragment.verticalOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }

                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);

                        break;

                    default:
                        break;
                }

                // Returns false so the touch is not consumed and SwipeToLoadLayout still handles
                // the gesture.
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // The refresh gesture reloads through the presenter with code 70001, unlike the first
        // load's 70004.
        presenter.loadData(70001);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isInitialized) {
            // Reloads from the arguments only if roundBean is null; otherwise the values read in
            // inflateLayout are kept.
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }
            StatisticsUtil.recordPage(getPageName(), "" + roundShow);
            // The page index is reported 1-based, so index 0 is recorded as "1".
            StatisticsUtil.recordPageDetail(getPageName(), (pageIndex + 1) + "", "", roundShow, roundShow + "");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause toggle the shared flag, so it stays 1 only while the last page to
        // resume has not paused.
        visibleFlag = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleFlag = 0;

    }


}
