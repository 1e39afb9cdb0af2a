/*
 * Shows a paged list of published entries inside the hosting MinePublishActivity, with the kind of
 * list chosen by the "type" argument. initView reads that argument, sets up the XListView and asks
 * the presenter for page 1. The presenter answers through setAdapter with a page of items, or
 * through stopLoad. Pulling up to load more raises currentPage and requests the next page, and
 * setAdapter uses currentPage to decide whether to start over or append. Tapping a row opens a
 * detail screen that depends on the type.
 */
package com.bridarex.fanseat.view.fragment.proceedfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.adapter.ProceedAdapter;
import com.bridarex.fanseat.base.BaseFragment;
import com.bridarex.fanseat.bean.ProceedBean;
import com.bridarex.fanseat.presenter.ProceedFragmentPresenter;
import com.bridarex.fanseat.view.XListView;
import com.bridarex.fanseat.view.activity.auctionnewsview.AuctionMsgActivity;
import com.bridarex.fanseat.view.activity.minepublishview.MinePublishActivity;
import com.bridarex.fanseat.view.activity.player.PlayerActivity;

import java.util.ArrayList;

public class ProceedFragment extends BaseFragment<ProceedFragmentPresenter, ProceedFragmentView> implements ProceedFragmentView, XListView.IXListViewListener {

    private XListView mList;
    /**
     * Page number sent to the presenter; it is reset to 1 before the first request and raised by
     * one for each load-more.
     */
    private int currentPage = 1;//当前页

    /**
     * All items received so far across pages; a tapped row is looked up here by its list position.
     */
    private ArrayList<ProceedBean> list = new ArrayList<>();
    private MinePublishActivity mActivity;
    private ProceedAdapter proceedAdapter;
    private ProceedFragmentPresenter presenter;
    private TextView mTvNo;
    private Intent mIntent;
    private String type;

    @Override
    protected ProceedFragmentPresenter createPresenter() {
        return new ProceedFragmentPresenter(true);
    }

    @Override
    protected ProceedFragmentView getUi() {
        return this;
    }

    @Override
    protected int addLayout(Bundle savedInstanceState) {
        return R.layout.proceedfragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        presenter = getPresenter();
        mList = (XListView) mView.findViewById(R.id.proceed_list);
        mTvNo = (TextView) mView.findViewById(R.id.proceed_tv_no);
        mIntent = new Intent();
        // Requires arguments that contain "type"; the value is sent with every page request and
        // selects the click target.
        type = getArguments().getString("type");
        // Both pull gestures start disabled; load-more is turned on only once a page with more
        // than three items arrives in setAdapter.
        mList.setPullRefreshEnable(false);
        mList.setPullLoadEnable(false);
        mList.setXListViewListener(this);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // the list has a header row, so positions are shifted by one
                ProceedBean proceedBean = list.get(i-1);
                // Type "0" opens PlayerActivity and type "2" opens AuctionMsgActivity with the
                // row's status; any other type ignores the tap. The same Intent object is reused,
                // and setClass replaces its target each time.
                if ("0".equals(type)){
                    mIntent.setClass(mActivity, PlayerActivity.class);
                    mIntent.putExtra("type","2");
                    mIntent.putExtra("bidder_id",proceedBean.getBidder_id());
                    startActivity(mIntent);
                }else if ("2".equals(type)){
                    mIntent.setClass(mActivity, AuctionMsgActivity.class);
                    mIntent.putExtra("bidder_id",proceedBean.getBidder_id());
                    mIntent.putExtra("status",proceedBean.getBidder_status());
                    startActivity(mIntent);
                }
            }
        });

        currentPage = 1;
        presenter.getPublish(currentPage,type);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MinePublishActivity or this cast fails; the reference serves as
        // context for intents and the adapter.
        mActivity = (MinePublishActivity) activity;
    }

    @Override
    public void setAdapter(ArrayList<ProceedBean> data) {
        // Page 1 means a fresh load, so earlier items and the adapter are dropped and a new
        // adapter is built below.
        if (currentPage == 1) {
            list.clear();
            proceedAdapter = null;
        }
        if (data.size() == 0) {
            mTvNo.setVisibility(View.VISIBLE);
            mList.setVisibility(View.GONE);
            mList.stopLoadMore();
        } else {
            list.addAll(data);
            mList.stopLoadMore();
            mTvNo.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
            // For example, a page of 4 items enables load-more, while 3 leaves the setting as it
            // was; it is never switched off here.
            if (data.size() > 3) {
                mList.setPullLoadEnable(true);
            }
            if (proceedAdapter == null) {
                proceedAdapter = new ProceedAdapter(mActivity);
                proceedAdapter.setData(list,"publish");
                mList.setAdapter(proceedAdapter);
            } else {
                proceedAdapter.setData(list,"publish");
                proceedAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    public void stopLoad() {
        mList.stopLoadMore();
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

        currentPage++;
        presenter.getPublish(currentPage,type);

    }
}
