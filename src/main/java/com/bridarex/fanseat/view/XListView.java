/*
 * The header row's height is the pull state: it starts at 0, and moves at the top grow it by the
 * finger travel divided by OFFSET_RADIO. Releasing above mHeaderContentHeight calls onRefresh, and
 * the header then collapses at once. The footer never moves; upward pulls at the end only add to
 * mFooterPull, which changes its hint and, past mPullLoadDelta, starts loading on release.
 * mPullLoading stops a second load until stopLoadMore or setPullLoadEnable.
 */
package com.bridarex.fanseat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.fanseat.R;

/**
 * ListView with a pull-down header and a load-more footer. The header is always row 0, so item
 * positions start at 1. Pulling the header down past its height and letting go asks the listener
 * to refresh. When load-more is on, pulling up at the end of the list or tapping the footer asks
 * the listener for more, and the footer shows it is loading until stopLoadMore.
 */
public class XListView extends ListView {

    /**
     * Finger travel divided by this: a 90 px drag grows the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListViewListener;
    /**
     * -1 means no previous touch y; the end of each gesture sets it back.
     */
    private float mLastY = -1;

    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    /**
     * The hint's height; pulling the header past it arms a refresh.
     */
    private int mHeaderContentHeight;
    private boolean mEnablePullRefresh = true;

    private TextView mFooterHint;
    /**
     * Footer pull needed to arm a load.
     */
    private int mPullLoadDelta;
    private float mFooterPull;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderContentHeight = (int) (60 * density);
        mPullLoadDelta = (int) (50 * density);

        mHeaderHint = new TextView(context);
        mHeaderHint.setGravity(Gravity.CENTER);
        mHeaderHint.setText(R.string.xlistview_header_hint_normal);
        mHeaderView = new LinearLayout(context);
        // Bottom gravity shows the hint from its lower edge first as the header grows.
        mHeaderView.setGravity(Gravity.BOTTOM);
        mHeaderView.addView(mHeaderHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderContentHeight));
        // Height 0 hides the header until pulled; not selectable so taps on it are ignored.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView, null, false);

        mFooterHint = new TextView(context);
        mFooterHint.setGravity(Gravity.CENTER);
        mFooterHint.setText(R.string.xlistview_footer_hint_normal);
        mFooterHint.setVisibility(View.GONE);
        mFooterHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footerView = new LinearLayout(context);
        // The footer hint reuses the header hint height.
        footerView.addView(mFooterHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderContentHeight));
        addFooterView(footerView, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Changing the setting also clears any load in progress.
        mPullLoading = false;
        mFooterHint.setText(R.string.xlistview_footer_hint_normal);
        mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterHint.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    private void startLoadMore() {
        // Ignored while disabled or already loading, so a tap and a pull cannot ask twice.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterHint.setText(R.string.xlistview_footer_hint_loading);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
        // Uses the unclamped height; the hint reads ready only above the content height.
        mHeaderHint.setText(height > mHeaderContentHeight ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the last y when a move arrives without the down having been seen here.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mFooterPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen y, so the list's own scrolling does not change the delta.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int headerHeight = mHeaderView.getLayoutParams().height;
                // Grows the header when pulling down at the top, or shrinks it while already open;
                // setSelection(0) keeps the header row at the top.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (headerHeight > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (headerHeight + deltaY / OFFSET_RADIO));
                    setSelection(0);
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    // deltaY is negative on an upward pull, so mFooterPull grows.
                    mFooterPull -= deltaY / OFFSET_RADIO;
                    mFooterHint.setText(mFooterPull > mPullLoadDelta ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
                }
                break;
            default:
                // Up, cancel and any other action end the gesture: refresh if the header passed
                // its content height, then collapse it and check the footer pull.
                mLastY = -1;
                int pulled = mHeaderView.getLayoutParams().height;
                if (pulled > 0) {
                    if (pulled > mHeaderContentHeight && mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                    setHeaderHeight(0);
                }
                if (mFooterPull > mPullLoadDelta) {
                    startLoadMore();
                }
                mFooterPull = 0;
                break;
        }
        // Passed on in every case so the list still scrolls and handles clicks.
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
