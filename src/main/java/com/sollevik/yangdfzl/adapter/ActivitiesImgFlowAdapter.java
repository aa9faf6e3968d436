/*
 * Each cell is an ImageView stretched with FIT_XY. With a list, Glide loads that Shuffling's img,
 * using sale_nopic as a placeholder; with no list, the adapter shows a single cell holding that
 * drawable.
 */
package com.sollevik.yangdfzl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sollevik.yangdfzl.R;
import com.sollevik.yangdfzl.bean.Shuffling;

import java.util.ArrayList;

//轮播图适配器，没有图片时显示默认图
public class ActivitiesImgFlowAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Shuffling> list;

    public ActivitiesImgFlowAdapter(Context context) {
        this(context, null);
    }

    public ActivitiesImgFlowAdapter(Context context, ArrayList<Shuffling> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list still reports one item, so the fallback cell appears; an empty list reports
        // zero, so nothing shows.
        return list == null ? 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list, the single position has no data behind it, so callers get null.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast straight to ImageView, which holds because every view this adapter
        // returns is one.
        ImageView iv = convertView != null ? (ImageView) convertView : new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        if (list == null) {
            iv.setImageResource(R.drawable.sale_nopic);
        } else {
            Glide.with(context).load(list.get(position).getImg()).placeholder(R.drawable.sale_nopic).into(iv);
        }
        return iv;
    }
}
