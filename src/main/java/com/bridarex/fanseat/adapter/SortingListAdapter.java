/*
 * Feeds an AdapterView from a fixed array of string resource ids given at construction. The row
 * count and each row's text follow that array, and the adapter offers no way to replace it.
 */
package com.bridarex.fanseat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridarex.fanseat.R;

/**
 * The sort orders of the sorting popup, one string resource per row.
 */
public class SortingListAdapter extends BaseAdapter {

    private int[] strData;
    private LayoutInflater inflater;

    public SortingListAdapter(Context context, int[] strData) {
        this.inflater = LayoutInflater.from(context);
        // The array is kept, not copied, so changes the caller makes to its elements show at the
        // next getView.
        this.strData = strData;
    }

    @Override
    public int getCount() {
        return strData.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id boxed as an Integer, not the text.
        return strData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sorting_list, parent, false);
        }
        TextView mTvName = (TextView) convertView.findViewById(R.id.tv_sorting_list_name);
        // setText with an int resolves the id against the app's string resources.
        mTvName.setText(strData[position]);
        return convertView;
    }
}
