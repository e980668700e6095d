package com.cydevio.shoppingguide.page.point;

import android.support.v7.app.AppCompatActivity;

public class SignInActivity extends AppCompatActivity {
}
