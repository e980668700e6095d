/*
 * Serializable hot-search word from search/hot; assign has no setter, so only deserialization
 * fills it, while name can also be set directly.
 */
package com.cydevio.shoppingguide.model.db;

import java.io.Serializable;

/**
 * 热搜词，assign 为 1 的显示在搜索栏
 */
public class Goods_Search_Hot_New implements Serializable {
    private String name;
    private int assign;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAssign() {
        return assign;
    }
}
