/*
 * RecyclerView adapter that shows one row per StarShopBean: a head image, a name, a "more" link
 * and a horizontal nested RecyclerView of that entry's goods. setData only swaps the list
 * reference without notifying, so the caller must notify or attach the adapter afterwards. Each
 * bind builds a TopicAdapter in non-topic mode for the row's getData list. Tapping the head image
 * or "more" opens MoreitemActivity with user_id and type "star"; tapping a goods item opens
 * CommodityActivity with its bidder_id and activity_id.
 */
package com.bridarex.fanseat.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.StarShopBean;
import com.bridarex.fanseat.view.activity.commodityview.CommodityActivity;
import com.bridarex.fanseat.view.activity.moreitemview.MoreitemActivity;

import java.util.List;

public class StarAdapter extends RecyclerView.Adapter<StarViewHolder> implements View.OnClickListener {

    private Context context;
    private List<StarShopBean> list;
    /**
     * One Intent is shared by all rows. Each click resets its class and overwrites both extras
     * before starting, so it carries the values of the row last tapped.
     */
    private Intent intent = new Intent();

    public StarAdapter(Context context) {
        this.context = context;
    }

    /**
     * No notifyDataSetChanged is called here. A null list shows no rows through getItemCount.
     */
    public void setData(List<StarShopBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public StarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StarViewHolder(View.inflate(context, R.layout.starshop_rv_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull StarViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getUser_head()).into(holder.mImgHead);
        holder.mTvName.setText(list.get(position).getUser_truename());
        // A new layout manager and TopicAdapter are built on every bind, replacing any from an
        // earlier row when the holder is recycled.
        LinearLayoutManager topicManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        //设置recyclerview
        holder.mRvStar.setLayoutManager(topicManager);
        // Passing false selects TopicAdapter's dataBeanList mode, which reads setDataList rather
        // than setData.
        final TopicAdapter topicAdapter = new TopicAdapter(context, false);
        topicAdapter.setDataList(list.get(position).getData());
        holder.mRvStar.setAdapter(topicAdapter);
        holder.mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(context, MoreitemActivity.class);
                intent.putExtra("user_id", list.get(position).getUser_id());
                intent.putExtra("type", "star");
                context.startActivity(intent);
            }
        });
        holder.mImgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(context, MoreitemActivity.class);
                intent.putExtra("user_id", list.get(position).getUser_id());
                intent.putExtra("type", "star");
                context.startActivity(intent);
            }
        });
        topicAdapter.setOnMyItemClickListener(new TopicAdapter.OnItemClickListener() {
            @Override
            public void myClick(View view, int pos) {
                Intent intent = new Intent(context, CommodityActivity.class);
                // pos is the goods index inside the nested list, while position is the outer row
                // index captured as final by this bind.
                intent.putExtra("bidder_id", list.get(position).getData().get(pos).getBidder_id());
                intent.putExtra("activity_id", list.get(position).getData().get(pos).getActivity_id());
                context.startActivity(intent);
            }

            @Override
            public void mLongClick(View view, int pos) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
