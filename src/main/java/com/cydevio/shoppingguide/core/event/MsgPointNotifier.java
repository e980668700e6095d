/*
 * Static registry that fans an unread-count string out to every registered Listener in
 * registration order; register ignores a listener already present by equals.
 */
package com.cydevio.shoppingguide.core.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息红点：post 未读数，"-1" 表示页面已销毁
 */
public class MsgPointNotifier {
    public interface Listener {
        void onMsgPoint(String unread);
    }

    private static final List<Listener> listeners = new ArrayList<>();

    public static void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public static void post(String unread) {
        // Iterates a copy, so a listener may unregister itself during dispatch.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onMsgPoint(unread);
        }
    }
}
