/*
 * Plain mutable holder for one event's type, name, page, mode and extra text, all strings that
 * start out null. Type, name, page and mode each have a getter and setter, while extra has only a
 * getter here.
 */
package com.cydevio.shoppingguide.util.stat.event.params;

public class StatParams {
    private String eventType;
    private String eventName;
    private String pageName;
    private String eventMode;
    private String extra;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getEventMode() {
        return eventMode;
    }

    public void setEventMode(String eventMode) {
        this.eventMode = eventMode;
    }

    public String getExtra() {
        return extra;
    }
}
