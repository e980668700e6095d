/*
 * Keeps the login token in a private SharedPreferences file reached through the application
 * context, and treats the user as logged in whenever a non-empty token is stored.
 */
package com.cydevio.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class LoginUtil {
    private static final String PREFS = "user_login";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        // A missing key yields null, and both null and an empty string count as logged out.
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    public static void saveToken(Context context, String token) {
        // apply writes to disk in the background, but getToken sees the new value at once.
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }

    public static void clearToken(Context context) {
        prefs(context).edit().remove(KEY_TOKEN).apply();
    }
}
