/*
 * Serializable second-level category with an id, a name and a picture. The grid shows the name and
 * picture, and search uses the name.
 */
package com.cydevio.shoppingguide.page.index.category.bean;

import java.io.Serializable;

/**
 * 二级分类
 */
public class CategoryLevel2 implements Serializable {
    private int id;
    private String name;
    private String pic;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
