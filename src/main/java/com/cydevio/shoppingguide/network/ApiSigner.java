/*
 * Builds signed query maps: encode turns a route into single-line Base64 for r, and sign copies
 * the caller's params, adds token and time, and appends an MD5 sign computed over all of them.
 */
package com.cydevio.shoppingguide.network;

import android.content.Context;
import android.util.Base64;

import com.cydevio.shoppingguide.util.common.LoginUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：r 为路由的 Base64，sign 为其余参数按键排序后 k=v&... 的 MD5
 */
public class ApiSigner {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String route) {
        return Base64.encodeToString(route.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static Map<String, String> sign(Map<String, Object> params, Context context) {
        // TreeMap keeps keys in natural string order, so the hashed text is the same for the same
        // values whatever order the caller used.
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Every value becomes a string; a null value becomes "null".
            signed.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (LoginUtil.isLoggedIn(context)) {
            // Added only when logged in, replacing any token the caller put in.
            signed.put("token", LoginUtil.getToken(context));
        }
        signed.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        // With r=X, cid=3, time=1000 and no login, the text is cid=3&r=X&time=1000; sign is put
        // afterwards, so it is not hashed.
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            if (plain.length() > 0) {
                plain.append('&');
            }
            plain.append(entry.getKey()).append('=').append(entry.getValue());
        }
        signed.put("sign", md5(plain.toString()));
        return signed;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))) {
                // Each digest byte becomes two lowercase hex digits (10 becomes 0a), so the result
                // is 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
