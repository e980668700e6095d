/*
 * Contract for the second-level brand page: init wires views, loadData fetches.
 */
package com.cydevio.shoppingguide.page.brand.presenter;

public interface BrandCategoryPresenter {
    void init();

    void loadData(int code);
}
