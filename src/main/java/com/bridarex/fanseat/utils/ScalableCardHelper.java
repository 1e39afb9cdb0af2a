package com.bridarex.fanseat.utils;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Turns a horizontal RecyclerView into a card carousel: one card at a time snaps to the middle,
 * cards shrink a little the further they are from the middle, and the card nearest the middle is
 * the current page. A change of page is reported to the listener.
 */
public class ScalableCardHelper {

    private static final float STAY_SCALE = 0.9f;

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnPageChangeListener onPageChangeListener;
    private int currentPage;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            float center = recyclerView.getWidth() / 2f;
            float nearest = Float.MAX_VALUE;
            int page = currentPage;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - center);
                float fraction = child.getWidth() == 0 ? 0 : Math.min(1f, distance / child.getWidth());
                float scale = 1f - (1f - STAY_SCALE) * fraction;
                child.setScaleX(scale);
                child.setScaleY(scale);
                int position = recyclerView.getChildAdapterPosition(child);
                if (distance < nearest && position != RecyclerView.NO_POSITION) {
                    nearest = distance;
                    page = position;
                }
            }
            if (page != currentPage) {
                currentPage = page;
                onPageChangeListener.onPageSelected(page);
            }
        }
    };

    public ScalableCardHelper(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void detachFromRecyclerView(RecyclerView recyclerView) {
        snapHelper.attachToRecyclerView(null);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
