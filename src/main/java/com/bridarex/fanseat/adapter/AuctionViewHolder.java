/*
 * Looks up the rounded avatar and name views once per inflated item, so AuctionAdapter can rebind
 * them without repeated findViewById calls.
 */
package com.bridarex.fanseat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.fanseat.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AuctionViewHolder extends RecyclerView.ViewHolder {
    public final RoundedImageView head;
    public final TextView mTvName;

    public AuctionViewHolder(View itemView) {
        super(itemView);
        head = itemView.findViewById(R.id.recy_item_head);
        mTvName = itemView.findViewById(R.id.recy_item_name);

    }
}
