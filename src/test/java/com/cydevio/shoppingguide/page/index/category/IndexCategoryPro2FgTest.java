/*
 * Robolectric test of the category tab on the main screen. It makes the server fail, waits for the
 * reload layout, recovers the server and reloads, then checks the four first-level tabs. It taps
 * the third tab and expects the vertical pager to move there and the tab to be checked. Finally it
 * taps a second-level grid item and expects SearchActivity to be started with that item as the
 * hot-search extra.
 */
package com.cydevio.shoppingguide.page.index.category;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cydevio.shoppingguide.ShopTestSupport;
import com.cydevio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cydevio.shoppingguide.page.index.IndexActivity;
import com.cydevio.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.cydevio.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.cydevio.shoppingguide.page.search.SearchActivity;
import com.dataoke.shoppingguide.app933869.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.cydevio.shoppingguide.ShopTestSupport.shownTexts;
import static com.cydevio.shoppingguide.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro2FgTest {

    @Test
    public void failedLoadReloadsThenTabsMovePagerAndLevel2OpensSearch() {
        ShopTestSupport.startServer().setFailing(true);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(1).performClick();
        // The category fragment is taken as the second in the manager, added after home by the
        // click on tab 1.
        Fragment category = activity.getSupportFragmentManager().getFragments().get(1);
        View page = category.getView();
        View error = page.findViewById(R.id.linear_net_error_reload);
        waitUntil(() -> error.isShown());
        ShopTestSupport.server.setFailing(false);
        page.findViewById(R.id.btn_net_error_reload).performClick();
        VerticalTabLayout tabs = (VerticalTabLayout) page.findViewById(R.id.tab_layout_category_level1);
        DummyViewPager pager = (DummyViewPager) page.findViewById(R.id.vertical_viewpager_category_level1);
        // The tabs and the first page's grid fill at different times, so the test waits for both
        // before asserting.
        waitUntil(() -> tabs.getTabCount() == 4 && shownTexts(pager).contains("连衣裙"));
        assertEquals("女装 男装 美食 美妆 ", shownTexts(tabs));
        assertFalse(error.isShown());
        // Only the first category's page is shown so far, so items from another category must not
        // appear yet.
        assertFalse(shownTexts(pager).contains("零食"));

        // Clicking tab index 2 must move the pager to page 2 and mark that tab as checked.
        tabs.getTabAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(2).isChecked());
        waitUntil(() -> shownTexts(pager).contains("零食 坚果 茶饮"));

        // the shown page of 美食
        GridView grid = category.getChildFragmentManager().getFragments().stream()
                .filter(f -> f != null && f.getView() != null)
                .map(f -> (GridView) f.getView().findViewById(R.id.grid_category_level2))
                .filter(g -> g != null && shownTexts(g).startsWith("零食")).findFirst().get();
        // Clicks the first cell of the shown grid, as a user tap would.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Robolectric records the intent the activity tried to start without launching it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        // The extra carries the tapped second-level name, the first cell of that grid.
        assertEquals("零食", ((Goods_Search_Hot_New) started.getSerializableExtra("intent_hot_search")).getName());
    }
}
