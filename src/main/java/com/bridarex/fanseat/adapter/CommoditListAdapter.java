package com.bridarex.fanseat.adapter;

import android.app.Activity;

/**
 * The bid list of an auctioned goods; rows as in PlayerListAdapter.
 */
public class CommoditListAdapter extends PlayerListAdapter {

    public CommoditListAdapter(Activity activity) {
        super(activity);
    }
}
