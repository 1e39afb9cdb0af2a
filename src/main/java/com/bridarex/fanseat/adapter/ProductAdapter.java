package com.bridarex.fanseat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.AuctionBean;

import java.util.List;

/**
 * Carousel card for each AuctionBean: goods image, star name, goods introduction and goods name.
 * setData must be called before the list is laid out.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {
    private Context context;
    private List<AuctionBean> list;
    private OnItemClickListener listener;

    public ProductAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list and does not notify; callers refresh the view themselves.
     */
    public void setData(List<AuctionBean> list) {
        this.list = list;
    }

    public void setOnMyItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, final int position) {
        AuctionBean bean = list.get(position);
        Glide.with(context).load(bean.getBidder_img()).into(holder.mImgHead);
        holder.mTvName.setText(bean.getUser_truename());
        holder.mTvInfo.setText(bean.getGoods_introduce());
        holder.mTvGoods.setText(bean.getGoods_name());
        // The listener is read at click time, so one set after binding is used too.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.myClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.mLongClick(v, position);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void myClick(View v, int position);

        void mLongClick(View v, int position);
    }
}
