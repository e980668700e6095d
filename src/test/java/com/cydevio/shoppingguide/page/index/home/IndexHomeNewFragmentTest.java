/*
 * One Robolectric test drives the home tab of IndexActivity in order. A failing server first
 * brings up the error view, and its reload button then loads five category tabs and the first
 * page's 18 goods. The category pop-up grid switches the ViewPager, and a push intent delivered
 * through newIntent switches it again. While logged out, the message button leads to
 * UserLoginActivity. All steps share one activity, so each step starts from the pager position the
 * previous one left.
 */
package com.cydevio.shoppingguide.page.index.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cydevio.shoppingguide.ShopTestSupport;
import com.cydevio.shoppingguide.aapush.bean.IntentDataBean;
import com.cydevio.shoppingguide.page.index.IndexActivity;
import com.cydevio.shoppingguide.page.personal.login.UserLoginActivity;
import com.cydevio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dataoke.shoppingguide.app933869.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeNewFragmentTest {

    @Test
    public void homeShowsCategoryPagesAndFollowsPopGridPushAndLogin() {
        ShopTestSupport.startServer().setFailing(true);
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        // a failed load shows the error view; its button loads again
        View error = activity.findViewById(R.id.linear_net_error_reload);
        ShopTestSupport.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        ShopTestSupport.server.setFailing(false);
        error.findViewById(R.id.btn_net_error_reload).performClick();
        CustomTabLayout tabs = (CustomTabLayout) activity.findViewById(R.id.index_home_custom_tab);
        ShopTestSupport.waitUntil(() -> tabs.getTabCount() == 5);
        assertEquals("精选 女装 男装 美食 美妆 ", ShopTestSupport.shownTexts(tabs));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The wait below checks getView for null before reading the list, since the first page may
        // not have a view yet.
        Fragment first = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        ShopTestSupport.waitUntil(() -> first.getView() != null && ((RecyclerView) first.getView()
                .findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 18);
        assertEquals("连衣裙", ((TextView) activity.findViewById(R.id.tv_index_home_search_recommend)).getText());

        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        GridView grid = (GridView) activity.findViewById(R.id.index_home_grid_pop_category);
        assertTrue(grid.isShown());
        assertEquals(5, grid.getAdapter().getCount());
        // performItemClick with position 2 and id 2 picks the grid's third entry, and the pager is
        // expected to move to the same index.
        grid.performItemClick(null, 2, 2);
        assertEquals(2, pager.getCurrentItem());

        IntentDataBean push = new IntentDataBean();
        push.setType(6);
        push.setUrl("3");
        // ActivityController.newIntent hands the intent to the running activity, so the pager
        // moves without the activity being rebuilt. With type 6 and url "3" it is expected to land
        // on index 3, titled 美食.
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", push));
        assertEquals(3, pager.getCurrentItem());
        assertEquals("美食", pager.getAdapter().getPageTitle(3));

        // No login happens in this test, so the message button is expected to start
        // UserLoginActivity instead of a message screen.
        activity.findViewById(R.id.linear_index_home_msg_base).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
