/*
 * Callback interface that adds a parameterless result notification to BaseCallback.
 */
package com.cydevio.shoppingguide.page.personal.login.callback;

import com.cydevio.shoppingguide.base.BaseCallback;

/**
 * 登录回调
 */
public interface LoginCallback extends BaseCallback {
    /**
     * Takes no arguments, so no result data is passed through it.
     */
    void onResult();
}
