/*
 * Lists message categories in a ListView, one row per MessageBean, each with a title, a preview
 * line, a category icon and a count badge. getView reuses rows through a NewsHolder kept in the
 * view tag. It then derives the preview format, the badge form and the icon from the bean's
 * message type and count strings. setData swaps the list reference only, so the caller refreshes
 * the list view.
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
import com.bridarex.fanseat.bean.MessageBean;
import com.bridarex.fanseat.view.CircleView;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MessageBean> list;

    public NewsAdapter(Context context) {
        this.context = context;
    }


    public void setData(ArrayList<MessageBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        NewsHolder holder = null;
        if (view == null) {
            holder = new NewsHolder();
            view = View.inflate(context, R.layout.msg_list_item, null);
            holder.title = (TextView) view.findViewById(R.id.tv_system_message_name);
            holder.head = (ImageView) view.findViewById(R.id.iv_system_message_image);
            holder.info = (TextView) view.findViewById(R.id.msg_item_tv_info);
            holder.circleView = (CircleView) view.findViewById(R.id.msg_item_cir);
            holder.count = (ImageView) view.findViewById(R.id.msg_item_img_count);
            view.setTag(holder);
        } else {
            holder = (NewsHolder) view.getTag();
        }
        MessageBean messageBean = list.get(i);
        holder.title.setText(messageBean.getTitle());

        //判断信息是否为空,是html还是普通文字
        if (messageBean.getMessage_info() != null) {
            // Types 2 and 4 are rendered as HTML through Html.fromHtml. Other types show the text
            // verbatim, so any markup appears as literal characters.
            if ("2".equals(messageBean.getMessage_type()) || "4".equals(messageBean.getMessage_type())) {
                holder.info.setText(Html.fromHtml(messageBean.getMessage_info().toString()));
            } else {
                holder.info.setText(messageBean.getMessage_info().toString());
            }
        } else {
            holder.info.setText("");
        }
        // The count arrives as a string, so a null or non-numeric value makes parseInt throw.
        int count = Integer.parseInt(messageBean.getCount());
        //并判断是数字还是图片
        if (count > 0) {
            // Counts from 1 to 9 show the number in the CircleView, so 3 shows as 3. From 10 up,
            // the number is replaced by the fixed image badge.
            if (count > 9) {
                holder.circleView.setVisibility(View.GONE);
                holder.count.setVisibility(View.VISIBLE);
            } else {
                holder.circleView.setVisibility(View.VISIBLE);
                holder.count.setVisibility(View.GONE);
                holder.circleView.setText(messageBean.getCount());
            }
        } else {
            // A count of zero or less hides both badges.
            holder.circleView.setVisibility(View.GONE);
            holder.count.setVisibility(View.GONE);
        }
        // Only types 1 to 4 set an icon, so for any other type a recycled row keeps the icon it
        // already had. A null type makes the string switch throw.
        switch (messageBean.getMessage_type()) {
            case "1":
                holder.head.setImageResource(R.mipmap.system_message_image);
                break;
            case "2":
                holder.head.setImageResource(R.mipmap.financial_message_image);
                break;
            case "3":
                holder.head.setImageResource(R.mipmap.bidding_message_image);
                break;
            case "4":
                holder.head.setImageResource(R.mipmap.auction_message_image);
                break;
        }
        return view;
    }

    class NewsHolder {
        TextView title, info;
        ImageView head, count;
        CircleView circleView;
    }
}
