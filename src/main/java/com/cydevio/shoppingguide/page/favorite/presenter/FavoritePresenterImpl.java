package com.cydevio.shoppingguide.page.favorite.presenter;

import com.cydevio.shoppingguide.page.favorite.FavoriteView;

public class FavoritePresenterImpl implements FavoritePresenter {
    private final FavoriteView view;

    public FavoritePresenterImpl(FavoriteView view) {
        this.view = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void loadCollectList(int code) {
    }
}
