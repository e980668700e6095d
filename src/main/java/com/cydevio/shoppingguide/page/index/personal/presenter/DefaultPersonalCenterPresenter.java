package com.cydevio.shoppingguide.page.index.personal.presenter;

import com.cydevio.shoppingguide.page.index.personal.PersonalCenterView;

public class DefaultPersonalCenterPresenter implements PersonalCenterPresenter {
    private final PersonalCenterView view;

    public DefaultPersonalCenterPresenter(PersonalCenterView view) {
        this.view = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void loadUserInfo() {
    }

    @Override
    public void loadPointInfo() {
    }

    @Override
    public void loadOrderStatus() {
    }
}
