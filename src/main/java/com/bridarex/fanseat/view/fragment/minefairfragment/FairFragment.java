/*
 * Shows one page-by-page list of ProceedBean items inside MineFairActivity. initView reads the
 * "type" argument and the host's "path" extra and requests page 1 through presenter.getPublish.
 * Each returned page arrives in setAdapter, and onLoadMore requests the next page. Results build
 * up in one shared list, which the adapter renders. Item taps pick a target screen from type and
 * path. onAttach must run before initView, because initView reads the host activity stored there.
 */
package com.bridarex.fanseat.view.fragment.minefairfragment;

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
import com.bridarex.fanseat.presenter.FairFragmentPresenter;
import com.bridarex.fanseat.view.XListView;
import com.bridarex.fanseat.view.activity.commodityview.ItemCommodityActivity;
import com.bridarex.fanseat.view.activity.fairmsgview.FairMsgActivity;
import com.bridarex.fanseat.view.activity.minefairview.MineFairActivity;
import com.bridarex.fanseat.view.activity.player.ItemPlayerActivity;

import java.util.ArrayList;

public class FairFragment extends BaseFragment<FairFragmentPresenter,FairFragmentView> implements FairFragmentView, XListView.IXListViewListener {

    private XListView mList;
    private TextView mTvNo;
    private FairFragmentPresenter presenter;
    /**
     * One-based page counter. setAdapter checks it to decide whether incoming data replaces the
     * list or is appended to it.
     */
    private int currentPage = 1;
    private String type,path;
    /**
     * Holds every page received so far. The adapter is handed this same list on each update.
     */
    private ArrayList<ProceedBean> list = new ArrayList<>();
    private ProceedAdapter proceedAdapter;
    private MineFairActivity mActivity;
    private Intent mIntent;

    @Override
    protected FairFragmentPresenter createPresenter() {
        return new FairFragmentPresenter(true);
    }

    @Override
    protected FairFragmentView getUi() {
        return this;
    }

    @Override
    protected int addLayout(Bundle savedInsatnce) {
        return R.layout.proceedfragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() == true) {

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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
        // The fragment must be created with an arguments bundle, because getArguments() is
        // dereferenced directly.
        type = getArguments().getString("type");
        // mActivity is already set here, because onAttach runs before the view is created.
        path = mActivity.getIntent().getStringExtra("path");
        // Both pull gestures start disabled. setAdapter turns load-more on later; refresh is never
        // enabled here.
        mList.setPullRefreshEnable(false);
        mList.setPullLoadEnable(false);
        mList.setXListViewListener(this);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // Positions include the list's header row, so a tap on position 1 reads list index
                // 0.
                ProceedBean proceedBean = list.get(position-1);
                // If type is "0" and path is getAround, the tap opens the commodity screen. If
                // type is "0" with any other path, it opens the player screen. Any other type
                // opens the message screen, which also receives the bean's status.
                if("0".equals(type)) {
                    if("Home/User/getAround".equals(path)) {
                        mIntent.setClass(mActivity, ItemCommodityActivity.class);
                        mIntent.putExtra("bidder_id", proceedBean.getBidder_id());
                        startActivity(mIntent);
                    }else{
                        mIntent.setClass(mActivity,ItemPlayerActivity.class);
                        mIntent.putExtra("type","1");
                        mIntent.putExtra("bidder_id",proceedBean.getBidder_id());
                        mIntent.putExtra("type","2");
                        startActivity(mIntent);
                    }
                }else{
                    mIntent.setClass(mActivity, FairMsgActivity.class);
                    mIntent.putExtra("bidder_id", proceedBean.getBidder_id());
                    mIntent.putExtra("status", proceedBean.getBidder_status());
                    startActivity(mIntent);
                }
            }
        });
        // Resetting to 1 makes the first setAdapter call clear the list and build a new adapter.
        currentPage = 1;
        presenter.getPublish(currentPage,type,path);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        currentPage ++;
        presenter.getPublish(currentPage,type,path);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MineFairActivity) activity;
    }

    @Override
    public void setAdapter(ArrayList<ProceedBean> data) {
        // On page 1, old items are dropped and the adapter reference is released, so the branch
        // below builds a new adapter.
        if(currentPage == 1){
            list.clear();
            proceedAdapter = null;
        }
        // An empty page shows the empty-state text, hides the list and ends the load-more spinner.
        if(data.size() == 0){
            mTvNo.setVisibility(View.VISIBLE);
            mList.setVisibility(View.GONE);
            mList.stopLoadMore();
        }else{
            list.addAll(data);
            mList.stopLoadMore();
            mTvNo.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
            // Load-more is switched on only when a page has more than 3 items; for example, a page
            // of 4 enables it. A page of 3 or fewer leaves the current setting unchanged.
            if(data.size() > 3) {
                mList.setPullLoadEnable(true);
            }
            // The adapter is built on the first non-empty page. Later pages reuse it and refresh
            // it with notifyDataSetChanged.
            if(proceedAdapter == null){
                proceedAdapter = new ProceedAdapter(mActivity);
                proceedAdapter.setData(list,mActivity.page);
                mList.setAdapter(proceedAdapter);
            }else{
                proceedAdapter.setData(list,mActivity.page);
                proceedAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void stopLoad() {
        // Ends the load-more spinner without touching the list data.
        mList.stopLoadMore();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
