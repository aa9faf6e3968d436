/*
 * Expert list adapter: it owns a list that addData appends to and clearAdapter empties. getView
 * inflates professor_item only when no recycled row is given, then fills its image and five text
 * fields from the Categoryd at that position.
 */
package com.sollevik.yangdfzl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sollevik.yangdfzl.R;
import com.sollevik.yangdfzl.bean.Categoryd;

import java.util.ArrayList;

// 专家列表
public class ProfessorAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Categoryd> list = new ArrayList<Categoryd>();

    public ProfessorAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends without notifying, so the caller must call notifyDataSetChanged, as
     * ProfessorActivity does; data must not be null, because addAll rejects null.
     */
    public void addData(ArrayList<Categoryd> data) {
        list.addAll(data);
    }

    /**
     * Unlike addData, this notifies at once, so the list redraws empty.
     */
    public void clearAdapter() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old contents until every field below is overwritten, so each
        // field must be set on every call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.professor_item, null);
        }
        Categoryd item = list.get(position);
        // Glide cancels any earlier load aimed at the same ImageView, so a recycled row does not
        // end up showing the previous item's picture.
        Glide.with(context).load(item.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) convertView.findViewById(R.id.professor_item_img));
        ((TextView) convertView.findViewById(R.id.professor_item_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.professor_item_yisheng)).setText(item.getNname());
        ((TextView) convertView.findViewById(R.id.professor_item_miaoshu)).setText(item.getHospital());
        ((TextView) convertView.findViewById(R.id.professor_item_miaoshu1)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.professor_item_miaoshu3)).setText(item.getDescribe());
        return convertView;
    }
}
