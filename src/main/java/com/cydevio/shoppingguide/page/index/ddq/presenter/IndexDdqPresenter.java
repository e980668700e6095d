/*
 * Contract for loading the round tabs and their pages.
 */
package com.cydevio.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {
    void loadPages();
}
