/*
 * RecyclerView adapter whose rows are SensationBean sections, each with a title and a nested
 * GridView of works, optionally preceded by one header view. getItemViewType, getItemCount and
 * getRealPosition together shift indices by one when a header is set, so adapter position 0 is the
 * header and the data index is the layout position minus one. Each bound row gets a fresh
 * SensationGridAdapter for its data and a grid click listener that opens PlayerActivity with the
 * clicked item's bidder_id and activity_id. Clicks on the row itself go through onClick to the
 * registered OnItemClickListener, using the data index stored in the row's tag.
 */
package com.bridarex.fanseat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.SensationBean;
import com.bridarex.fanseat.view.activity.player.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能： 当前界面的适配器
 */
public class SensationListAdapter extends RecyclerView.Adapter<SensationListAdapter.MyViewHolder> implements View.OnClickListener {
    private Activity activity;
    /**
     * The adapter owns this copy of the sections: addList clears it and copies the caller's items
     * in, so later changes to the caller's list do not reach the adapter.
     */
    private ArrayList<SensationBean> list = new ArrayList<>();
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;
    private View mHeaderView;
    private OnItemClickListener mOnItemClickListener = null;

    public SensationListAdapter(Activity activity) {
        this.activity = activity;

    }

    /**
     * No notify is called here, and getItemCount and the view types depend on this field. Set the
     * header before the RecyclerView first queries the adapter, or before the next addList.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;

    }

    public void addList(List<SensationBean> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 代码说明：判断 当前View是否有HeaderView存在 ：有的话TYPE_HEADER ：不存在的话 默认是TYPE_NORMAL
     *
     * @see RecyclerView.Adapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position) {
        // 判断边界情况 position ==0 是否有HeaderView
        return (mHeaderView == null) ? TYPE_NORMAL : (position == 0) ? TYPE_HEADER :
                TYPE_NORMAL;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder;
        // The header is a single View instance used as-is, so the layout supports exactly one
        // header row.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new MyViewHolder(mHeaderView);

        } else {
            // Only normal rows get this adapter as their click listener, so the header row never
            // reaches onClick.
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_sensation_listview_item, null, false);
            view.setOnClickListener(this);
            holder = new MyViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // 代码说明：如果当前是 position ==0 （HeaderView） 就不操作 进行判断
        if (getItemViewType(position) == TYPE_HEADER) return;

        // Example: with a header, layout position 3 maps to list index 2; without a header it
        // stays 3. pos is final so the grid listener below can capture it.
        final int pos = getRealPosition(holder); // 去掉HeaderView后的真实位置
        // The tag carries the data index for onClick, which casts it back to Integer.
        holder.itemView.setTag(pos);
        holder.mTvTitle.setText(list.get(pos).getTitle());
        // A new grid adapter is created on every bind, so a recycled row always shows the data of
        // the section it is now bound to.
        SensationGridAdapter sensationGridAdapter = new SensationGridAdapter(activity, list.get(pos).getData()); //添加数据
        holder.mGvData.setAdapter(sensationGridAdapter);
        holder.mGvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(activity, PlayerActivity.class);
                // Here position is the grid cell index within the section, while pos is the
                // section index captured from the outer bind.
                intent.putExtra("bidder_id", list.get(pos).getData().get(position).getBidder_id());
                intent.putExtra("type", "2");
                intent.putExtra("activity_id", list.get(pos).getData().get(position).getActivity_id());
                activity.startActivity(intent);
            }
        });

    }


    /**
     * Reads the holder's layout position rather than the bind argument, then removes the header
     * offset.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // 如果mHeaderView不等于null，就将position-1 ，
        return null == mHeaderView ? position : position - 1;
    }


    /**
     * @see RecyclerView.Adapter#getItemCount()
     */
    @Override
    public int getItemCount() {
        // 没有HeaderView时，Item的个数list
        // 有HeaderView时，Item的个数list+1
        return (mHeaderView == null) ? list.size() : list.size() + 1;
    }

    @Override
    public void onClick(View v) {
        // Row clicks are ignored until setOnItemClickListener has been called.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 代码说明：自定义Item 的 OnItemClickListener 点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle, mTvMore;
        GridView mGvData;

        public MyViewHolder(View itemView) {
            super(itemView);
            // For the header, the title, more and grid fields stay null. onBindViewHolder returns
            // before touching them for the header type.
            if (itemView == mHeaderView) {
                return;
            }
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_sensation_list_item_title);
            mTvMore = (TextView) itemView.findViewById(R.id.tv_sensation_list_item_more);
            mGvData = (GridView) itemView.findViewById(R.id.gv_sensation_list_item_data);
        }
    }

}
