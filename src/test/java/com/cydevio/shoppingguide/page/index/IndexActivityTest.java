/*
 * Robolectric tests of the main screen's six bottom tabs. They check that each tab shows exactly
 * one page of the expected fragment class and that revisiting a tab reuses its page. They check
 * that closing the activity while every tab is still loading raises no undelivered RxJava errors
 * or logged exceptions and lets the activity be collected. They also check that key handling
 * depends on the shown page.
 */
package com.cydevio.shoppingguide.page.index;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.cydevio.shoppingguide.ShopTestSupport;
import com.cydevio.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.cydevio.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.cydevio.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.cydevio.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.cydevio.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.cydevio.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.cydevio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dataoke.shoppingguide.app933869.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * Collects the BaseChildFragment pages that are not hidden; the tests expect exactly one after
     * each tab click.
     */
    private static List<Fragment> shownPages(IndexActivity activity) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof BaseChildFragment && !page.isHidden()) {
                shown.add(page);
            }
        }
        return shown;
    }

    @Test
    public void eachBottomTabShowsItsOwnPageOnceAdded() {
        ShopTestSupport.startServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.linear_index_tab_bar);
        Class<?>[] expected = {IndexHomeNewFragment.class, IndexCategoryPro2Fg.class, IndexDdqNewFragment.class,
                IndexNineNewFragment.class, IndexCollectFragment.class, IndexPersonalCenterFragment.class};
        assertEquals(6, tabBar.getChildCount());
        List<Fragment> firstShown = new ArrayList<>();
        for (int i = 0; i < expected.length; i++) {
            tabBar.getChildAt(i).performClick();
            // An always-true condition idles the main looper once, so the click's fragment
            // transaction is committed before pages are counted.
            ShopTestSupport.waitUntil(() -> true);
            List<Fragment> shown = shownPages(activity);
            assertEquals(1, shown.size());
            assertEquals(expected[i], shown.get(0).getClass());
            firstShown.add(shown.get(0));
        }
        // Returning to tab 0 must show the same instance created the first time, not a new one.
        tabBar.getChildAt(0).performClick();
        assertSame(firstShown.get(0), shownPages(activity).get(0));
    }

    /** Opens every tab and closes the activity while their first answers are still on the way. */
    private static WeakReference<IndexActivity> closeWhileTabsLoad() throws InterruptedException {
        // Clicking every tab starts each page's first load.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        LinearLayout tabBar = (LinearLayout) controller.get().findViewById(R.id.linear_index_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).performClick();
        }
        // Gives the loads time to get under way before destroy, so their answers come back after
        // the activity is gone.
        Thread.sleep(500);
        controller.pause().stop().destroy();
        // Returned from a separate method as a weak reference so no strong local reference
        // survives into the check.
        return new WeakReference<>(controller.get());
    }

    @Test
    public void closedWhileTabsLoadLateAnswersDoNothingAndNothingKeepsIt() throws InterruptedException {
        ShopTestSupport.startServer();
        List<Throwable> undelivered = new ArrayList<>();
        // RxJava sends errors it cannot deliver to a disposed subscriber to this global handler,
        // so collecting them shows whether late answers reached a dead screen.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            WeakReference<IndexActivity> closed = closeWhileTabsLoad();
            final long until = System.currentTimeMillis() + 500;
            // Keeps idling the main looper for half a second so any late answers get handled.
            ShopTestSupport.waitUntil(() -> System.currentTimeMillis() > until);
            assertEquals("[]", undelivered.toString());
            // LogUtil writes under this tag, so any logged exception from the app fails the test.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("shoppingguide")) {
                assertFalse(item.msg, item.msg.contains("Exception"));
            }
            assertTrue(ShopTestSupport.collected(closed));
        } finally {
            // Restores the global RxJava handler so later tests are not affected.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void backKeyIsDecidedByTheShownPage() {
        ShopTestSupport.startServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Home's category pop is closed, so the back key falls through to the activity and finishes it
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A fresh activity starts on the home tab, where back finishes the activity.
        assertTrue(activity.isFinishing());
        // A second activity is used because the first is already finishing.
        IndexActivity other = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((LinearLayout) other.findViewById(R.id.linear_index_tab_bar)).getChildAt(1).performClick();
        // a key other than back is taken by the category page
        assertTrue(other.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        // The category page consumes the menu key, so the activity keeps running.
        assertFalse(other.isFinishing());
    }
}
