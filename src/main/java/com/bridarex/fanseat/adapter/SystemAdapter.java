/*
 * List adapter for message entries of one category, chosen by the type string passed to setData.
 * getView reuses or inflates a sys_list_item row, shows the add time, and shows an unread dot when
 * isread is "1". It then picks the icon and text by type: "1" shows message_info as plain text,
 * while "2", "3" and "4" render it as HTML. For "3", the icon also depends on the entry's
 * bidder_type. getItem returns null and getItemId returns 0, so callers work with positions.
 */
package com.bridarex.fanseat.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.MessageInfoBean;

import java.util.ArrayList;

/**
 * 功能： 系统消息
 */
public class SystemAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<MessageInfoBean> data;
    private String type;

    public SystemAdapter(Context context) {
        this.context = context;
    }

    /**
     * No notify is called here. getCount reads data.size(), so setData must run before the adapter
     * is first asked for its count.
     */
    public void setData(ArrayList<MessageInfoBean> data, String type) {
        this.data = data;
        this.type = type;

    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.sys_list_item, null);
            holder = new SystemHolder();
            holder.head = convertView.findViewById(R.id.sys_item_img);
            holder.content = convertView.findViewById(R.id.sys_item_tv_content);
            holder.time = convertView.findViewById(R.id.sys_item_tv_time);
            holder.circle = convertView.findViewById(R.id.sys_item_circle);
            convertView.setTag(holder);
        } else {
            holder = (SystemHolder) convertView.getTag();
        }
        MessageInfoBean infoBean = data.get(position);
        holder.time.setText(infoBean.getAdd_time());

        String isread = infoBean.getIsread();
        // Putting the constant first means a null isread hides the dot instead of throwing.
        if ("1".equals(isread)){
            holder.circle.setVisibility(View.VISIBLE);
        }else {
            holder.circle.setVisibility(View.GONE);
        }

        // If type matches none of the cases, the head image and content keep whatever the row held
        // before. On a recycled row, that is the previous entry's.
        switch (type) {
            case "1":
                holder.head.setImageResource(R.mipmap.system_message_image);
                holder.content.setText(infoBean.getMessage_info());
                break;
            case "2":
                holder.head.setImageResource(R.mipmap.financial_message_image);
                // Html.fromHtml turns markup in message_info into styled text, while type "1"
                // shows the raw string.
                holder.content.setText(Html.fromHtml(infoBean.getMessage_info()));
                break;
            case "3":
                //  1：明星 2：展会 3:附近展会
                switch (infoBean.getBidder_type()) {
                    case "1":
                        holder.head.setImageResource(R.mipmap.sys_star);
                        break;
                    case "2":
                        holder.head.setImageResource(R.mipmap.sys_fair);
                        break;
                    case "3":
                        holder.head.setImageResource(R.mipmap.sys_nearby);
                        break;
                }
                holder.content.setText(Html.fromHtml(infoBean.getMessage_info()));
                break;
            case "4":
                holder.head.setImageResource(R.mipmap.auction_message_image);
                holder.content.setText(Html.fromHtml(infoBean.getMessage_info()));
                break;
        }
        return convertView;
    }
    class SystemHolder{
        ImageView head,circle;
        TextView content,time;
    }
}
