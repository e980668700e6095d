/*
 * Robolectric tests of the favourites tab of IndexActivity. openTab clicks the bar's first child
 * and then its fifth, and returns index_collect_top_base. The first test goes from the
 * not-logged-in view through UserLoginActivity to a list of four favourites, one of them 已失效, and
 * deletes that one in manage mode. The second test logs in through ShopTestSupport.login, lets the
 * first loads fail, and checks that the error view's button loads the list. Lists and counters
 * fill asynchronously, so every check on them is wrapped in waitUntil.
 */
package com.cydevio.shoppingguide.page.index.favorite;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevio.shoppingguide.ShopTestSupport;
import com.cydevio.shoppingguide.page.index.IndexActivity;
import com.cydevio.shoppingguide.page.personal.login.UserLoginActivity;
import com.cydevio.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app933869.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectFragmentTest {

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static View openTab(IndexActivity activity) {
        LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.linear_index_tab_bar);
        tabBar.getChildAt(0).performClick();
        tabBar.getChildAt(4).performClick();
        ShopTestSupport.waitUntil(() -> true);
        return activity.findViewById(R.id.index_collect_top_base);
    }

    @Test
    public void loggedOutOpensLoginThenListsAndDeletesTheInvalidFavourite() {
        ShopTestSupport.startServer();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        View page = openTab(activity);
        assertTrue(page.findViewById(R.id.linear_not_login).isShown());
        // Opening the tab while logged out is expected to start UserLoginActivity by itself.
        // getNextStartedActivity only returns the recorded intent and does not run it, so the test
        // builds the login activity itself below.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), started.getComponent().getClassName());

        // The index activity is paused while the login screen runs and resumed only after it
        // finishes. The list is first asserted after resume(), so loading the favourites depends
        // on that resume.
        controller.pause();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, started).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000071");
        login.findViewById(R.id.btn_login).performClick();
        ShopTestSupport.waitUntil(login::isFinishing);
        assertTrue(LoginUtil.isLoggedIn(login));

        controller.resume();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        // Four favourites are expected, matching the counters checked below: 4 in all and 1
        // invalid.
        ShopTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertFalse(page.findViewById(R.id.linear_not_login).isShown());
        assertEquals("4", text(page, R.id.tv_collect_all_num));
        assertEquals("1", text(page, R.id.tv_collect_invalid_num));
        // The invalid favourite is expected at position 3, the last row, so the list is scrolled
        // there before its 已失效 label can be among the shown texts.
        list.scrollToPosition(3);
        ShopTestSupport.waitUntil(() -> ShopTestSupport.shownTexts(list).contains("已失效"));

        // Manage mode is expected to turn the label into 完成 and show the delete bar.
        // linear_invalid_cbx then selects the invalid favourites before delete is clicked.
        page.findViewById(R.id.linear_collect_manage).performClick();
        assertEquals("完成", text(page, R.id.tv_collect_manage));
        assertTrue(page.findViewById(R.id.linear_collect_delete).isShown());
        page.findViewById(R.id.linear_invalid_cbx).performClick();
        page.findViewById(R.id.linear_collect_delete).performClick();
        // Deleting the one invalid favourite takes the list from 4 to 3 and the invalid count from
        // 1 to 0.
        ShopTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("0", text(page, R.id.tv_collect_invalid_num));
    }

    @Test
    public void failedLoadShowsTheErrorViewWhoseButtonLoadsAgain() {
        ShopTestSupport.startServer();
        ShopTestSupport.login("13800000073");
        ShopTestSupport.server.setFailing(true);
        View page = openTab(Robolectric.buildActivity(IndexActivity.class).setup().get());
        View error = page.findViewById(R.id.linear_net_error_reload);
        // the page asks twice on its first show (initData and onVisible): let both failures arrive
        long settled = System.currentTimeMillis() + 500;
        // Both conditions are required. Either request's failure alone would show the error view,
        // so the time bound keeps the reload click from racing the second failure.
        ShopTestSupport.waitUntil(() -> error.isShown() && System.currentTimeMillis() > settled);
        ShopTestSupport.server.setFailing(false);
        page.findViewById(R.id.btn_net_error_reload).performClick();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        ShopTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertFalse(error.isShown());
    }
}
