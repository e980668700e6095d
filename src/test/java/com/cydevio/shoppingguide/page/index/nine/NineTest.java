/*
 * Robolectric tests of the 9.9 tab of IndexActivity and of NineGatherGoodsListActivity. The first
 * test opens the tab through the bar's fourth child and reaches its views through the static
 * IndexNineNewFragment.refreshLayout. It checks the two zone buttons, the four category tabs, the
 * goods of the third category, and the intent a zone click starts. The second test starts the
 * gather list straight from an intent with a failing server, reloads, and checks that every listed
 * price is at most 19.9. ids collects a GoodsListAdapter's goods ids in list order for comparison.
 */
package com.cydevio.shoppingguide.page.index.nine;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cydevio.shoppingguide.ShopTestSupport;
import com.cydevio.shoppingguide.model.GoodsBean;
import com.cydevio.shoppingguide.page.index.IndexActivity;
import com.cydevio.shoppingguide.ui.adapter.GoodsListAdapter;
import com.cydevio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dataoke.shoppingguide.app933869.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NineTest {

    private static List<Integer> ids(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        // Reads the adapter's data, not the rows on screen, so goods that are not yet bound to a
        // visible row still count.
        for (GoodsBean goods : ((GoodsListAdapter) list.getAdapter()).getData()) {
            ids.add(goods.id);
        }
        return ids;
    }

    @Test
    public void nineTabShowsZonesAndCategoryPagesAtMostNinePointNine() {
        ShopTestSupport.startServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(3).performClick();
        // The page's views are read through the static field refreshLayout rather than through the
        // fragment manager, so this depends on that field having been set when the tab opened.
        View page = IndexNineNewFragment.refreshLayout;
        RecyclerView nav = (RecyclerView) page.findViewById(R.id.recycler_nine_new_top_navigation);
        CustomTabLayout tabs = (CustomTabLayout) page.findViewById(R.id.custom_smart_text_tab);
        // The wait ends only when both the 2 zones and the 4 category tabs are present.
        ShopTestSupport.waitUntil(() -> nav.getChildCount() == 2 && tabs.getTabCount() == 4);
        assertEquals("9.9包邮 19.9特惠 ", ShopTestSupport.shownTexts(nav));
        assertEquals("女装 男装 美食 美妆 ", ShopTestSupport.shownTexts(tabs));

        // Clicking tab 2, 美食 in the title order above, is expected to move the pager to index 2.
        // Only then is that page's list looked up.
        tabs.getTabAt(2).performClick();
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewpager);
        ShopTestSupport.waitUntil(() -> pager.getCurrentItem() == 2);
        RecyclerView list = (RecyclerView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(2).getView().findViewById(R.id.swipe_target);
        ShopTestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // List equality checks both order and length, so a fourth item or the same ids in another
        // order fails this.
        assertEquals(Arrays.asList(11, 13, 14), ids(list));

        // Child 1 of nav is the second zone, 19.9特惠. Its intent is expected to carry that title
        // under intent_title and the tag "19.9" under intent_tag.
        nav.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("19.9特惠", started.getStringExtra("intent_title"));
        assertEquals("19.9", started.getStringExtra("intent_tag"));
    }

    @Test
    public void gatherListShowsGoodsUpToItsTagAfterReloadAndBackFinishes() {
        ShopTestSupport.startServer().setFailing(true);
        // The intent carries the same two extras the zone click builds, so this starts the list
        // just as the 19.9特惠 button would.
        Intent intent = new Intent().putExtra("intent_title", "19.9特惠").putExtra("intent_tag", "19.9");
        NineGatherGoodsListActivity activity = Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent)
                .setup().get();
        View error = activity.findViewById(R.id.linear_net_error_reload);
        ShopTestSupport.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        ShopTestSupport.server.setFailing(false);
        activity.findViewById(R.id.btn_net_error_reload).performClick();
        RecyclerView list = activity.getRecyclerView();
        ShopTestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Ten goods are expected, each priced at or below 19.9, the value passed as intent_tag.
        assertEquals(10, list.getAdapter().getItemCount());
        for (GoodsBean goods : ((GoodsListAdapter) list.getAdapter()).getData()) {
            assertTrue(goods.price <= 19.9);
        }
        // After a successful reload the error view must be GONE, not merely invisible.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("19.9特惠 ", ShopTestSupport.shownTexts(activity.findViewById(R.id.tv_goods_list_title)));

        // The back button is expected to finish the activity, so isFinishing is true right after
        // the click.
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
