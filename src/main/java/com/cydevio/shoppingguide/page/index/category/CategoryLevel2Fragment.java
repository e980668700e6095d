/*
 * Shows one first-level category as a pager page: its banner image when it has one, then a grid of
 * its second-level categories, each with a name and a picture. The category arrives through the
 * Fragment arguments set by newInstance and is read back in onCreateView, which builds the grid
 * adapter over the category's children list. Tapping a grid cell opens search with that child's
 * name as the query.
 */
package com.cydevio.shoppingguide.page.index.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cydevio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cydevio.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.cydevio.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.cydevio.shoppingguide.ui.widget.MyGridView;
import com.cydevio.shoppingguide.util.intent.IntentHelper;
import com.cydevio.shoppingguide.util.stat.event.params.StatParamsBuilder;
import com.dataoke.shoppingguide.app933869.R;

import java.util.List;

/**
 * 超级分类的一页：一级分类的图片（有才显示）和它的二级分类网格，点击二级分类搜索它的名字
 */
public class CategoryLevel2Fragment extends Fragment {

    /**
     * Stores the category under the "category" argument key, which onCreateView reads back. Create
     * the fragment through this method, or getArguments() holds no category.
     */
    public static CategoryLevel2Fragment newInstance(CategoryLevel1 category) {
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category_level2, container, false);
        CategoryLevel1 category = (CategoryLevel1) getArguments().getSerializable("category");
        ImageView imgLevel1 = (ImageView) rootView.findViewById(R.id.img_category_level1);
        //应用级 Glide：不在 Activity 的 FragmentManager 里加 Glide 的生命周期 Fragment
        final RequestManager glide = Glide.with(getActivity().getApplicationContext());
        // The image view is only made visible here. With a null or empty image, its visibility
        // stays whatever the layout gives it.
        if (!TextUtils.isEmpty(category.getImage())) {
            imgLevel1.setVisibility(View.VISIBLE);
            glide.load(category.getImage()).into(imgLevel1);
        }
        final List<CategoryLevel2> children = category.getChildren();
        MyGridView grid = (MyGridView) rootView.findViewById(R.id.grid_category_level2);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null children list yields an empty grid, so getItem and getView, which index
                // the list directly, are never called for it.
                return children == null ? 0 : children.size();
            }

            @Override
            public Object getItem(int position) {
                return children.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused as they are, so both the name and the picture are
                // rebound below for every position.
                View item = convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_level2, parent, false);
                ((TextView) item.findViewById(R.id.tv_category_level2_name)).setText(children.get(position).getName());
                // Loading into a reused ImageView lets Glide drop the request left on it by the
                // cell's previous position.
                glide.load(children.get(position).getPic())
                        .into((ImageView) item.findViewById(R.id.img_category_level2_pic));
                return item;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //二级分类：直接搜索它的名字
                Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
                // Only the name is passed on; the child's id plays no part in the search.
                hotSearch.setName(children.get(position).getName());
                IntentHelper.toSearch(getActivity(), IntentHelper.FROM_CATEGORY,
                        StatParamsBuilder.buildProperties(false, "超级分类", hotSearch.getName()), hotSearch);
            }
        });
        return rootView;
    }
}
