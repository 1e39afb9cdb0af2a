/*
 * Stand-in for SpringView (com.liaoinstan.springview.widget.SpringView), a pull-to-refresh
 * container: it wraps the one content view given in XML. Dragging the content down while it is at
 * its top, or up while it is at its end, moves it and shows the header or footer; letting go past
 * the threshold calls OnFreshListener.onRefresh (down) or onLoadmore (up) and holds it there
 * until onFinishFreshAndLoad.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private OnFreshListener listener;
    private View content;
    private View header;
    private View footer;
    private final int touchSlop;
    private final int threshold;
    private float startY;
    private boolean refreshing;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(View header) {
        this.header = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setFooter(View footer) {
        this.footer = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Puts the content back and hides the header and footer. */
    public void onFinishFreshAndLoad() {
        refreshing = false;
        move(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                return (dy > touchSlop && !content.canScrollVertically(-1))
                        || (dy < -touchSlop && !content.canScrollVertically(1));
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                move((ev.getY() - startY) / 2);
                return true;
            case MotionEvent.ACTION_UP:
                float offset = content.getTranslationY();
                if (offset >= threshold) {
                    refreshing = true;
                    move(threshold);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (offset <= -threshold) {
                    refreshing = true;
                    move(-threshold);
                    if (listener != null) {
                        listener.onLoadmore();
                    }
                } else {
                    move(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                move(0);
                return true;
            default:
                return true;
        }
    }

    /**
     * Each move jumps the content straight to the new offset with no animation, unlike SpringView,
     * which scrolls it back smoothly after release and after onFinishFreshAndLoad.
     */
    private void move(float offset) {
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : GONE);
        }
        if (footer != null) {
            footer.setVisibility(offset < 0 ? VISIBLE : GONE);
        }
    }
}
