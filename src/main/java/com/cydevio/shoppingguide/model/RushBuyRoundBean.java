/*
 * Read-only ddq/rounds entry: only getters exist, so deserialization alone fills the private
 * fields, and both status and display text are strings.
 */
package com.cydevio.shoppingguide.model;

import java.io.Serializable;

/**
 * 咚咚抢场次
 */
public class RushBuyRoundBean implements Serializable {
    private int id;
    private String round_show;
    private String status;

    public int getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }

    public String getStatus() {
        return status;
    }
}
