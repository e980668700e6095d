/*
 * Gson shape of index/config data, made of single LinkBean entries and LinkBean lists.
 */
package com.cydevio.shoppingguide.model;

import java.util.List;

public class IndexConfigBean {
    public LinkBean strategy;
    public LinkBean float_ad;
    public List<LinkBean> tools;
    public List<LinkBean> tk_tools;
    public List<LinkBean> activities;
    public LinkBean config_act;
}
