/*
 * Feeds a RecyclerView of auction participants from a list of AuctionBean handed in through
 * setData, each row showing an avatar and a name. onBindViewHolder fills the row through
 * updataView. If a listener was registered beforehand, it then routes taps and long presses on the
 * avatar to that listener with the bound position. Selection is read from each bean's isSelect
 * flag and shown only as the avatar border colour, so callers change the flag and rebind to move
 * the highlight.
 */
package com.bridarex.fanseat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.AuctionBean;

import java.util.List;

public class AuctionAdapter extends RecyclerView.Adapter<AuctionViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied. getItemCount reads it directly, so setData must run before
     * the adapter is attached, and setData itself does not notify the view.
     */
    private List<AuctionBean> list;
    private OnMyItemClickListener listener;

    public AuctionAdapter(Context context) {
        this.context = context;
    }

    //用于获取外部传递过来的数据
    public void setData(List<AuctionBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public AuctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout_ attributes in the XML are not
        // applied.
        return new AuctionViewHolder(View.inflate(context, R.layout.auction_recy_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull AuctionViewHolder holder, final int position) {
        updataView(position, holder);
        // The listener is read at bind time, so one registered later only reaches rows bound after
        // that.
        if (listener != null) {
            holder.head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.myClick(v, position);
                }
            });
            holder.head.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.mLongClick(v, position);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

    }

    //自定义item回调接口
    public interface OnMyItemClickListener {
        // 第一个参数为view,第二个参数是该view的索引
        void myClick(View v, int position);

        void mLongClick(View v, int position);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void updataView(int position, AuctionViewHolder holder) {
        //用来从网络获取图片,没有则从缓存读取
        Glide.with(context).load(list.get(position).getUser_head()).into(holder.head);
        holder.mTvName.setText(list.get(position).getUser_truename());
        if (list.get(position).isSelect()) {
            holder.head.setBorderColor((Color.parseColor("#018ffd")));
        } else {

            holder.head.setBorderColor((Color.TRANSPARENT));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
