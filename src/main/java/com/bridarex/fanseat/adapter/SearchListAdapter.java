/*
 * Feeds an AdapterView with the search history, one row per entry showing its search name. addList
 * replaces all rows; row views are recycled, but the text view is looked up again on every
 * getView.
 */
package com.bridarex.fanseat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history, one term per row.
 */
public class SearchListAdapter extends BaseAdapter {

    /**
     * addAll copies the caller's elements into this list, so later changes to the caller's list do
     * not show here.
     */
    private List<SearchHistoryBean> list = new ArrayList<>();
    private LayoutInflater inflater;

    public SearchListAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the rows with the given history.
     */
    public void addList(List<SearchHistoryBean> list) {
        // Clearing before adding means an empty history leaves no rows.
        this.list.clear();
        this.list.addAll(list);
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
        // Ids are positions, so they are not stable across addList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_list, parent, false);
        }
        TextView mTvName = (TextView) convertView.findViewById(R.id.tv_search_list_name);
        mTvName.setText(list.get(position).getSearch_name());
        return convertView;
    }
}
