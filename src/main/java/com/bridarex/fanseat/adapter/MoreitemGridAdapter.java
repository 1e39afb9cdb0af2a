/*
 * Feeds a RecyclerView grid of goods cells, optionally preceded by one header view. While a header
 * is set, every adapter position is shifted by one: getItemCount adds it, getItemViewType marks
 * position 0 as the header, and onBindViewHolder subtracts it again before reading the list. The
 * span lookup installed on attach reads the same view type, so the header fills a whole grid row
 * and each goods cell fills one span.
 */
package com.bridarex.fanseat.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.MoreitemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a star's goods under a full-width header. Pages are appended. Click positions are list
 * indexes, not counting the header.
 */
public class MoreitemGridAdapter extends RecyclerView.Adapter<MoreitemGridAdapter.MyViewHolder> {
    /**
     * The header type is reported only for position 0, and only while mHeaderView is set.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;
    private Activity activity;
    /**
     * Grows with each addList call and is never cleared here, so pages pile up in the order they
     * arrive.
     */
    private List<MoreitemBean.DataBean> list = new ArrayList<>();
    private View mHeaderView;
    private OnItemClickListener mOnItemClickListener;

    public MoreitemGridAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Announces an insertion at 0 rather than a full refresh, so the cells already shown move
        // down by one.
        notifyItemInserted(0);
    }

    /**
     * Appends one page of goods.
     */
    public void addList(List<MoreitemBean.DataBean> list) {
        this.list.addAll(list);
        // A full refresh, so every visible cell is rebound after a page is appended.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with a header and 3 goods, position 0 is the header and 1 to 3 are normal; with
        // no header, all positions are normal.
        return (mHeaderView != null && position == 0) ? TYPE_HEADER : TYPE_NORMAL;
    }

    /**
     * Lets the header take a whole row of the grid.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Other layout managers keep their default sizing and are left alone.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a two-column grid the header takes 2 of 2 spans and fills its row, and
                    // each goods cell takes 1.
                    return getItemViewType(position) == TYPE_HEADER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Every header holder wraps the same single view; the holder's constructor recognises
            // that view and skips the cell lookups.
            return new MyViewHolder(mHeaderView);
        }
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_moreitem_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // The header keeps its own content and has nothing to bind.
            return;
        }
        // Example: with a header, adapter position 3 maps to list index 2, and the listener
        // receives this list index.
        final int pos = mHeaderView == null ? position : position - 1;
        MoreitemBean.DataBean bean = list.get(pos);
        Glide.with(activity).load(bean.getBidder_img()).into(holder.mIvImage);
        holder.mTvName.setText(bean.getGoods_name());
        holder.mTvInfo.setText(bean.getGoods_introduce());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is captured at bind time, so the index reported is the one this holder was
                // last bound with.
                mOnItemClickListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHeaderView == null ? list.size() : list.size() + 1;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvImage;
        TextView mTvName, mTvInfo;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Identity check against the header, which is not a goods cell: its fields stay null,
            // and onBindViewHolder never reads them for the header.
            if (itemView == mHeaderView) {
                return;
            }
            mIvImage = (ImageView) itemView.findViewById(R.id.iv_moreitem_grid_image);
            mTvName = (TextView) itemView.findViewById(R.id.tv_moreitem_grid_name);
            mTvInfo = (TextView) itemView.findViewById(R.id.tv_moreitem_grid_info);
        }
    }
}
