/*
 * Robolectric tests of the brand sale screen against the test shop server. One checks the title,
 * the three category tabs, the first category's brand row and goods ids, and that the back button
 * finishes the screen. Another checks that the closed screen can be garbage collected. The third
 * makes the server fail, expects the error layout, then recovers the server and reloads through
 * the error button.
 */
package com.cydevio.shoppingguide.page.brand;

import android.content.Intent;
import android.view.View;

import com.cydevio.shoppingguide.ShopTestSupport;
import com.cydevio.shoppingguide.model.GoodsBean;
import com.cydevio.shoppingguide.ui.adapter.GoodsListAdapter;
import com.cydevio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dataoke.shoppingguide.app933869.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BrandActivityTest {

    private static BrandActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class);
        // setup runs create, start and resume, so loading has begun when this returns.
        return Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
    }

    private static String tabs(BrandActivity activity) {
        return ShopTestSupport.shownTexts(activity.findViewById(R.id.custom_smart_text_tab));
    }

    @Test
    public void showsTitleTabsAndTheFirstCategorysBrandsAndGoods() {
        ShopTestSupport.startServer();
        BrandActivity activity = open();
        // Tabs come from an asynchronous load, so the test waits until all three exist before
        // checking them.
        ShopTestSupport.waitUntil(() -> ((CustomTabLayout) activity.findViewById(R.id.custom_smart_text_tab)).getTabCount() == 3);
        assertEquals("品牌特卖", activity.getTitleView().getText().toString());
        assertEquals("服饰 美食 美妆 ", tabs(activity));
        // Fragment 0 is taken as the first category's page, so the test relies on that fragment
        // being added first.
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        GoodsListAdapter goods = (GoodsListAdapter) ((BrandCategoryListFragment) activity.getSupportFragmentManager()
                .getFragments().get(0)).getRecyclerList().getAdapter();
        // The goods list and the brand row fill separately, so the test waits for both before
        // asserting exact texts.
        ShopTestSupport.waitUntil(() -> goods.getItemCount() > 0
                && ShopTestSupport.shownTexts(page.findViewById(R.id.recycler_brand_bac)).contains("棉麻坊"));
        assertEquals("优衣小铺 棉麻坊 ", ShopTestSupport.shownTexts(page.findViewById(R.id.recycler_brand_bac)));
        List<Integer> ids = new ArrayList<>();
        for (GoodsBean bean : goods.getData()) {
            ids.add(bean.id);
        }
        // The goods must arrive in the server's order, ids 1 through 9.
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9]", ids.toString());
        assertEquals(View.GONE, page.findViewById(R.id.linear_loading).getVisibility());
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Kept in its own method so no local variable in the test still holds the activity strongly
     * once it returns.
     */
    private static WeakReference<BrandActivity> openLoadAndClose() {
        ActivityController<BrandActivity> controller = Robolectric.buildActivity(BrandActivity.class).setup();
        ShopTestSupport.waitUntil(() -> tabs(controller.get()).equals("服饰 美食 美妆 "));
        controller.get().findViewById(R.id.linear_left_back).performClick();
        // Back only marks the activity finishing; the controller then drives it through destroy so
        // any cleanup has run before the reference is checked.
        controller.pause().stop().destroy();
        return new WeakReference<>(controller.get());
    }

    @Test
    public void closedScreenIsNotKeptAlive() throws InterruptedException {
        ShopTestSupport.startServer();
        // True means nothing, such as a listener or a pending request, still holds the destroyed
        // activity.
        assertTrue(ShopTestSupport.collected(openLoadAndClose()));
    }

    @Test
    public void failedLoadShowsTheErrorLayoutAndItsButtonLoadsAgain() {
        ShopTestSupport.startServer().setFailing(true);
        BrandActivity activity = open();
        ShopTestSupport.waitUntil(() -> activity.getNetErrorLayout().isShown());
        // The server recovers before the retry click, so the reload started by the button
        // succeeds.
        ShopTestSupport.server.setFailing(false);
        activity.getNetErrorButton().performClick();
        ShopTestSupport.waitUntil(() -> tabs(activity).equals("服饰 美食 美妆 "));
        assertEquals(View.GONE, activity.getNetErrorLayout().getVisibility());
    }
}
