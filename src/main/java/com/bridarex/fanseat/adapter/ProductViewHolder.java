/*
 * Looks up a product row's image, its name, info and goods texts, and its container layout once
 * when the item view is created, so a RecyclerView adapter can rebind them through these fields
 * instead of searching the view tree on every bind.
 */
package com.bridarex.fanseat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.fanseat.R;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    public final ImageView mImgHead;
    public final TextView mTvName;
    public final TextView mTvInfo;
    public final TextView mTvGoods;
    public final RelativeLayout mRela;

    public ProductViewHolder(View itemView) {
        super(itemView);
        mImgHead = itemView.findViewById(R.id.product_item_img);
        mRela = itemView.findViewById(R.id.product_item_rela);
        mTvName = itemView.findViewById(R.id.product_item_tv_name);
        mTvInfo = itemView.findViewById(R.id.product_item_tv_info);
        mTvGoods = itemView.findViewById(R.id.product_item_tv_goods);
    }

}
