/*
 * Builds event data for statistics: track writes its fields to the debug log joined by a vertical
 * bar, and buildProperties packs a push flag, a source and a position into a JSON object and
 * returns its text. The context passed to track is not used.
 */
package com.cydevio.shoppingguide.util.stat.event.params;

import android.content.Context;

import com.cydevio.shoppingguide.util.common.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StatParamsBuilder {

    public static void track(Context context, String eventType, String eventName, String pageName,
                             String eventMode, String extra) {
        LogUtil.debug("stat-event-->" + eventType + "|" + eventName + "|" + pageName + "|" + eventMode + "|" + extra);
    }

    public static String buildProperties(boolean isPush, String from, String position) {
        JSONObject properties = new JSONObject();
        try {
            // For example true, "home", "3" gives {"is_push":true,"from":"home","position":"3"}; a
            // null from or position is left out of the object.
            properties.put("is_push", isPush);
            properties.put("from", from);
            properties.put("position", position);
        } catch (JSONException e) {
            // On a JSON error the partial object is still returned.
            LogUtil.error("StatParamsBuilder-->" + e);
        }
        return properties.toString();
    }
}
