/*
 * Contract for the brand main screen: loadData fetches and shows categories.
 */
package com.cydevio.shoppingguide.page.brand.presenter;

public interface BrandPresenter {
    void loadData();
}
