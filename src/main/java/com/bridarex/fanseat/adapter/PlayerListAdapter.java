/*
 * Feeds an AdapterView list of bids, one row per entry, showing the bidder's true name and offered
 * price. addList replaces all rows at once, and getView reuses rows through a ViewHolder kept in
 * the view's tag. The bid-list subclasses in this package add nothing, so they share these rows.
 */
package com.bridarex.fanseat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.PlayerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The bids of one auction, one row each: bidder name and offered price.
 */
public class PlayerListAdapter extends BaseAdapter {

    /**
     * addList copies the caller's elements into this list, so the caller's list can change
     * afterwards without touching the rows.
     */
    private List<PlayerBean.DataBean> list = new ArrayList<>();
    private LayoutInflater inflater;

    public PlayerListAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the rows with the given bids; null leaves the list empty.
     */
    public void addList(List<PlayerBean.DataBean> list) {
        this.list.clear();
        // A null argument still clears the list and notifies, leaving zero rows.
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a bid across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its text views are found once; a recycled row gets them back
        // from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_player_list, parent, false);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_player_list_name);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_player_list_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvName.setText(list.get(position).getUser_truename());
        holder.mTvPrice.setText(list.get(position).getOffer_price());
        return convertView;
    }

    public class ViewHolder {
        TextView mTvName, mTvPrice;
    }
}
