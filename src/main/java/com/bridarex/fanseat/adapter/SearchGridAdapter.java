/*
 * Binds a list of SearchNameBean rows into grid cells for an AdapterView. The caller supplies rows
 * through addList, and getCount sizes the grid from them. getView inflates or reuses a cell and
 * fills in its name, height, weight, constellation, age text and image. Each cell's child views
 * are cached in a ViewHolder stored as the view tag, so recycled cells skip the findViewById
 * lookups.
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
import com.bridarex.fanseat.bean.SearchNameBean;

import java.util.Date;
import java.util.List;

public class SearchGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SearchNameBean> list;
    private Activity activity;
    private int age;
    private Date date;

    public SearchGridAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference.
     */
    public void addList(List<SearchNameBean> list) {
        // The list is stored by reference, so later changes the caller makes to it appear only
        // after another notify. Passing null empties the grid, because getCount treats null as
        // zero rows.
        this.list = list;
        notifyDataSetChanged();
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

        // A null convertView means no recycled cell is available, so one is inflated and its child
        // views are cached once. Otherwise the holder saved in the tag is reused.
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
        holder.mTvCm.setText(list.get(position).getUser_hight() + "CM");
        holder.mTvKg.setText(list.get(position).getUser_weight() + "KG");
        holder.mTvConstellation.setText(list.get(position).getUser_constellation());
        // The birth value is shown as-is with the "岁" suffix appended; no calculation happens
        // here.
        holder.mTvAge.setText(list.get(position).getUser_birth()+"岁");
        // Glide ties the image request to the activity's lifecycle and loads into the reused
        // ImageView, replacing whatever a recycled cell showed before.
        Glide.with(activity).load(list.get(position).getBidder_img()).into(holder.mIvImage);

        return convertView;
    }

    public class ViewHolder {
        ImageView mIvImage;
        TextView mTvName, mTvCm, mTvKg, mTvConstellation, mTvAge;

    }
}
