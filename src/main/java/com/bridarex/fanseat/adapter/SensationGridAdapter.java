/*
 * Grid adapter for the SensationBean.DataBean rows of one category, fixed at construction.
 * SensationListAdapter builds one per section and hands it that section's getData list. getView
 * inflates the same cell layout as the other grid adapters in this package and caches its views in
 * a ViewHolder kept in the view tag. It then fills in name, height, weight, image, age and
 * constellation for the position.
 */
package com.bridarex.fanseat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.SensationBean;

import java.util.List;

/**
 * 功能： 某个分类下的作品适配器，gridview的适配器
 */
public class SensationGridAdapter extends BaseAdapter {
    private List<SensationBean.DataBean> list;
    private LayoutInflater inflater;
    private Activity activity;

    public SensationGridAdapter(Activity activity, List<SensationBean.DataBean> list) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        // The list is kept by reference and there is no setter, so new data means building a new
        // adapter. A null list yields an empty grid through getCount.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        ViewHolder holder;

        // A null convertView means a fresh cell must be inflated and its views looked up; a
        // recycled cell brings its holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.sensation_list_grid_item, parent, false);

            holder.mIvImage = (ImageView) convertView.findViewById(R.id.iv_sensation_list_g_image);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_sensation_list_g_name);
            holder.mTvConstellation = (TextView) convertView.findViewById(R.id.tv_sensation_list_g_constellation);
            holder.mTvCm = (TextView) convertView.findViewById(R.id.tv_sensation_list_g_cm);
            holder.mTvKg = (TextView) convertView.findViewById(R.id.tv_sensation_list_g_kg);
            holder.mTvAge = (TextView) convertView.findViewById(R.id.tv_sensation_list_g_age);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvName.setText(list.get(position).getUser_truename());
        // Units here are written as lowercase "cm" and "kg", while SearchGridAdapter and
        // StarGridAdapter write uppercase suffixes into the same layout.
        holder.mTvCm.setText(list.get(position).getUser_hight() + "cm");
        holder.mTvKg.setText(list.get(position).getUser_weight() + "kg");
        Glide.with(activity).load(list.get(position).getBidder_img()).into(holder.mIvImage);
        holder.mTvAge.setText(list.get(position).getUser_birth() + "岁");
        holder.mTvConstellation.setText(list.get(position).getUser_constellation());
        return convertView;
    }

    public class ViewHolder {
        ImageView mIvImage;
        TextView mTvName, mTvCm, mTvKg, mTvConstellation, mTvAge;

    }
}
