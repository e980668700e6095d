package com.cydevio.shoppingguide.base;

/**
 * 回调的基类
 */
public interface BaseCallback {
}
