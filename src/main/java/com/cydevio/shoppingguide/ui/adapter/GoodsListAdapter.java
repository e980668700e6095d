/*
 * Holds the goods shown by a RecyclerView and, in manage mode, the set of checked goods ids.
 * setData and setManage each replace state as a whole, clear the selection and redraw every row.
 * Each checkbox carries its goods id as its tag, and one click listener per holder adds or removes
 * that id. Because rows are recycled, onBindViewHolder restores each checkbox from the set rather
 * than trusting the view.
 */
package com.cydevio.shoppingguide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevio.shoppingguide.model.GoodsBean;
import com.dataoke.shoppingguide.app933869.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商品列表（各个商品列表共用）；管理模式（收藏）下每项有勾选框，勾选的是商品 id
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsHolder> {
    /**
     * Drops trailing zeros: 20.0 prints as "20" and 9.90 as "9.9", and values with more than two
     * decimals are rounded to two.
     */
    private static final DecimalFormat PRICE = new DecimalFormat("0.##");
    protected final List<GoodsBean> goods = new ArrayList<>();
    /**
     * Keyed by goods id, not by position. getChecked returns this live set, so callers see later
     * clicks and clears.
     */
    private final Set<Integer> checked = new HashSet<>();
    private boolean manage;

    /**
     * A null list leaves the adapter empty rather than failing.
     */
    public void setData(List<GoodsBean> data) {
        goods.clear();
        checked.clear();
        if (data != null) {
            goods.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<GoodsBean> getData() {
        return goods;
    }

    public void setManage(boolean manage) {
        this.manage = manage;
        checked.clear();
        notifyDataSetChanged();
    }

    public Set<Integer> getChecked() {
        return checked;
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GoodsHolder holder = new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
        // Set once per holder. It reads the id from the tag at click time, so it stays correct
        // after the holder is rebound to another item.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    checked.add((Integer) v.getTag());
                } else {
                    checked.remove(v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        GoodsBean bean = goods.get(position);
        holder.title.setText(bean.title);
        holder.price.setText("¥" + PRICE.format(bean.price));
        holder.originalPrice.setText("原价 ¥" + PRICE.format(bean.original_price));
        holder.sales.setText("已售 " + bean.sales);
        // Invalid goods are still shown with their price and sales; only the marker is added.
        holder.invalid.setVisibility(bean.invalid ? View.VISIBLE : View.GONE);
        holder.check.setVisibility(manage ? View.VISIBLE : View.GONE);
        // Restoring from the set also clears a tick left on a recycled view by the item it showed
        // before.
        holder.check.setChecked(checked.contains(bean.id));
        holder.check.setTag(bean.id);
        Glide.with(holder.pic.getContext()).load(bean.pic).placeholder(R.drawable.icon_goods_placeholder).into(holder.pic);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public static class GoodsHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title;
        final TextView price;
        final TextView originalPrice;
        final TextView sales;
        final TextView invalid;
        final CheckBox check;

        GoodsHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.img_goods_pic);
            title = (TextView) itemView.findViewById(R.id.tv_goods_title);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            originalPrice = (TextView) itemView.findViewById(R.id.tv_goods_original_price);
            sales = (TextView) itemView.findViewById(R.id.tv_goods_sales);
            invalid = (TextView) itemView.findViewById(R.id.tv_goods_invalid);
            check = (CheckBox) itemView.findViewById(R.id.cb_goods_check);
        }
    }
}
