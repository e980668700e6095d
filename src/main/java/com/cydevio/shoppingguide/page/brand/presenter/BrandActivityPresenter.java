/*
 * Loads brand/cates and turns it into the brand screen. loadData hides the error layout, sends a
 * signed request on the io scheduler and handles the reply on the main thread. On status 0 it sets
 * the title and top image, builds one BrandCategoryListFragment per category and binds the pager
 * and tabs. A non-zero status or a failed request goes to showError, whose retry button calls
 * loadData again.
 */
package com.cydevio.shoppingguide.page.brand.presenter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.cydevio.shoppingguide.model.BrandCatesBean;
import com.cydevio.shoppingguide.network.ApiClient;
import com.cydevio.shoppingguide.network.ApiSigner;
import com.cydevio.shoppingguide.network.BaseResponse;
import com.cydevio.shoppingguide.page.brand.BrandCategoryListFragment;
import com.cydevio.shoppingguide.page.brand.BrandView;
import com.cydevio.shoppingguide.ui.adapter.PageAdapter;
import com.cydevio.shoppingguide.ui.widget.HackyViewPager;
import com.cydevio.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 品牌入驻主界面：标题、顶部图片和各个 category 的页面（brand/cates）
 */
public class BrandActivityPresenter implements BrandPresenter {
    private final BrandView view;

    public BrandActivityPresenter(BrandView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // Hidden at the start of every attempt, so a retry launched from the error screen clears
        // it.
        view.getNetErrorLayout().setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("brand/cates"));
        ApiClient.create(ApiClient.BASE_URL)
                .getBrandCates(ApiSigner.sign(map, view.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BrandCatesBean>>() {
                    @Override
                    public void accept(BaseResponse<BrandCatesBean> response) {
                        if (response.getStatus() != 0) {
                            showError();
                            return;
                        }
                        BrandCatesBean bean = response.getData();
                        view.getTitleView().setText(bean.title);
                        // Glide loads the picture asynchronously into the top bar image.
                        Glide.with(view.getBaseActivity()).load(bean.pic).into(view.getTopBarImage());
                        List<BrandCategoryListFragment> pages = new ArrayList<>();
                        List<String> names = new ArrayList<>();
                        for (BrandCatesBean.Cate cate : bean.cates) {
                            // pages.size() is read before add, so it gives the zero-based
                            // position: the first category gets 0, the second 1.
                            pages.add(BrandCategoryListFragment.newInstance(cate.id, cate.name, pages.size(), cate.pic, "品牌"));
                            names.add(cate.name);
                        }
                        HackyViewPager pager = view.getViewPager();
                        // Pages and names are filled in the same loop, so tab i is titled with the
                        // name of page i; an empty cates list leaves an empty pager.
                        pager.setAdapter(new PageAdapter(view.getBaseActivity().getSupportFragmentManager(), pages, names));
                        view.getTabLayout().setViewPager(pager);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("BrandActivityPresenter-->" + throwable);
                        showError();
                    }
                });
    }

    private void showError() {
        view.getNetErrorLayout().setVisibility(View.VISIBLE);
        // The listener is replaced on each error rather than added, so repeated failures still
        // trigger one reload per click.
        view.getNetErrorButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }
}
