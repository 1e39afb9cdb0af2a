/*
 * Holds the image, name and info views of one topic_rv_item row for TopicAdapter, found once at
 * creation so each bind only sets content.
 */
package com.bridarex.fanseat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.fanseat.R;

public class TopicViewHolder extends RecyclerView.ViewHolder {
	public final ImageView mImgHead;
	public final TextView mTvName, mTvInfo;

	public TopicViewHolder(View itemView) {
		super(itemView);
		mImgHead = itemView.findViewById(R.id.topic_item_img_head);
		mTvName = itemView.findViewById(R.id.topic_item_tv_name);
		mTvInfo = itemView.findViewById(R.id.topic_item_tv_info);
	}
}
