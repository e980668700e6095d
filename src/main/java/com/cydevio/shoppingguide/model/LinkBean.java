/*
 * Plain public fields filled by Gson; any may be null.
 */
package com.cydevio.shoppingguide.model;

/**
 * 配置的入口：名称、图片、跳转地址
 */
public class LinkBean {
    public String name;
    public String pic;
    public String url;
}
