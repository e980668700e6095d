package com.cydevio.shoppingguide.page.index.nine.presenter;

import com.cydevio.shoppingguide.page.index.nine.NineGatherView;

public class NineGatherPresenter implements NinePresenter {
    private final NineGatherView view;

    public NineGatherPresenter(NineGatherView view) {
        this.view = view;
    }

    @Override
    public void initList() {
    }

    @Override
    public void refreshData(int code) {
    }
}
