/*
 * Feeds an AdapterView grid of search results, with each addList call swapping in a new result set
 * and redrawing. getView recycles cell views through a ViewHolder stored as the view's tag, then
 * fills in the name, the introduction and the image for that position.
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
import com.bridarex.fanseat.bean.PeripheralsearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of goods found by the periphery search: image, name and introduction.
 */
public class PeripheralGridAdapter extends BaseAdapter {

    /**
     * addAll puts the caller's elements into this list, so later changes to the caller's list
     * itself do not show here.
     */
    private List<PeripheralsearchBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;

    public PeripheralGridAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * Replaces the cells with the given results.
     */
    public void addList(List<PeripheralsearchBean> list) {
        // Clearing first means that an empty result list empties the grid.
        this.list.clear();
        this.list.addAll(list);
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
        // The position doubles as the id, so ids refer to different goods after each addList call.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell inflates the layout and looks up its children once; a recycled cell gets them
        // back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_peripheral_grid, parent, false);
            holder.mIvImage = (ImageView) convertView.findViewById(R.id.iv_peripheral_grid_image);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_peripheral_grid_name);
            holder.mTvInfo = (TextView) convertView.findViewById(R.id.tv_peripheral_grid_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvName.setText(list.get(position).getGoods_name());
        holder.mTvInfo.setText(list.get(position).getGoods_introduce());
        // Glide.with(activity) ties the load to the activity's lifecycle, and loading into a
        // recycled view replaces that view's earlier request.
        Glide.with(activity).load(list.get(position).getBidder_img()).into(holder.mIvImage);
        return convertView;
    }

    public class ViewHolder {
        ImageView mIvImage;
        TextView mTvName, mTvInfo;
    }
}
