/*
 * Shows the account's income entries page by page in a ListView inside a SpringView that can be
 * pulled to load more. onResume always asks IncomePresenter for page 1, and each load-more asks
 * for the next page. Every result arrives in showIncome, where page 1 replaces the stored list and
 * later pages are appended, and the whole list is given to one adapter. onStop empties the list
 * and drops the adapter, so the next visit builds it again from fresh data.
 */
package com.bridarex.fanseat.view.activity.incomeview;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.adapter.IncomeAdapter;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.IncomeBean;
import com.bridarex.fanseat.presenter.IncomePresenter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;

/**
 * 账户收益明细
 */
public class InComeActivity extends BaseActivity<IncomePresenter, IncomeView> implements IncomeView {

    private ImageView mImgBack;
    private TextView mTvTitle;
    private TextView mTvRule;
    private SpringView mSpring;
    private ListView mList;
    private IncomeAdapter adapter;
    /**
     * The last page requested, sent to the presenter as text; onResume sets it to 1 and onLoadmore
     * adds 1 before each request.
     */
    private int currentPage;
    private IncomePresenter presenter;
    private ArrayList<IncomeBean> incomeBeanArrayList = new ArrayList<>();

    @Override
    protected IncomePresenter createPresenter() {
        return new IncomePresenter(false);
    }

    @Override
    protected IncomeView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        presenter = getPresenter();
        mImgBack = (ImageView) findViewById(R.id.iv_include_title);
        mTvTitle = (TextView) findViewById(R.id.tv_include_title);
        // This header view is shown with the label "拍卖规则" and gets this activity as its click
        // listener, but widgetClick only handles the back arrow, so tapping it does nothing here.
        mTvRule = (TextView) findViewById(R.id.tv_title_end_data);
        mSpring = (SpringView) findViewById(R.id.income_spring);
        mList = (ListView) findViewById(R.id.income_list);

        mTvRule.setVisibility(View.VISIBLE);

        mTvTitle.setText("收支明细");

        mImgBack.setOnClickListener(this);
        mTvRule.setOnClickListener(this);

        mTvRule.setText("拍卖规则");

        mSpring.setFooter(new DefaultFooter(this));
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh does not request any data; it only ends the spring animation,
                // and new data comes only from onResume and load-more.
                finishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // The page counter goes up before the request, so after page 1 the next request is
                // "2", and it is not rolled back if that request brings nothing.
                currentPage++;
                presenter.income(""+currentPage);
                finishFreshAndLoad();
            }
        });

    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        isSetStatusBar=false;
        return R.layout.activity_in_come;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume restarts from page 1, which replaces the list, so earlier pages are not
        // shown twice.
        currentPage = 1;
        presenter.income(""+currentPage);
    }

    @Override
    public void widgetClick(View v) {

        switch (v.getId()) {

            case R.id.iv_include_title:
                finish();
                break;
        }

    }

    private void finishFreshAndLoad() {
    // Ends the refresh or load animation after a fixed 1000 ms, whether or not the page has
    // arrived by then.
    new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            mSpring.onFinishFreshAndLoad();
        }
    }, 1000);
}
    @Override
    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showIncome(ArrayList<IncomeBean> incomeBeanList) {
        // Pages build up in one list; each response is appended, and page 1 replaces it.
        if (currentPage == 1) incomeBeanArrayList.clear();
        incomeBeanArrayList.addAll(incomeBeanList);
        // The first result after creation or after onStop builds a new adapter and sets it on the
        // list; later results reuse it and only notify it.
        if (adapter==null){
            adapter = new IncomeAdapter(this);
            adapter.setData(incomeBeanArrayList);
            mList.setAdapter(adapter);
        }else{
            adapter.setData(incomeBeanArrayList);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing here, and setting the adapter to null, makes the next showIncome create a new
        // adapter over a list that is empty.
        incomeBeanArrayList.clear();
        adapter = null;
    }
}
