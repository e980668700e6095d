/*
 * Generic envelope Gson fills from each reply; callers check getStatus before reading getData,
 * whose type the ApiClient method fixes.
 */
package com.cydevio.shoppingguide.network;

/**
 * 接口返回：status 为 0 表示成功
 */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
