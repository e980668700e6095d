/*
 * Shows the user's messages. onCreate binds the list, loading and error views, then loadMessages
 * requests user/msg and renders each message as its title and content on two lines. On success it
 * posts "0" to MsgPointNotifier. The reload button reruns loadMessages, and the other error link
 * opens network settings. A non-zero status and a network failure both hide loading and show the
 * error view, and neither one posts to the notifier.
 */
package com.cydevio.shoppingguide.page.personal.msg;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cydevio.shoppingguide.core.event.MsgPointNotifier;
import com.cydevio.shoppingguide.model.MsgBean;
import com.cydevio.shoppingguide.network.ApiClient;
import com.cydevio.shoppingguide.network.ApiSigner;
import com.cydevio.shoppingguide.network.BaseResponse;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.intent.IntentUtil;
import com.dataoke.shoppingguide.app933869.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 消息：列出 user/msg（标题 + 内容），读过后清除首页的消息红点
 */
public class MessageActivity extends AppCompatActivity {
    private ListView listMessage;
    private View linearLoading;
    private View linearErrorReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        listMessage = (ListView) findViewById(R.id.list_message);
        linearLoading = findViewById(R.id.linear_loading);
        linearErrorReload = findViewById(R.id.linear_net_error_reload);
        findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMessages();
            }
        });
        findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetworkSettings(MessageActivity.this);
            }
        });
        loadMessages();
    }

    private void loadMessages() {
        // Reset first, so a reload from the error view hides it and shows loading again.
        linearErrorReload.setVisibility(View.GONE);
        linearLoading.setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("user/msg"));
        ApiClient.create(ApiClient.BASE_URL)
                .getMessages(ApiSigner.sign(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<MsgBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<MsgBean>> response) {
                        linearLoading.setVisibility(View.GONE);
                        if (response.getStatus() != 0) {
                            linearErrorReload.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Example: a message titled Sale with content Ends today becomes one row,
                        // with Sale, a newline, then Ends today. An empty list gives an empty
                        // adapter.
                        List<String> items = new ArrayList<>();
                        for (MsgBean msg : response.getData()) {
                            items.add(msg.title + "\n" + msg.content);
                        }
                        listMessage.setAdapter(new ArrayAdapter<>(MessageActivity.this, android.R.layout.simple_list_item_1, items));
                        // Posted only after the list is shown, so a failed load leaves the
                        // notifier untouched.
                        MsgPointNotifier.post("0");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("MessageActivity-->" + throwable);
                        linearLoading.setVisibility(View.GONE);
                        linearErrorReload.setVisibility(View.VISIBLE);
                    }
                });
    }
}
