package com.cydevio.shoppingguide.page.index.ddq.presenter;

import com.cydevio.shoppingguide.page.index.ddq.IndexDdqListView;

public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {
    private final IndexDdqListView view;

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void loadFirstPage() {
    }

    @Override
    public void sendEvent(int code) {
    }

    @Override
    public void setPage(int page) {
    }
}
