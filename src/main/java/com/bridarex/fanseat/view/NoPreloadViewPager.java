/*
 * Touch events in the two touch handlers start a drag, which moves the content with scrollTo; on
 * release a target page is picked from the fling speed or how far the drag went.
 * setCurrentItemInternal then jumps there or starts the Scroller, and computeScroll drives the
 * animation until it goes idle. The scroll state and mCurItem are shared by every step: populate
 * reads both to decide which pages exist in mItems. onLayout puts each page at position times
 * width, so a scroll x of page times width shows that page.
 */
package com.bridarex.fanseat.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Horizontal pager over a PagerAdapter that builds only the current page, plus as many pages on
 * each side as the off-screen limit asks for (none by default). A neighbour is built only when the
 * user starts dragging towards it, and dropped again once the pager comes to rest. Pages are built
 * as soon as the adapter is set, so the first page is a child right after setAdapter. Scroll
 * states are ViewPager's SCROLL_STATE_ values.
 */
public class NoPreloadViewPager extends ViewGroup {

    /**
     * Longest settle animation in milliseconds.
     */
    private static final int MAX_SETTLE_DURATION = 400;
    /**
     * In dp per second; the constructor turns it into pixels for mMinimumVelocity.
     */
    private static final int MIN_FLING_VELOCITY = 400;

