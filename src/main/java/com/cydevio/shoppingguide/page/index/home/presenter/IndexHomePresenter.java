package com.cydevio.shoppingguide.page.index.home.presenter;

import com.cydevio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cydevio.shoppingguide.page.index.home.IndexHomeView;
import com.cydevio.shoppingguide.ui.fragment.GoodsListFragment;

import java.util.ArrayList;
import java.util.List;

public class IndexHomePresenter {
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    private final IndexHomeView view;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    public void loadCategoryData() {
    }

    public void bindCategoryGrid() {
    }

    public void switchToTab(String categoryId) {
    }

    public GoodsListFragment getPage(int position) {
        return null;
    }

    public void openSearch() {
    }

    public void initSignInfo() {
    }

    public void initMessageInfo() {
    }

    public void initStrategy() {
    }

    public void refreshOnVisible() {
    }

    public void resumeTasks() {
    }

    public void pauseTasks() {
    }
}
