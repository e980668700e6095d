/*
 * Robolectric tests of SearchActivity opened from a category and from the search bar. open builds
 * the activity from an intent whose intent_search_from extra names the entry point and whose
 * intent_hot_search extra carries a Goods_Search_Hot_New named 连衣裙. results reads the
 * GoodsListAdapter of recycler_search_result.
 */
package com.cydevio.shoppingguide.page.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cydevio.shoppingguide.ShopTestSupport;
import com.cydevio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cydevio.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app933869.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static SearchActivity open(String from) {
        Goods_Search_Hot_New hot = new Goods_Search_Hot_New();
        hot.setName("连衣裙");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("intent_search_from", from).putExtra("intent_hot_search", hot);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static GoodsListAdapter results(SearchActivity activity) {
        return (GoodsListAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_search_result)).getAdapter();
    }

    @Test
    public void categoryWordIsSearchedAtOnceAndEmptyKeywordIsRefused() {
        ShopTestSupport.startServer();
        SearchActivity byCategory = open("intent_search_from_category");
        // From a category the hot word is searched at once. Two results are expected, with ids 1
        // and 2 in that order.
        ShopTestSupport.waitUntil(() -> results(byCategory).getItemCount() == 2);
        assertEquals(1, results(byCategory).getData().get(0).id);
        assertEquals(2, results(byCategory).getData().get(1).id);

        // from the search bar the hot word is only the hint: searching with nothing typed is refused
        SearchActivity fromBar = open("intent_search_from_normal_start");
        EditText keyword = (EditText) fromBar.findViewById(R.id.edit_search_keyword);
        assertEquals("连衣裙", keyword.getHint().toString());
        // No toast exists yet, so the toast read after the click can only come from that click.
        assertNull(ShadowToast.getLatestToast());
        fromBar.findViewById(R.id.btn_search).performClick();
        ShopTestSupport.waitUntil(() -> true);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // The refused search leaves the result list empty.
        assertEquals(0, results(fromBar).getItemCount());
    }
}
