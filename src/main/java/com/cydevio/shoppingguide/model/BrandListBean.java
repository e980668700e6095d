/*
 * Gson shape of brand/list data: the brand strip entries and the goods shown under them.
 */
package com.cydevio.shoppingguide.model;

import java.util.List;

public class BrandListBean {
    public List<Brand> brands;
    public List<GoodsBean> goods;

    public static class Brand {
        public int id;
        public String name;
        public String logo;
    }
}
