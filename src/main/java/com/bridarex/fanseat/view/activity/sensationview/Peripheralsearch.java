/*
 * Runs the peripheral goods search screen, which has three panes: a result grid, a history list
 * and a no-content text. The display callbacks switch between these panes. onResume requests the
 * history, the search button and a history tap call searchName, and the clear button calls
 * deleteHistory. The search term comes from getGoods_name, and a tap on a result opens
 * CommodityActivity with that item's ids and closes this screen. initView must run before
 * initData, because initData uses the views that initView finds.
 */
package com.bridarex.fanseat.view.activity.sensationview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.TextView;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.adapter.PeripheralGridAdapter;
import com.bridarex.fanseat.adapter.SearchListAdapter;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PeripheralsearchBean;
import com.bridarex.fanseat.bean.SearchHistoryBean;
import com.bridarex.fanseat.presenter.PeripheralPresenter;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.commodityview.CommodityActivity;

import java.util.List;

public class Peripheralsearch extends BaseActivity<PeripheralPresenter, PeripheralView> implements PeripheralView {

    private EditText mEtSearchName;
    private GridView mGvSearchData;
    private TextView mTvNoContent;
    /**
     * Never reassigned in this class, so getType always answers "3".
     */
    private String type = "3";
    private RelativeLayout mRlSearch;
    private ListView mLvHistory;
    private PeripheralGridAdapter gridAdapter;
    private SearchListAdapter searchListAdapter;
    private List<PeripheralsearchBean> data;
    /**
     * Set only by a history tap and null until one happens; getGoods_name falls back to it when
     * the box is empty.
     */
    private String search_name;
    /**
     * Kept only when a non-empty history arrives, so history taps index the last non-empty list
     * received.
     */
    private BaseBean<List<SearchHistoryBean>> listHistoryBean;


    @Override
    protected PeripheralPresenter createPresenter() {
        return new PeripheralPresenter(true);
    }

    @Override
    protected PeripheralView getUi() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so a non-empty history replaces a shown result grid
        // with the history list.
        getPresenter().searchHistory();
    }

    @Override
    public void initData() {
        mEtSearchName.setHint(R.string.input_periphery);
        gridAdapter = new PeripheralGridAdapter(this);
        mGvSearchData.setAdapter(gridAdapter);
        searchListAdapter = new SearchListAdapter(this);
        mLvHistory.setAdapter(searchListAdapter);
        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The typed text still wins: if the box is not empty, the request uses it and this
                // tapped term is only remembered.
                search_name = listHistoryBean.getData().get(position).getSearch_name();
                getPresenter().searchName();
            }
        });
        mGvSearchData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Peripheralsearch.this, CommodityActivity.class);
                // data is the list from the last disNameData call, read at the tapped position.
                intent.putExtra("bidder_id", data.get(position).getBidder_id());
                // The term searched: the typed text, or the tapped history term when nothing is
                // typed.
                intent.putExtra("name", getGoods_name());
                intent.putExtra("activity_id", data.get(position).getActivity_id());
                startActivity(intent);
                // Finishing here means that going back from CommodityActivity does not return to
                // this screen.
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mEtSearchName = findViewById(R.id.et_sensation_search);
        mGvSearchData = findViewById(R.id.gv_sensation_search_data);
        mTvNoContent = findViewById(R.id.tv_sensation_nocontent_search);
        mRlSearch = findViewById(R.id.rl_sensation_search);
        mLvHistory = findViewById(R.id.lv_search_history);
        findViewById(R.id.tv_search_empty).setOnClickListener(this);
        findViewById(R.id.tv_sensation_title_search).setOnClickListener(this);
        findViewById(R.id.ibtn_sensation_back_search).setOnClickListener(this);
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_sensation_back_search:
                finish();

                break;

            case R.id.tv_sensation_title_search:
                getPresenter().searchName();

                break;
            case R.id.tv_search_empty:
                getPresenter().deleteHistory();

                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getGoods_name() {
        // Example: typed "abc" gives "abc", and an empty box after tapping the history entry "xyz"
        // gives "xyz". An empty box with no tap gives null. A box holding only spaces is not "",
        // so the spaces are sent.
        return "".equals(mEtSearchName.getText().toString()) ? search_name : mEtSearchName.getText().toString();
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getUser_id() {
        // Reads the value saved under "driverId" with "" as the default, and String.valueOf turns
        // whatever object comes back into text.
        return String.valueOf(SPUtils.get(this, "driverId", ""));
    }

    @Override
    public void disNameData(BaseBean<List<PeripheralsearchBean>> sensationBean) {
        // Replaced on every reply, empty ones included, so grid taps always index the newest list.
        data = sensationBean.getData();
        if (sensationBean.getData().size() != 0) {
            mGvSearchData.setVisibility(View.VISIBLE);
            mTvNoContent.setVisibility(View.GONE);
            mRlSearch.setVisibility(View.GONE);
            gridAdapter.addList(sensationBean.getData());
        } else {
            mTvNoContent.setVisibility(View.VISIBLE);
            mGvSearchData.setVisibility(View.GONE);
            mRlSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void disHistoryData(BaseBean<List<SearchHistoryBean>> historyBean) {
        if (historyBean.getData().size() != 0) {
            listHistoryBean = historyBean;
            mTvNoContent.setVisibility(View.GONE);
            mGvSearchData.setVisibility(View.GONE);
            mRlSearch.setVisibility(View.VISIBLE);
            searchListAdapter.addList(historyBean.getData());
        } else {
            // In this branch the grid's visibility is left as it was, and listHistoryBean keeps
            // its earlier list.
            mTvNoContent.setVisibility(View.VISIBLE);
            mRlSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteSucc() {
        // Only visibility changes here; listHistoryBean and the list adapter keep their entries.
        mGvSearchData.setVisibility(View.GONE);
        mTvNoContent.setVisibility(View.VISIBLE);
        mRlSearch.setVisibility(View.GONE);
    }

    @Override
    public void deleteFail() {

    }
}
