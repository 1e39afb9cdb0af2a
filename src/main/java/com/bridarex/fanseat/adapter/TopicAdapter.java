/*
 * RecyclerView adapter that shows either TopicBean entries or StarShopBean.DataBean goods in the
 * same topic_rv_item layout, chosen once by isTopic in the constructor. In topic mode it reads the
 * list from setData, otherwise the list from setDataList. getItemCount uses the same list, so the
 * matching setter must run before layout. Item clicks and long clicks are forwarded, with the
 * bound position, to the OnItemClickListener if one was set before binding.
 */
package com.bridarex.fanseat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.StarShopBean;
import com.bridarex.fanseat.bean.TopicBean;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicViewHolder> {

    private Context context;
    private List<TopicBean> list;
    private List<StarShopBean.DataBean> dataBeanList;
    private OnItemClickListener listener;
    /**
     * Fixed at construction and decides which list every bind and count reads; StarAdapter passes
     * false.
     */
    private boolean isTopic;

    public TopicAdapter(Context context, boolean isTopic) {
        this.context = context;
        this.isTopic = isTopic;
    }

    public void setData(List<TopicBean> list) {
        this.list = list;
    }

    public void setDataList(List<StarShopBean.DataBean> list) {
        this.dataBeanList = list;
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicViewHolder(View.inflate(context, R.layout.topic_rv_item, null));
    }

    public void setOnMyItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, final int position) {
        if (isTopic) {
            Glide.with(context).load(list.get(position).getBidder_img()).into(holder.mImgHead);
            holder.mTvName.setText(list.get(position).getUser_truename());
            holder.mTvInfo.setText(list.get(position).getUser_info());
        }else {
            Glide.with(context).load(dataBeanList.get(position).getBidder_img()).into(holder.mImgHead);
            holder.mTvName.setText(dataBeanList.get(position).getGoods_name());
            holder.mTvInfo.setText(dataBeanList.get(position).getGoods_introduce());
        }
        // Listeners are attached only when a listener exists at bind time. One set later takes
        // effect only for rows bound after that.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the adapter position captured when this row was bound.
                    listener.myClick(v,position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.mLongClick(v,position);
                    // Returning true consumes the long press, so a click is not also delivered.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return isTopic ? list.size() : dataBeanList.size() ;
    }

    public interface OnItemClickListener{
        void myClick(View view, int pos);
        void mLongClick(View view, int pos);
    }
}
