package com.bridarex.fanseat.view.activity.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that holds a sliding page. Callers only declare it; nothing builds or inflates one yet.
 */
public class SlideLayout extends FrameLayout {

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
