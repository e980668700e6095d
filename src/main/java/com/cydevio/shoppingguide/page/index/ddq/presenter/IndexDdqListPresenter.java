package com.cydevio.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {
    void loadFirstPage();

    void sendEvent(int code);

    void setPage(int page);
}
