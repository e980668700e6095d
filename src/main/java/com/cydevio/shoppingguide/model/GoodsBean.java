/*
 * Serializable goods record from goods/list and user/collect; the favorites page counts items with
 * invalid set separately.
 */
package com.cydevio.shoppingguide.model;

import java.io.Serializable;

public class GoodsBean implements Serializable {
    public int id;
    public String title;
    public String pic;
    public double price;
    public double original_price;
    public int sales;
    public boolean invalid;
}
