/*
 * Records page views and page details by writing them to the debug log with stat-page prefixes,
 * joining the fields with a vertical bar.
 */
package com.cydevio.shoppingguide.util.statistics;

import android.content.Context;

import com.cydevio.shoppingguide.util.common.LogUtil;

/**
 * Stand-in for the analytics service: it only logs each record through LogUtil.
 */
public class StatisticsUtil {

    /**
     * The context is not used; only the page name is logged.
     */
    public static void recordPage(Context context, String page) {
        LogUtil.debug("stat-page-->" + page);
    }

    public static void recordPage(String pageName, String page) {
        LogUtil.debug("stat-page-->" + pageName + "|" + page);
    }

    /**
     * The index, id, name and extra fields are logged in this order after the page name.
     */
    public static void recordPageDetail(String pageName, String index, String id, String name, String extra) {
        LogUtil.debug("stat-page-detail-->" + pageName + "|" + index + "|" + id + "|" + name + "|" + extra);
    }
}
