/*
 * Personal center operations: init wires the screen, and the load methods update the parts that
 * depend on login state.
 */
package com.cydevio.shoppingguide.page.index.personal.presenter;

public interface PersonalCenterPresenter {
    void init();

    void loadUserInfo();

    void loadPointInfo();

    void loadOrderStatus();
}
