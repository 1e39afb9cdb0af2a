/*
 * Shows bidding records in a ListView, one ProceedBean per row, with labels and fields that change
 * by the page key passed to setData along with the list. getView reuses rows through a
 * ProceedViewHolder and loads the image with Glide. It then fills the fields for the page
 * ("publish", "fair", "star" or any other) and writes the status line from bidder_status. A
 * running countdown is turned into days, hours and minutes through computeTime. The day to second
 * fields are overwritten by each computeTime call and hold only the last row's values.
 */
package com.bridarex.fanseat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.ProceedBean;

import java.util.ArrayList;

public class ProceedAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ProceedBean> data;
    /**
     * Decides both which labels a row rewrites and what goes into them, and stays fixed for the
     * whole list until setData runs again.
     */
    private String page;
    private long hour;
    private long minute;
    private long second;
    private long day;

    public ProceedAdapter(Context context) {
        this.context = context;

    }

    public void setData(ArrayList<ProceedBean> data, String page) {
        this.data = data;
        this.page = page;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProceedViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.proceed_list_item, null);
            holder = new ProceedViewHolder();
            holder.head = (ImageView) view.findViewById(R.id.pro_item_head);
            holder.time = (TextView) view.findViewById(R.id.pro_item_tv_time_con);
            holder.add = (TextView) view.findViewById(R.id.pro_item_tv_add_con);
            holder.type = (TextView) view.findViewById(R.id.pro_item_tv_type_con);
            holder.bidding = (TextView) view.findViewById(R.id.pro_item_tv_bidding_con);
            holder.stop = (TextView) view.findViewById(R.id.pro_item_tv_stop_con);
            holder.status = (TextView) view.findViewById(R.id.pro_item_tv_status_con);
            holder.offer = (TextView) view.findViewById(R.id.pro_item_tv_stop);
            holder.bidder = (TextView) view.findViewById(R.id.pro_item_tv_bidding);
            holder.typeTip = (TextView) view.findViewById(R.id.pro_item_tv_type);
            holder.addTip = (TextView) view.findViewById(R.id.pro_item_tv_add);
            view.setTag(holder);
        } else {
            holder = (ProceedViewHolder) view.getTag();
        }
        ProceedBean proceedBean = data.get(i);
        String bidderImg = proceedBean.getBidder_img();
        String bidderCity = proceedBean.getBidder_city();
        String activityName = proceedBean.getActivity_name();
        String bidder_max_price = proceedBean.getBidder_max_price();
        String bidder_residence_price = proceedBean.getBidder_residence_price();
        String bidderStartTime = proceedBean.getBidder_start_time();
        String bidder_status = proceedBean.getBidder_status();
        String countdown = proceedBean.getCountdown();
        // A null image clears the picture of the row's last entry.
        if (bidderImg != null) {
            Glide.with(context).load(bidderImg).into(holder.head);
        } else {
            Glide.with(context).clear(holder.head);
        }
        // On the publish page, stop shows the residence price (or 无 when it is null) and bidding
        // shows the maximum price. The other pages put the maximum price in stop and the offer
        // price in bidding.
        if ("publish".equals(page)) {
            if (bidder_residence_price != null) {
                holder.stop.setText(bidder_residence_price);
            } else {
                holder.stop.setText("无");
            }
            holder.bidding.setText(bidder_max_price);
            if ("0".equals(bidder_status)) {
                holder.bidder.setText("当前竞价 ：");
            } else {
                holder.bidder.setText("最终竞价 ：");
            }
            holder.add.setText(bidderCity);
        } else if ("fair".equals(page)) {
            holder.bidder.setText("我的竞价 ：");
            if ("0".equals(bidder_status)) {
                holder.offer.setText("当前竞价 ：");
            } else {
                holder.offer.setText("最终竞价 ：");
            }
            String offer_price = proceedBean.getOffer_price();
            holder.stop.setText(bidder_max_price);
            holder.bidding.setText(offer_price);
            holder.add.setText(bidderCity);
        } else if ("star".equals(page)) {
            holder.typeTip.setText("竞拍次数 ：");
            holder.bidder.setText("我的竞价 ：");
            String offer_price = proceedBean.getOffer_price();
            if ("0".equals(bidder_status)) {
                holder.offer.setText("当前竞价 ：");
            } else {
                holder.offer.setText("最终竞价 ：");
            }
            holder.stop.setText(bidder_max_price);
            holder.bidding.setText(offer_price);
            holder.add.setText(bidderCity);
        } else {
            holder.addTip.setText("所属明星 ：");
            holder.bidder.setText("我的竞价 ：");
            holder.typeTip.setText("竞拍次数 ：");
            if ("0".equals(bidder_status)) {
                holder.offer.setText("当前竞价 ：");
            } else {
                holder.offer.setText("最终竞价 ：");
            }
            holder.stop.setText(bidder_max_price);
            String offer_price = proceedBean.getOffer_price();
            holder.bidding.setText(offer_price);
            String user_truename = proceedBean.getUser_truename();
            holder.add.setText(user_truename);
        }
        holder.type.setText(activityName);

        holder.time.setText(bidderStartTime);
        // The red colour is reset on every bind because a recycled row may still carry the accent
        // colour from a finished deal.
        holder.status.setTextColor(context.getResources().getColor(R.color.cff001b));
        if ("0".equals(bidder_status)) {
            // countdown holds seconds here, and a null or non-numeric value throws when the status
            // is 0.
            long millis = Long.parseLong(countdown) * 1000;
            holder.status.setText("距结束" + computeTime(millis));
        } else if ("1".equals(bidder_status)) {
            if ("publish".equals(page)) {
                holder.status.setText("停留");
            } else {
                holder.status.setText("失败");
            }
        } else {
            holder.status.setText("成交");
            holder.status.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }
        return view;
    }

    // 把毫秒数换算为剩余的天、小时、分钟
    private String computeTime(long millis) {
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;
        // Splits millis by integer division, largest unit first. A countdown of 90061 s gives
        // 90,061,000 ms, which is 1 day, 1 hour, 1 minute and 1 second, shown as 1天1小时1分; the
        // seconds never reach the text.
        day = millis / dd;
        hour = (millis - day * dd) / hh;
        minute = (millis - day * dd - hour * hh) / mi;
        second = (millis - day * dd - hour * hh - minute * mi) / ss;

        // With no whole day left the day part is dropped, so 3661 s shows as 1小时1分 and anything
        // under a minute shows as 0小时0分.
        if (day == 0) {
            return hour + "小时" + minute + "分";
        } else {
            return day + "天" + hour + "小时" + minute + "分";
        }

    }

    public class ProceedViewHolder {
        ImageView head;
        TextView time, add, type, bidding, stop, status, offer, bidder, typeTip, addTip;
    }
}
