/*
 * Copies each of the fragment's seven annotated view fields out of the inflated layout and later
 * clears them. bind asks the finder for every view by resource id, which fails with a message
 * naming the field when the id is absent, then casts it to the field's declared type. unbind sets
 * the same seven fields back to null, so the fragment no longer holds views that have been
 * destroyed.
 */
package com.cydevio.shoppingguide.page.index.nine;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app933869.R;
import com.cydevio.shoppingguide.ui.widget.HackyViewPager;

/**
 * IndexNineNewFragment------->ViewBinder 辅助类
 */
public class IndexNineNewFragment$$ViewBinder< T extends IndexNineNewFragment > implements ButterKnife.ViewBinder< T > {

    @Override
    public void bind( ButterKnife.Finder finder, T target, Object source ) {

        // The cast target comes from the field's type, so a layout view of another class fails
        // here, with the field named, instead of failing later when the view is used.
        target.recyclerNineNewNavigation = finder.castView( finder.findRequiredView( source,
                R.id.recycler_nine_new_top_navigation, "field 'recyclerNineNewNavigation'" ), R.id.recycler_nine_new_top_navigation, "field 'recyclerNineNewNavigation'" );
        // indicatorBase must exist before IndexNineNewFragment.initData runs, because that method
        // inflates the tab strip into it.
        target.indicatorBase = finder.castView( finder.findRequiredView( source, R.id.tab,
                "field 'indicatorBase'" ), R.id.tab, "field 'indicatorBase'" );
        target.viewpager = finder.castView( finder.findRequiredView( source, R.id.viewpager,
                "field 'viewpager'" ), R.id.viewpager, "field 'viewpager'" );
        target.linearLoading = finder.castView( finder.findRequiredView( source,
                R.id.linear_loading, "field 'linearLoading'" ), R.id.linear_loading,
                "field 'linearLoading'" );
        target.linearErrorReload = finder.castView( finder
                .findRequiredView( source, R.id.linear_net_error_reload, "field 'linearErrorReload'" ), R.id.linear_net_error_reload, "field 'linearErrorReload'" );
        target.tvNetErrorGoNetSetting = finder.castView( finder.findRequiredView( source, R
                .id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'" ), R.id
                .tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'" );
        target.btnErrorReload = finder.castView( finder.findRequiredView( source, R.id
                .btn_net_error_reload, "field 'btnErrorReload'" ), R.id.btn_net_error_reload, "field" +

                " 'btnErrorReload'" );

    }

    /**
     * unbind must clear exactly the fields that bind assigns; a field set above but missed here
     * would keep its view reachable.
     */
    @Override
    public void unbind( T target ) {

        target.recyclerNineNewNavigation = null;
        target.indicatorBase = null;
        target.viewpager = null;

        target.linearLoading = null;

        target.linearErrorReload = null;
        target.tvNetErrorGoNetSetting = null;
        target.btnErrorReload = null;

    }
}
