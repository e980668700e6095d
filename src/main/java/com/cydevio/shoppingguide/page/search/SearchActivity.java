/*
 * Searches goods by keyword and lists them with the shared goods adapter. search() trims the edit
 * text and refuses an empty keyword with a toast. Otherwise it sends a signed goods/list request
 * with the keyword and, on the main thread, either replaces the list or shows the reload panel.
 * The search button and the reload button both reach search() through onClick, so a retry uses
 * whatever text is in the box at that moment. A hot-search item passed in the intent can start a
 * search at once or only fill the hint.
 */
package com.cydevio.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cydevio.shoppingguide.model.GoodsBean;
import com.cydevio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cydevio.shoppingguide.network.ApiClient;
import com.cydevio.shoppingguide.network.ApiSigner;
import com.cydevio.shoppingguide.network.BaseResponse;
import com.cydevio.shoppingguide.ui.adapter.GoodsListAdapter;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.intent.IntentHelper;
import com.cydevio.shoppingguide.util.intent.IntentUtil;
import com.dataoke.shoppingguide.app933869.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索：关键词的商品（goods/list?keyword=），空关键词不搜索
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText editKeyword;
    private View linearLoading;
    private View linearErrorReload;
    private final GoodsListAdapter adapter = new GoodsListAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        editKeyword = (EditText) findViewById(R.id.edit_search_keyword);
        linearLoading = findViewById(R.id.linear_loading);
        linearErrorReload = findViewById(R.id.linear_net_error_reload);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_search_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_net_error_reload).setOnClickListener(this);
        findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetworkSettings(SearchActivity.this);
            }
        });
        // The extra is optional; a missing item, or one with an empty name, leaves the box
        // untouched.
        Goods_Search_Hot_New hotSearch = (Goods_Search_Hot_New) getIntent().getSerializableExtra("intent_hot_search");
        if (hotSearch != null && !TextUtils.isEmpty(hotSearch.getName())) {
            // Coming from a category, the name becomes real text and is searched at once. From
            // anywhere else it is only a hint, and since a hint is not text, pressing search on
            // the empty box shows the empty-keyword toast.
            if (IntentHelper.FROM_CATEGORY.equals(getIntent().getStringExtra("intent_search_from"))) {
                editKeyword.setText(hotSearch.getName());
                search();
            } else {
                editKeyword.setHint(hotSearch.getName());
            }
        }
    }

    /**
     * Shared by btn_search and btn_net_error_reload; it does not check which view was clicked.
     */
    @Override
    public void onClick(View v) {
        search();
    }

    private void search() {
        // Trimming means "  shoes " is sent as "shoes", and a box holding only spaces counts as
        // empty, so no request goes out.
        String keyword = editKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, R.string.s_search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        linearErrorReload.setVisibility(View.GONE);
        linearLoading.setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("goods/list"));
        map.put("keyword", keyword);
        ApiClient.create(ApiClient.BASE_URL)
                .getGoodsList(ApiSigner.sign(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<GoodsBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<GoodsBean>> response) {
                        linearLoading.setVisibility(View.GONE);
                        // A nonzero status keeps the previous results in the list and shows the
                        // reload panel.
                        if (response.getStatus() != 0) {
                            linearErrorReload.setVisibility(View.VISIBLE);
                            return;
                        }
                        // setData replaces the list and clears any checked ids; null data leaves
                        // an empty list.
                        adapter.setData(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("SearchActivity-->" + throwable);
                        linearLoading.setVisibility(View.GONE);
                        linearErrorReload.setVisibility(View.VISIBLE);
                    }
                });
    }
}
