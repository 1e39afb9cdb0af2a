/*
 * Shows a paged list of messages for one category, picked by the "type" intent extra, and lets the
 * user clear that category. initView reads the type, sets the title, and asks the presenter for
 * page 1. Pulling up asks for the next page. showList appends each result to infoList and then
 * builds or refreshes the adapter. The clear button calls presenter.clear, and the clear()
 * callback empties infoList and reloads page 1. infoList is the state that item clicks, the clear
 * check and showList all share.
 */
package com.bridarex.fanseat.view.activity.sysview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.adapter.SystemAdapter;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.MessageInfoBean;
import com.bridarex.fanseat.presenter.SystemPresenter;
import com.bridarex.fanseat.view.activity.fairmsgview.FairMsgActivity;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;

public class SystemActivity extends BaseActivity<SystemPresenter,SystemView> implements SystemView {
    private SpringView mSpring;
    private ListView mList;
    private TextView mTvClear, mTvTitle;
    private ImageView mImgBack;
    private String type;
    private int currentPage;
    private SystemPresenter presenter;
    private SystemAdapter adapter;
    private Intent mIntent;
    private TextView mTvNo;
    @Override
    protected SystemPresenter createPresenter() {
        return new SystemPresenter(false);
    }

    /**
     * Holds every page received since the last clear, in order, so a ListView position indexes
     * straight into it.
     */
    private ArrayList<MessageInfoBean> infoList = new ArrayList<>();

    @Override
    protected SystemView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        presenter = getPresenter();
        type = getIntent().getStringExtra("type");
        mImgBack = (ImageView) findViewById(R.id.iv_include_title);
        mTvTitle = (TextView) findViewById(R.id.tv_include_title);
        mSpring = (SpringView) findViewById(R.id.sys_spring);
        mList = (ListView) findViewById(R.id.sys_list);
        mTvClear = (TextView) findViewById(R.id.tv_title_end_data);
        mTvClear.setVisibility(View.VISIBLE);
        mTvNo = (TextView) findViewById(R.id.sys_tv_no);
        mTvClear.setText("清空");
        mTvClear.setOnClickListener(this);
        mIntent = new Intent();
        // Types 1 to 4 each set a title, and only type 3 also hides the clear button; any other
        // value keeps the layout's title.
        switch (type) {
            case "1":
                mTvTitle.setText("系统消息");
                break;

            case "2":
                mTvTitle.setText("财务消息");
                break;
            case "3":
                mTvTitle.setText("竞拍消息");
                mTvClear.setVisibility(View.GONE);
                break;
            case "4":
                mTvTitle.setText("拍卖消息");
                break;
        }
        mImgBack.setOnClickListener(this);
        currentPage = 1;
        // The request carries the page as text, so page 1 is sent as "1".
        presenter.getMsgInfo(type, currentPage + "");
        mSpring.setFooter(new DefaultFooter(this));
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                finishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // The page number goes up before the request, so when the response arrives
                // showList sees a page above 1 and takes the append-only branch.
                currentPage++;
                presenter.getMsgInfo(type, currentPage + "");
                // The spinner is stopped after one second whether or not the page has arrived by
                // then.
                finishFreshAndLoad();
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only type 3 messages whose bidder type is "2" open a detail screen, passing
                // bidder_id; clicks on any other item do nothing.
                if("3".equals(type)) {
                    MessageInfoBean infoBean = infoList.get(position);
                    String bidderType = infoBean.getBidder_type();
                    if ("2".equals(bidderType)) {
                        mIntent.setClass(SystemActivity.this, FairMsgActivity.class);
                        mIntent.putExtra("bidder_id", infoBean.getBidder_id());
                        startActivity(mIntent);
                    }
                }
            }
        });

    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        isSetStatusBar = false;
        return R.layout.activity_system;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_include_title:
                finish();
                break;
            case R.id.tv_title_end_data:
                // With nothing loaded, the clear request is not sent and a toast is shown instead.
                if(infoList.size() == 0) {
                   showToast("当前没有可清空的消息");
                    return;
                }
                presenter.clear(type);
        }
    }

    /**
     * Posts to a new Handler on the current thread's looper, so the SpringView is told to end its
     * refresh and load animations 1000 ms later, on that same thread.
     */
    private void finishFreshAndLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSpring.onFinishFreshAndLoad();
            }
        }, 1000);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showList(ArrayList<MessageInfoBean> list) {
        // The first page decides the empty state. Page 1 with 0 items hides the list, shows the
        // empty text and greys the clear button. Page 3 with 0 items only shows a toast and leaves
        // the list as it was.
        if (currentPage == 1) {
            if (list.size() > 0) {
                infoList.addAll(list);
                mSpring.setVisibility(View.VISIBLE);
                mTvNo.setVisibility(View.GONE);
                mTvClear.setTextColor(Color.parseColor("#333333"));
            } else {
                mSpring.setVisibility(View.GONE);
                mTvNo.setVisibility(View.VISIBLE);
                mTvClear.setTextColor(Color.parseColor("#dddddd"));
            }
        } else {
            if (list.size() > 0) {
                infoList.addAll(list);
                mSpring.setVisibility(View.VISIBLE);
            } else {
                showToast("暂无数据");
            }
        }
        // The adapter is built lazily; clear() sets it to null, so the next showList creates a new
        // one and attaches it to the ListView again.
        if (adapter == null) {
            adapter = new SystemAdapter(this);
            adapter.setData(infoList, type);
            mList.setAdapter(adapter);
        } else {
            adapter.setData(infoList, type);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clear() {
        // Resetting currentPage to 1 before the refetch makes the response go through the
        // first-page branch, which updates the empty view and the colour of the clear button.
        infoList.clear();
        adapter = null;
        currentPage = 1;
        presenter.getMsgInfo(type, currentPage + "");
    }
}
