package com.cydevio.shoppingguide.page.personal.msg;

import android.support.v7.app.AppCompatActivity;

public class MessageActivity extends AppCompatActivity {
}
