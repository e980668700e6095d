/*
 * Shows the user's consecutive sign-in days and points and lets them sign in. The first load, the
 * reload button and the sign button all go through load(), which differs only in the route it
 * sends. Each call hides the error panel, shows the spinner and sends a signed request on the io
 * scheduler, then handles the reply on the main thread. A zero status fills the state text, any
 * other status shows the server message as a toast, and a transport failure shows the reload
 * panel.
 */
package com.cydevio.shoppingguide.page.point;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydevio.shoppingguide.model.UserBean;
import com.cydevio.shoppingguide.network.ApiClient;
import com.cydevio.shoppingguide.network.ApiSigner;
import com.cydevio.shoppingguide.network.BaseResponse;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.intent.IntentUtil;
import com.dataoke.shoppingguide.app933869.R;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 签到：显示连续签到天数和积分，签到按钮请求 user/sign（今天已签到时显示接口的提示）
 */
public class SignInActivity extends AppCompatActivity {
    private TextView tvSignState;
    private View linearLoading;
    private View linearErrorReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        tvSignState = (TextView) findViewById(R.id.tv_sign_state);
        linearLoading = findViewById(R.id.linear_loading);
        linearErrorReload = findViewById(R.id.linear_net_error_reload);
        // Retry always asks for user/info, not user/sign, so after a failed sign-in the reload
        // only refreshes the counts and the user must press sign again.
        findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load("user/info");
            }
        });
        findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetworkSettings(SignInActivity.this);
            }
        });
        findViewById(R.id.btn_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load("user/sign");
            }
        });
        load("user/info");
    }

    //user/info 或 user/sign，二者都返回签到天数和积分
    private void load(String route) {
        linearErrorReload.setVisibility(View.GONE);
        linearLoading.setVisibility(View.VISIBLE);
        // Only the route goes into the parameter map, encoded under key r; the result of
        // ApiSigner.sign, with this activity as context, is what getUser sends.
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode(route));
        ApiClient.create(ApiClient.BASE_URL)
                .getUser(ApiSigner.sign(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UserBean>>() {
                    @Override
                    public void accept(BaseResponse<UserBean> response) {
                        linearLoading.setVisibility(View.GONE);
                        // Status 0 is success; the string resource receives days first and then
                        // points, so its placeholders must follow that order.
                        if (response.getStatus() == 0) {
                            UserBean user = response.getData();
                            tvSignState.setText(getString(R.string.s_sign_state, user.sign_days, user.point));
                        } else {
                            // On a nonzero status the counts shown before stay on screen and only
                            // the server message appears.
                            Toast.makeText(SignInActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("SignInActivity-->" + throwable);
                        linearLoading.setVisibility(View.GONE);
                        linearErrorReload.setVisibility(View.VISIBLE);
                    }
                });
    }
}
