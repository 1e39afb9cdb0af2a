/*
 * Shows the message centre as a ListView whose rows open SystemActivity. A load is requested from
 * the presenter in onResume while isFirst is "1" and the fragment is not hidden, and in
 * onHiddenChanged each time it is shown again. The result comes back through showAdapter, which
 * fills the list and sets the flag to "2". initView must run before either lifecycle callback,
 * since it sets presenter and the views they use. onStop sets the flag back to "1" and drops the
 * adapter.
 */
package com.bridarex.fanseat.view.fragment.newfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.adapter.NewsAdapter;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BaseFragment;
import com.bridarex.fanseat.bean.MessageBean;
import com.bridarex.fanseat.presenter.NewsFragmentPresenter;
import com.bridarex.fanseat.utils.CommonPopupWindow;
import com.bridarex.fanseat.view.activity.sysview.SystemActivity;

import java.util.ArrayList;

public class NewsFragment extends BaseFragment<NewsFragmentPresenter, NewsFragmentView> implements NewsFragmentView {

    private NewsFragmentPresenter presenter;
    private ListView mList;
    private ImageView mImgBack;
    private TextView mTvTitle;
    private Intent mIntent;
    private NewsAdapter adapter;
    /**
     * Holds "1" while a load is due (set by initView and onStop) and "2" after showAdapter;
     * onResume compares only with "1".
     */
    private String isFirst;//判断是否是第一次进入碎片页
    private BaseActivity activity;
    private CommonPopupWindow popupWindow;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a BaseActivity or this cast throws; the reference is the context for
        // the toast, the adapter and the detail Intent.
        activity = (BaseActivity) getActivity();
    }
    @Override
    protected NewsFragmentPresenter createPresenter() {
        return new NewsFragmentPresenter(true);
    }

    @Override
    protected NewsFragmentView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if ("1".equals(isFirst) && !isHidden()) {
            presenter.getMsgList();
        }
    }

    @Override
    public void initView() {

        presenter = getPresenter();

        mImgBack = (ImageView) mView.findViewById(R.id.iv_include_title);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_include_title);
        mList = (ListView) mView.findViewById(R.id.news_list);

        mImgBack.setVisibility(View.GONE);

        mTvTitle.setText("消息中心");
        isFirst = "1";
        // One Intent is reused for every row click, so each click overwrites its "type" extra; a
        // row past position 3 puts no type and sends whatever an earlier click left.
        mIntent = new Intent();

        //点击进入详情页面
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mIntent.setClass(activity, SystemActivity.class);
                // Row position maps to type as position + 1, e.g. the third row (position 2) sends
                // "3".
                switch (position) {
                    case 0:
                        mIntent.putExtra("type", "1");
                        break;
                    case 1:
                        mIntent.putExtra("type", "2");
                        break;
                    case 2:
                        mIntent.putExtra("type", "3");
                        break;
                    case 3:
                        mIntent.putExtra("type", "4");
                        break;
                }
                startActivity(mIntent);
            }
        });

    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        return R.layout.fragment_news;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAdapter(ArrayList<MessageBean> msgList) {
        // Marks the first load as done, so onResume stops loading it until the next stop.
        isFirst = "2";
        // The first delivery after initView or onStop builds the adapter and attaches it; later
        // ones refill the same adapter and notify the ListView.
        if (adapter == null) {
            adapter = new NewsAdapter(activity);
            adapter.setData(msgList);
            mList.setAdapter(adapter);
        } else {
            adapter.setData(msgList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads whenever the fragment is shown again, also after a stop while it was hidden,
            // when onResume skipped the load.
            presenter.getMsgList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isFirst = "1";
        // With the adapter cleared, the next showAdapter makes a new NewsAdapter and sets it on
        // the list instead of refreshing the old one.
        adapter = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
