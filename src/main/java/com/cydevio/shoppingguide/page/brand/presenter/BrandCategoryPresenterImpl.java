package com.cydevio.shoppingguide.page.brand.presenter;

import com.cydevio.shoppingguide.page.brand.BrandCategoryView;

public class BrandCategoryPresenterImpl implements BrandCategoryPresenter {
    private final BrandCategoryView view;

    public BrandCategoryPresenterImpl(BrandCategoryView view) {
        this.view = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void loadData(int code) {
    }
}
