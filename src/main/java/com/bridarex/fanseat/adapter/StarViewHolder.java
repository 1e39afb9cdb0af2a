/*
 * Holds the views of one starshop_rv_item row for StarAdapter, looked up once when the holder is
 * created so each bind only sets content.
 */
package com.bridarex.fanseat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.fanseat.R;

public class StarViewHolder extends RecyclerView.ViewHolder{
    public final ImageView mImgHead;
    public final TextView mTvName;
    public final TextView mTvMore;
    /**
     * Nested horizontal list whose layout manager and adapter StarAdapter replaces on each bind.
     */
    public final RecyclerView mRvStar;

    public StarViewHolder(View itemView) {
        super(itemView);
        mImgHead = itemView.findViewById(R.id.shop_img_head);
        mTvName = itemView.findViewById(R.id.shop_tv_name);
        mTvMore = itemView.findViewById(R.id.shop_tv_more);
        mRvStar = itemView.findViewById(R.id.shop_rv_goods);

    }
}
