package com.cydevio.shoppingguide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevio.shoppingguide.model.UserBean;
import com.cydevio.shoppingguide.network.ApiClient;
import com.cydevio.shoppingguide.network.ApiSigner;
import com.cydevio.shoppingguide.network.BaseResponse;
import com.cydevio.shoppingguide.server.ShopServer;
import com.cydevio.shoppingguide.util.common.LoginUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the shop API stand-in once and points the app at it; waits on the main looper.
 */
public final class ShopTestSupport {
    public static ShopServer server;

    public static ShopServer startServer() {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("api.base.url", server.baseUrl());
        }
        server.setFailing(false);
        return server;
    }

    /** Logs the phone in through the app's own API client and keeps the token as the login screen does. */
    public static UserBean login(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiSigner.encode("user/login"));
        params.put("phone", phone);
        BaseResponse<UserBean> response = ApiClient.create(ApiClient.BASE_URL)
                .getUser(ApiSigner.sign(params, RuntimeEnvironment.getApplication())).blockingFirst();
        LoginUtil.saveToken(RuntimeEnvironment.getApplication(), response.getData().token);
        return response.getData();
    }

    public static void waitUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 400; i++) {
                shadowOf(getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(25);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Runs the collector a few times: true once nothing keeps the referent. */
    public static boolean collected(Reference<?> reference) throws InterruptedException {
        for (int i = 0; i < 20 && reference.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        return reference.get() == null;
    }

    /** The texts of the shown TextViews under a view, joined by spaces. */
    public static String shownTexts(View view) {
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.append(shownTexts(group.getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
