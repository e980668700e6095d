/*
 * One nine/nav entry, a title and tag, filled by Gson.
 */
package com.cydevio.shoppingguide.model;

public class NineNavBean {
    public String title;
    public String tag;
}
