/*
 * One user/msg entry with title and content, filled by Gson.
 */
package com.cydevio.shoppingguide.model;

public class MsgBean {
    public String title;
    public String content;
}
