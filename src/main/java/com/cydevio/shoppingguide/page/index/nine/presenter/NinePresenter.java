/*
 * Contract for NineGatherPresenter: initList wires the list once, and refreshData(code) loads the
 * goods.
 */
package com.cydevio.shoppingguide.page.index.nine.presenter;

public interface NinePresenter {
    void initList();

    void refreshData(int code);
}
