/*
 * Gson shape of brand/cates data: a title, top picture and the category tabs.
 */
package com.cydevio.shoppingguide.model;

import java.util.List;

public class BrandCatesBean {
    public String title;
    public String pic;
    public List<Cate> cates;

    public static class Cate {
        public int id;
        public String name;
        public String pic;
    }
}
