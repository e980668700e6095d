package com.cydevio.shoppingguide.page.personal.login;

import android.support.v7.app.AppCompatActivity;

public class UserLoginActivity extends AppCompatActivity {
}
