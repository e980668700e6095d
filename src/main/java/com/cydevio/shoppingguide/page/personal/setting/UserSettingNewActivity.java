package com.cydevio.shoppingguide.page.personal.setting;

import android.support.v7.app.AppCompatActivity;

public class UserSettingNewActivity extends AppCompatActivity {
}
