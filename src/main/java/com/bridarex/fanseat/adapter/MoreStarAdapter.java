/*
 * Fills a grid with profile cards built from TopicBean items, using the same cell layout and
 * fields as MoreGridAdapter. setData stores the caller's list without notifying, so the caller
 * must refresh or set the adapter afterwards. getView reuses cells through a MoreStarViewHolder
 * kept in the view tag.
 */
package com.bridarex.fanseat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.TopicBean;

import java.util.List;

public class MoreStarAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setData runs, and getCount calls size on it directly, so setData must come before
     * the grid asks for cells.
     */
    private List<TopicBean> list;

    public MoreStarAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TopicBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return fixed placeholders, so grid click callbacks receive a null
        // item and id 0. Look items up by position instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MoreStarViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent, so the root's layout_ attributes in the XML are not
            // applied.
            view = View.inflate(context, R.layout.sensation_list_grid_item, null);
            viewHolder = new MoreStarViewHolder();
            viewHolder.mImgHead = (ImageView) view.findViewById(R.id.iv_sensation_list_g_image);
            viewHolder.mTvName = (TextView) view.findViewById(R.id.tv_sensation_list_g_name);
            viewHolder.mTvCons = (TextView) view.findViewById(R.id.tv_sensation_list_g_constellation);
            viewHolder.mTvWeight = (TextView) view.findViewById(R.id.tv_sensation_list_g_kg);
            viewHolder.mTvHeight = (TextView) view.findViewById(R.id.tv_sensation_list_g_cm);
            viewHolder.mTvAge = (TextView) view.findViewById(R.id.tv_sensation_list_g_age);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MoreStarViewHolder) view.getTag();
        }
        //用来从网络获取图片,没有则从缓存读取
        Glide.with(context).load(list.get(i).getBidder_img()).into(viewHolder.mImgHead);
        viewHolder.mTvName.setText(list.get(i).getUser_truename());
        viewHolder.mTvCons.setText(list.get(i).getUser_constellation());
        viewHolder.mTvWeight.setText(list.get(i).getUser_weight() + "kg");
        viewHolder.mTvHeight.setText(list.get(i).getUser_hight() + "cm");
        viewHolder.mTvAge.setText(list.get(i).getUser_birth() + "岁");
        return view;
    }

    public class MoreStarViewHolder {
        ImageView mImgHead;
        TextView mTvName, mTvCons, mTvWeight, mTvHeight, mTvAge;
    }
}
