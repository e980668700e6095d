/*
 * Settings screen that decides once in onCreate whether to show the not-logged-in text or the
 * logout button, never both. Logout clears the saved token through LoginUtil and closes the
 * screen.
 */
package com.cydevio.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cydevio.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app933869.R;

/**
 * 设置：退出登录（未登录时只显示未登录）
 */
public class UserSettingNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting_new);
        // Read only once, so the screen does not react to a login state change while it stays
        // open.
        boolean loggedIn = LoginUtil.isLoggedIn(this);
        findViewById(R.id.tv_setting_not_login).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        View logout = findViewById(R.id.btn_setting_logout);
        logout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.clearToken(UserSettingNewActivity.this);
                finish();
            }
        });
    }
}
