/*
 * Starts SearchActivity from a given activity, passing the entry source, a properties string and a
 * hot-search entry as intent extras.
 */
package com.cydevio.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.cydevio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cydevio.shoppingguide.page.search.SearchActivity;

public class IntentHelper {
    //从二级分类进入：直接搜索 hotSearch 的名字；其他入口只把它作为输入框提示
    public static final String FROM_CATEGORY = "intent_search_from_category";

    //进入搜索界面，hotSearch 为搜索栏的热搜词
    public static void toSearch(Activity activity, String from, String properties, Goods_Search_Hot_New hotSearch) {
        Intent intent = new Intent(activity, SearchActivity.class);
        // SearchActivity and the tests read these exact keys back, so renaming one breaks the
        // handoff; the hot-search entry is read back with getSerializableExtra.
        intent.putExtra("intent_search_from", from);
        intent.putExtra("intent_properties", properties);
        intent.putExtra("intent_hot_search", hotSearch);
        activity.startActivity(intent);
    }
}
