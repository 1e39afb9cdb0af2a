package com.bridarex.fanseat.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager for a list laid out at its full height inside a scrolling parent.
 * LinearLayoutManager measures all its rows when the RecyclerView wraps its content, so nothing
 * else is needed.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
