package com.cydevio.shoppingguide.page.brand.presenter;

import com.cydevio.shoppingguide.page.brand.BrandView;

public class BrandActivityPresenter implements BrandPresenter {
    private final BrandView view;

    public BrandActivityPresenter(BrandView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }
}
