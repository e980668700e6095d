/*
 * Smoke run of the main screen. It starts the test shop server, opens IndexActivity, then taps
 * each bottom tab in turn and prints the tab's label together with all texts shown in the content
 * frame. It makes no assertions.
 */
package com.cydevio.shoppingguide;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevio.shoppingguide.page.index.IndexActivity;
import com.dataoke.shoppingguide.app933869.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: opens IndexActivity against the shop API stand-in and prints what each tab shows.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ShopTestSupport.startServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.linear_index_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).performClick();
            // Waits a fixed 1.5 seconds per tab while idling the main looper, so the tab's loading
            // can finish and render before its texts are read.
            final long until = System.currentTimeMillis() + 1500;
            ShopTestSupport.waitUntil(() -> System.currentTimeMillis() > until);
            // Newlines are replaced so each tab's output stays on one line.
            System.out.println("[" + ((TextView) tabBar.getChildAt(i)).getText() + "] "
                    + ShopTestSupport.shownTexts(activity.findViewById(R.id.frame_index_content)).replace('\n', ' '));
        }
    }
}
