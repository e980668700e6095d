// Stand-in for the SwipeToLoadLayout library (not the original): its refresh callback.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