    private PagerAdapter mAdapter;
    /*the pages that exist, in position order*/
    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    /**
     * The selected page; at rest the scroll x equals mCurItem times the width.
     */
    private int mCurItem;
    private int mOffscreenPageLimit;
    private OnPageChangeListener mOnPageChangeListener;
    /**
     * Besides being reported to the listener, this decides in populate whether neighbours are
     * kept.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMinimumVelocity;
    /**
     * Down positions are used to measure the slop; mLastMotionX holds the previous x, so each move
     * scrolls by its own step.
     */
    private float mInitialMotionX, mInitialMotionY, mLastMotionX;
    private boolean mIsBeingDragged;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // If the current page is gone, jump without animation to the last page, or to 0 when
            // the adapter is empty: count 5 falling to 3 with page 4 selected selects page 2.
            int count = mAdapter.getCount();
            if (mCurItem >= count) {
                setCurrentItemInternal(Math.max(0, count - 1), false);
            } else {
                populate();
            }
        }
    };

    /**
     * Pairs an object from instantiateItem with its adapter position.
     */
    private static class ItemInfo {
        Object object;
        int position;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = (int) (MIN_FLING_VELOCITY * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Set once per pager.
     */
    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        populate();
    }

    public void setOffscreenPageLimit(int limit) {
        // Negative limits count as 0.
        mOffscreenPageLimit = Math.max(0, limit);
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Builds the pages within the limit around the current one and drops the others. While a drag
     * or settle is under way the direct neighbours are kept as well, so they can be seen.
     */
    private void populate() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        // Limit 0 at rest keeps only the current page; a drag or settle raises it to at least 1.
        int limit = mScrollState == ViewPager.SCROLL_STATE_IDLE ? mOffscreenPageLimit : Math.max(mOffscreenPageLimit, 1);
        int first = Math.max(0, mCurItem - limit);
        // With an empty adapter last is -1, so every page is destroyed and none built.
        int last = Math.min(count - 1, mCurItem + limit);
        // startUpdate and finishUpdate bracket all instantiate, destroy and primary calls of one
        // pass, as PagerAdapter expects.
        mAdapter.startUpdate(this);
        // Walks backwards so removing entry i does not shift entries not yet checked.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo ii = mItems.get(i);
            if (ii.position < first || ii.position > last) {
                mItems.remove(i);
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = first; pos <= last; pos++) {
            int index = 0;
            // Finds the first entry at or after pos, keeping mItems sorted so a missing page is
            // inserted in order.
            while (index < mItems.size() && mItems.get(index).position < pos) {
                index++;
            }
            if (index == mItems.size() || mItems.get(index).position != pos) {
                ItemInfo ii = new ItemInfo();
                ii.position = pos;
                ii.object = mAdapter.instantiateItem(this, pos);
                mItems.add(index, ii);
            }
        }
        // Only the current page is reported as primary.
        for (ItemInfo ii : mItems) {
            if (ii.position == mCurItem) {
                mAdapter.setPrimaryItem(this, mCurItem, ii.object);
            }
        }
        mAdapter.finishUpdate(this);
    }

    private void setCurrentItemInternal(int item, boolean smoothScroll) {
        boolean selected = item != mCurItem;
        mCurItem = item;
        // Page 2 in a 1000 px pager gives destX 2000.
        int destX = item * getWidth();
        if (smoothScroll && getScrollX() != destX) {
            // SETTLING is set before populate so the page being left stays built during the
            // animation.
            setScrollState(ViewPager.SCROLL_STATE_SETTLING);
            populate();
            int dx = destX - getScrollX();
            // Time grows with distance plus 100 ms, capped: 500 px in a 1000 px pager gives 300
            // ms, a full page 500 ms capped to 400.
            int duration = getWidth() == 0 ? 0 : Math.min(MAX_SETTLE_DURATION, Math.abs(dx) * MAX_SETTLE_DURATION / getWidth() + 100);
            mScroller.startScroll(getScrollX(), 0, dx, 0, duration);
            ViewCompat.postInvalidateOnAnimation(this);
            // Selection is reported when the animation starts, not when it ends.
            if (selected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
        } else {
            // Stops any animation, jumps, and goes idle before populate, so the neighbours are
            // dropped.
            mScroller.forceFinished(true);
            scrollTo(destX, 0);
            setScrollState(ViewPager.SCROLL_STATE_IDLE);
            populate();
            if (selected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
        }
    }

    private void setScrollState(int state) {
        // Repeating the same state does not notify the listener.
        if (mScrollState == state) {
            return;
        }
        mScrollState = state;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Maps a child view back to its page through the adapter; -1 for a view that is no page, which
     * onLayout then skips.
     */
    private int positionOf(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii.position;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes the size its parent allows, and every page is measured to exactly that
        // size.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position >= 0) {
                // Page 3 in a 1000 px pager spans x 3000 to 4000.
                child.layout(position * width, 0, position * width + width, height);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the current page in view after a width change by scrolling to its new offset.
        if (w != oldw) {
            mScroller.forceFinished(true);
            scrollTo(mCurItem * w, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int width = getWidth();
        if (width > 0 && mOnPageChangeListener != null) {
            // Scroll x 1300 in a 1000 px pager reports position 1, offset 0.3 and 300 pixels.
            int position = l / width;
            int offsetPixels = l - position * width;
            mOnPageChangeListener.onPageScrolled(position, (float) offsetPixels / width, offsetPixels);
        }
    }

    @Override
    public void computeScroll() {
        // Only a settle animation moves the scroll here; drags scroll directly.
        if (mScrollState != ViewPager.SCROLL_STATE_SETTLING) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // The end snaps to the exact final x, then idle lets populate drop the neighbours.
            scrollTo(mScroller.getFinalX(), 0);
            setScrollState(ViewPager.SCROLL_STATE_IDLE);
            populate();
        }
    }

    private void startDrag() {
        mIsBeingDragged = true;
        mScroller.forceFinished(true);
        // DRAGGING makes populate build the direct neighbours before any move shows them.
        setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
        populate();
        if (getParent() != null) {
            // Keeps scrolling parents from taking the gesture once a drag has begun.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private boolean hasPages() {
        // Width must be positive because the release handling divides by it.
        return mAdapter != null && mAdapter.getCount() > 0 && getWidth() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!hasPages()) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = mLastMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                mIsBeingDragged = false;
                // A touch on a settling pager catches the page where it is.
                if (mScrollState == ViewPager.SCROLL_STATE_SETTLING) {
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mInitialMotionX);
                float dy = Math.abs(ev.getY() - mInitialMotionY);
                // A drag starts only when the horizontal travel passes the slop and exceeds the
                // vertical travel; returning true then takes the gesture from the child.
                if (!mIsBeingDragged && dx > mTouchSlop && dx > dy) {
                    mLastMotionX = ev.getX();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap or vertical gesture ended without a drag, so the tracker is released here.
                if (!mIsBeingDragged) {
                    recycleVelocityTracker();
                }
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!hasPages()) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = mLastMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                if (mScrollState == ViewPager.SCROLL_STATE_SETTLING) {
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // No vertical check here, since these events arrive only when no child took the
                // gesture.
                if (!mIsBeingDragged && Math.abs(ev.getX() - mInitialMotionX) > mTouchSlop) {
                    mLastMotionX = ev.getX();
                    startDrag();
                }
                if (mIsBeingDragged) {
                    // Moving the finger left gives a positive delta and scrolls forward; the
                    // result stays between the first and last page.
                    float delta = mLastMotionX - ev.getX();
                    mLastMotionX = ev.getX();
                    int maxX = (mAdapter.getCount() - 1) * getWidth();
                    int newX = (int) Math.max(0, Math.min(maxX, getScrollX() + delta));
                    scrollTo(newX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    int width = getWidth();
                    // page is the left one of the two pages in view and offset how far the next
                    // one shows.
                    int page = getScrollX() / width;
                    float offset = (float) (getScrollX() - page * width) / width;
                    int target;
                    if (Math.abs(velocity) > mMinimumVelocity) {
                        // A fling to the right goes to page, to the left to page + 1; otherwise at
                        // least half shown wins: scroll x 1300 at width 1000 settles on page 1.
                        target = velocity > 0 ? page : page + 1;
                    } else {
                        target = offset >= 0.5f ? page + 1 : page;
                    }
                    // Keeps a fling past either end on a real page.
                    target = Math.max(0, Math.min(mAdapter.getCount() - 1, target));
                    mIsBeingDragged = false;
                    setCurrentItemInternal(target, true);
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // A cancelled drag settles back on the page it started from.
                    setCurrentItemInternal(mCurItem, true);
                }
                recycleVelocityTracker();
                break;
        }
        // Claims every event so the rest of the gesture keeps arriving.
        return true;
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
