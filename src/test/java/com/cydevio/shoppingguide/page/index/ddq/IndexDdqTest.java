/*
 * Robolectric tests of the 咚咚抢 tab of IndexActivity, run against the server that
 * ShopTestSupport.startServer starts. openDdqTab builds the activity, clicks the tab and returns
 * the view of the IndexDdqNewFragment it finds. round reads one round's page view through the
 * ViewPager's PageAdapter. The rounds and their goods arrive after requests finish, so each check
 * on them is polled with waitUntil. The second test sets the server to failing before the tab
 * opens, so the first load ends on the error view.
 */
package com.cydevio.shoppingguide.page.index.ddq;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cydevio.shoppingguide.ShopTestSupport;
import com.cydevio.shoppingguide.page.index.IndexActivity;
import com.cydevio.shoppingguide.ui.adapter.PageAdapter;
import com.cydevio.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app933869.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.cydevio.shoppingguide.ShopTestSupport.shownTexts;
import static com.cydevio.shoppingguide.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqTest {

    /** The 咚咚抢 page's view, after tapping its bottom tab. */
    private static View openDdqTab() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(2).performClick();
        // The fragment is found by its type, not by tag or position, so any other fragments the
        // activity holds are skipped.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof IndexDdqNewFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no 咚咚抢 page");
    }

    /**
     * The view is null until the pager has created that page, which is why callers wait for a
     * non-null result before using it.
     */
    private static View round(ViewPager pager, int index) {
        return ((PageAdapter) pager.getAdapter()).getItem(index).getView();
    }

    @Test
    public void roundsListTheirGoodsEmptyRoundAndRefresh() {
        ShopTestSupport.startServer();
        View ddq = openDdqTab();
        View indicator = ddq.findViewById(R.id.recycler_indicator);
        waitUntil(() -> shownTexts(indicator).contains("20:00"));
        String labels = shownTexts(indicator);
        // Each label holds the round's time and its state, separated by a newline. The three
        // rounds are expected in the states 已开抢, 抢购中 and 即将开始, in time order.
        assertTrue(labels, labels.contains("10:00\n已开抢") && labels.contains("15:00\n抢购中") && labels.contains("20:00\n即将开始"));
        ViewPager pager = (ViewPager) ddq.findViewById(R.id.viewpager);
        waitUntil(() -> round(pager, 0) != null);
        RecyclerView list = (RecyclerView) round(pager, 0).findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        pager.setCurrentItem(2, false);
        // Round 2 is expected to show its empty view, relative_empty_base, rather than goods.
        waitUntil(() -> round(pager, 2) != null && round(pager, 2).findViewById(R.id.relative_empty_base).isShown());

        pager.setCurrentItem(0, false);
        ((GoodsListAdapter) list.getAdapter()).setData(null);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) round(pager, 0).findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true); // as a pull down does: onRefresh loads the round again
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void failedRoundsShowErrorViewAndReloadLoadsAgain() {
        ShopTestSupport.startServer().setFailing(true);
        View ddq = openDdqTab();
        View error = ddq.findViewById(R.id.linear_net_error_reload);
        // The server stays failing until the error view is shown, so the reload button is tested
        // only after a load has really failed.
        waitUntil(error::isShown);
        ShopTestSupport.server.setFailing(false);
        ddq.findViewById(R.id.btn_net_error_reload).performClick();
        waitUntil(() -> shownTexts(ddq.findViewById(R.id.recycler_indicator)).contains("20:00"));
        // After a successful reload the error view must be hidden and relative_tab_bac shown
        // again.
        assertTrue(!error.isShown() && ddq.findViewById(R.id.relative_tab_bac).isShown());
    }
}
