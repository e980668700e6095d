/*
 * Public-field user record; numeric counters default to 0 and signed to false when a reply omits
 * them.
 */
package com.cydevio.shoppingguide.model;

/**
 * user/login、user/info、user/sign 返回的用户信息
 */
public class UserBean {
    public String token;
    public String nickname;
    public String logo;
    public int point;
    public String estimate_month;
    public String estimate_today;
    public boolean signed;
    public int sign_days;
    public int unread;
}
