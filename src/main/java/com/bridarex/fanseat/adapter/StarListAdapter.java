package com.bridarex.fanseat.adapter;

import android.app.Activity;

/**
 * The bid list of the star tab's current page; rows as in PlayerListAdapter.
 */
public class StarListAdapter extends PlayerListAdapter {

    public StarListAdapter(Activity activity) {
        super(activity);
    }
}
