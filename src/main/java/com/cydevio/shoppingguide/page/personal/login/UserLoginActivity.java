/*
 * Logs the user in by phone number. A click trims the input, rejects empty text and sends a signed
 * user/login request. On status 0 the returned token is saved through LoginUtil, and the
 * activity's own LoginCallback finishes it. A non-zero status shows the server message and a
 * network failure shows s_net_error; in both cases the screen stays open.
 */
package com.cydevio.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cydevio.shoppingguide.model.UserBean;
import com.cydevio.shoppingguide.network.ApiClient;
import com.cydevio.shoppingguide.network.ApiSigner;
import com.cydevio.shoppingguide.network.BaseResponse;
import com.cydevio.shoppingguide.page.personal.login.callback.LoginCallback;
import com.cydevio.shoppingguide.util.common.LogUtil;
import com.cydevio.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app933869.R;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录（替身，不是真正的登录服务）：手机号经 user/login 换取 token，LoginUtil 保存后由 LoginCallback 关闭页面
 */
public class UserLoginActivity extends AppCompatActivity implements View.OnClickListener, LoginCallback {
    private EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        etPhone = (EditText) findViewById(R.id.et_login_phone);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Example: "  12 " becomes "12", while input of only whitespace becomes empty and is
        // rejected.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.s_input_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        login(phone, this);
    }

    /**
     * Sends user/login through getUser, so the response carries a UserBean whose token is kept.
     */
    private void login(String phone, final LoginCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("user/login"));
        map.put("phone", phone);
        ApiClient.create(ApiClient.BASE_URL)
                .getUser(ApiSigner.sign(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UserBean>>() {
                    @Override
                    public void accept(BaseResponse<UserBean> response) {
                        if (response.getStatus() != 0) {
                            Toast.makeText(UserLoginActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The token is saved before onResult, so it is stored by the time the
                        // activity finishes.
                        LoginUtil.saveToken(UserLoginActivity.this, response.getData().token);
                        callback.onResult();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("UserLoginActivity-->" + throwable);
                        Toast.makeText(UserLoginActivity.this, R.string.s_net_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onResult() {
        finish();
    }
}
