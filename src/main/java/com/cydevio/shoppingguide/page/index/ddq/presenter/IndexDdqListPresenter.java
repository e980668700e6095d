/*
 * Presenter contract for a goods list: setup, loading by code, and page display.
 */
package com.cydevio.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {
    void loadFirstPage();

    void loadData(int code);

    void setPage(int page);
}
