/*
 * Shows a paged two-column grid of items under a header image and text, and loads another page
 * when the user pulls up. initView reads the user id and starts the first request before the list
 * exists. initData then sets the title and builds the adapter, header and listeners. disItemData
 * receives each page, feeds the grid and keeps a running list that item taps index into. Request
 * parameters are read back through getUser_id, getCurrentPage and getPageSize.
 */
package com.bridarex.fanseat.view.activity.moreitemview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.adapter.MoreitemGridAdapter;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.MoreitemBean;
import com.bridarex.fanseat.presenter.MoreitemPresenter;
import com.bridarex.fanseat.utils.GridSpacingItemDecoration;
import com.bridarex.fanseat.view.activity.commodityview.CommodityActivity;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.makeramen.roundedimageview.RoundedImageView;

public class MoreitemActivity extends BaseActivity<MoreitemPresenter, MoreitemView> implements MoreitemView {
    private RecyclerView mRvData;
    /**
     * The page number starts at 1 and is sent as a string. Each load-more increments it before
     * requesting, so after two load-mores the request asks for page 3.
     */
    private int currentPage = 1;
    private MoreitemPresenter presenter;
    private RoundedImageView mRiv_header;
    private TextView mTvMore;
    private GridLayoutManager gridLayoutManager;
    private MoreitemGridAdapter moreitemGridAdapter;
    /**
     * Holds the latest response, with every earlier page's items merged in front; null until the
     * first page arrives.
     */
    private MoreitemBean data;
    private SpringView mSpring;
    private String user_id;
    private TextView mTvTitle;

    @Override
    protected MoreitemPresenter createPresenter() {
        return new MoreitemPresenter(true);
    }

    @Override
    protected MoreitemView getUi() {
        return this;
    }

    @Override
    public void initData() {

        // initData dereferences mTvTitle, mRvData and mSpring, so initView must already have
        // looked them up.
        String type = getIntent().getStringExtra("type");
        // "star" selects one heading; any other value, including a missing extra, selects the
        // other.
        if ("star".equals(type)) {
            mTvTitle.setText("更多单品");
        } else {
            mTvTitle.setText("明星专题");
        }


        moreitemGridAdapter = new MoreitemGridAdapter(this);
        gridLayoutManager = new GridLayoutManager(this, 2);
        mRvData.setLayoutManager(gridLayoutManager);
        mRvData.setAdapter(moreitemGridAdapter);
        // Assigns mRiv_header and mTvMore, which disItemData writes to, so no page may be
        // delivered before this runs.
        setHeader(mRvData);
        mRvData.addItemDecoration(new GridSpacingItemDecoration(3, 35, false));
        moreitemGridAdapter.setOnItemClickListener(new MoreitemGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MoreitemActivity.this, CommodityActivity.class);
                // The tapped item's ids come from the merged list in data, looked up by the
                // adapter's position.
                intent.putExtra("bidder_id",data.getData().get(position).getBidder_id());
                intent.putExtra("activity_id",data.getData().get(position).getActivity_id());
                startActivity(intent);

            }
        });

        mSpring.setFooter(new DefaultFooter(this));
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadmore() {
                // The page is bumped before the request, so getCurrentPage already reports the
                // next page.
                currentPage++;
                getPresenter().getMoreitemList();
                // Stops the load indicator after a fixed delay, not when the response arrives.
                finishFreshAndLoad();
            }
        });
    }

    private void finishFreshAndLoad() {
        // The Handler binds to the calling thread's looper, here the UI thread that runs the
        // spring listener, so the spring is updated on that thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mSpring.onFinishFreshAndLoad();
            }
        }, 1000);
    }

    @Override
    public void initView() {
        user_id = getIntent().getStringExtra("user_id");
        presenter = getPresenter();
        // The first request starts here, before initData creates the adapter, so its result must
        // be delivered after initData has run.
        presenter.getMoreitemList();
        mTvTitle = (TextView) findViewById(R.id.tv_include_title);
        mSpring = (SpringView) findViewById(R.id.spring_more_item);
        mRvData = (RecyclerView) findViewById(R.id.rv_more_item_data);

        findViewById(R.id.iv_include_title).setOnClickListener(this);// 返回

    }

    @Override
    public int addLayout(Bundle bundle) {

        return R.layout.activity_more_item;
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void widgetClick(View view) {

        switch (view.getId()) {
            case R.id.iv_include_title:
                this.finish();
                break;
        }

    }

    @Override
    public String getUser_id() {
        return user_id;
    }

    @Override
    public String getCurrentPage() {
        return String.valueOf(currentPage);
    }

    @Override
    public String getPageSize() {
        // Fixed page size of six items per request.
        return "6";
    }

    /**
     * Each page refreshes the header from that response, and its items are appended to the
     * adapter and to the items of `data`, which a tap's position indexes.
     */
    @Override
    public void disItemData(BaseBean<MoreitemBean> regBean) {
        // Runs before the next line prepends older items to this same list, so the adapter
        // receives only the new page.
        moreitemGridAdapter.addList(regBean.getData().getData());
        // On the first page data is null and nothing is prepended. With 6 items stored and 6 new
        // ones, the list becomes 12, older items first.
        if (data != null) regBean.getData().getData().addAll(0, data.getData());
        data = regBean.getData();
        Glide.with(this).load(data.getUser_head()).into(mRiv_header);
        mTvMore.setText(regBean.getData().getUser_info());
    }

    private void setHeader(RecyclerView view) {
        // Inflated against the RecyclerView to get its layout params but not attached to it; the
        // adapter holds the header view.
        View header = LayoutInflater.from(this).inflate(R.layout.more_item_header, view, false);
        mRiv_header = (RoundedImageView) header.findViewById(R.id.riv_header_more);
        mTvMore = (TextView) header.findViewById(R.id.tv_data_more);
        moreitemGridAdapter.setHeaderView(header);
    }
}
