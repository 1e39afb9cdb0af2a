/*
 * Fills a grid with profile cards built from SearchNameBean items, each showing a photo, name,
 * constellation, height, weight and the birth value. The adapter owns its list and notifies the
 * grid itself whenever data arrives. getView reuses cells through a ViewHolder kept in the view
 * tag.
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

import java.util.ArrayList;
import java.util.List;

public class MoreGridAdapter extends BaseAdapter {
    /**
     * Starts empty rather than null, so the grid can be attached before any data arrives.
     */
    private List<SearchNameBean> list = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;


    public MoreGridAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show until the next call.
     */
    public void addList(List<SearchNameBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Keeps the caller's list itself rather than a copy. A null here is tolerated by getCount,
     * which then reports zero cells.
     */
    public void addLists(List<SearchNameBean> list) {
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflating against the parent with attachToRoot false lets the grid's layout params
            // apply to the cell without adding it to the parent twice.
            view = inflater.inflate(R.layout.sensation_list_grid_item, parent, false);
            viewHolder.mIvImage = (ImageView) view.findViewById(R.id.iv_sensation_list_g_image);
            viewHolder.mTvName = (TextView) view.findViewById(R.id.tv_sensation_list_g_name);
            viewHolder.mTvConstellation = (TextView) view.findViewById(R.id.tv_sensation_list_g_constellation);
            viewHolder.mTvCm = (TextView) view.findViewById(R.id.tv_sensation_list_g_cm);
            viewHolder.mTvKg = (TextView) view.findViewById(R.id.tv_sensation_list_g_kg);
            viewHolder.mTvAge = (TextView) view.findViewById(R.id.tv_sensation_list_g_age);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.mTvName.setText(list.get(position).getUser_truename());
        viewHolder.mTvCm.setText(list.get(position).getUser_hight() + "cm");
        viewHolder.mTvKg.setText(list.get(position).getUser_weight() + "kg");
        //用来从网络获取图片,没有则从缓存读取
        Glide.with(activity).load(list.get(position).getBidder_img()).into(viewHolder.mIvImage);
        // The birth value is shown as it stands, followed by 岁; no date arithmetic happens here.
        viewHolder.mTvAge.setText(list.get(position).getUser_birth() + "岁");
        viewHolder.mTvConstellation.setText(list.get(position).getUser_constellation());
        return view;
    }

    public class ViewHolder {
        ImageView mIvImage;
        TextView mTvName, mTvConstellation, mTvCm, mTvKg, mTvAge;
    }
}
