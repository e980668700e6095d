package com.cydevio.shoppingguide.page.index.nine.presenter;

import com.cydevio.shoppingguide.page.index.nine.IndexNineView;

public class IndexNinePresenter {
    private final IndexNineView view;

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
    }

    public void refreshData(int code) {
    }

    public void refresh() {
    }

    public void jumpToUrl(String url) {
    }
}
