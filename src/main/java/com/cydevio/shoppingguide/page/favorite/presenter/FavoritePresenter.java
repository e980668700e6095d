/*
 * Contract for the favorites page: init wires views, loadCollectList fetches favorites.
 */
package com.cydevio.shoppingguide.page.favorite.presenter;

public interface FavoritePresenter {
    void init();

    void loadCollectList(int code);
}
