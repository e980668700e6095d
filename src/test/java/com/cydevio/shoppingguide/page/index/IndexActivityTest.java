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
import com.dataoke.shoppingguide.app933869.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    private static List<Fragment> shownPages(IndexActivity activity) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // page.getId() != 0: Glide adds a headless fragment (no container) once a goods picture loads
            if (page != null && page.getId() != 0 && page.isAdded() && !page.isHidden()) {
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
            ShopTestSupport.waitUntil(() -> true);
            List<Fragment> shown = shownPages(activity);
            assertEquals(1, shown.size());
            assertEquals(expected[i], shown.get(0).getClass());
            firstShown.add(shown.get(0));
        }
        tabBar.getChildAt(0).performClick();
        assertSame(firstShown.get(0), shownPages(activity).get(0));
        assertEquals(6, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() != 0).count());
    }

    @Test
    public void backKeyIsDecidedByTheShownPage() {
        ShopTestSupport.startServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Home's category pop is closed, so the back key falls through to the activity and finishes it
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        IndexActivity other = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((LinearLayout) other.findViewById(R.id.linear_index_tab_bar)).getChildAt(1).performClick();
        // a key other than back is taken by the category page
        assertTrue(other.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(other.isFinishing());
    }
}
