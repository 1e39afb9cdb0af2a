/*
 * Runs the search screen that leads to PlayerActivity, with the same three panes as
 * Peripheralsearch: a result grid, a history list and a no-content text. The type starts as the
 * launching intent's "type" extra and is replaced by the type of any tapped history entry. getType
 * hands that value on, and the grid tap forwards it to PlayerActivity. History is requested once,
 * in initView. The search button and history taps call searchName, and the clear button calls
 * deleteHistory. Unlike Peripheralsearch, opening a result leaves this screen on the back stack.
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
import com.bridarex.fanseat.adapter.SearchGridAdapter;
import com.bridarex.fanseat.adapter.SearchListAdapter;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SearchHistoryBean;
import com.bridarex.fanseat.bean.SearchNameBean;
import com.bridarex.fanseat.presenter.SearchPresenter;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.player.PlayerActivity;

import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter, SearchView> implements SearchView {


    private EditText mEtSearchName;
    private GridView mGvSearchData;
    private SearchGridAdapter searchAdapter;
    private TextView mTvNoContent;
    /**
     * initView overwrites this with the intent's "type" extra before requesting history, and
     * getStringExtra yields null when that extra is missing.
     */
    private String type = "2";
    private RelativeLayout mRlSearch;
    private ListView mLvHistory;
    private SearchListAdapter searchListAdapter;
    private List<SearchNameBean> data;
    /**
     * Set only by a history tap, and null until the first tap; getName falls back to it when the
     * box is empty.
     */
    private String search_name;
    private BaseBean<List<SearchHistoryBean>> listHistoryBean;


    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(true);
    }

    @Override
    protected SearchView getUi() {
        return this;
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded here, because the history request happens only once, in initView.
        super.onResume();
    }

    @Override
    public void initData() {
        searchAdapter = new SearchGridAdapter(this);
        mGvSearchData.setAdapter(searchAdapter);
        searchListAdapter = new SearchListAdapter(this);
        mLvHistory.setAdapter(searchListAdapter);
        // Only type "1" gets the star hint; any other type keeps whatever hint the layout gives.
        if (type.equals("1")) {
            mEtSearchName.setHint(R.string.input_star);
        }
        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search_name = listHistoryBean.getData().get(position).getSearch_name();
                // A history tap also switches type to that entry's type. That type then applies to
                // later searches and to the type sent to PlayerActivity.
                type = listHistoryBean.getData().get(position).getSearch_type();
                getPresenter().searchName();

            }
        });

        mGvSearchData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, PlayerActivity.class);
                intent.putExtra("bidder_id", data.get(position).getBidder_id());
                intent.putExtra("type",type);
                intent.putExtra("activity_id", data.get(position).getActivity_id());
                // The name sent is the term searched, so a history tap with nothing typed sends
                // that entry's term.
                intent.putExtra("name", getName());
                // No finish here, so going back from PlayerActivity returns to these results.
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        getPresenter().searchHistory();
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
    public String getName() {
        // Example: with "abc" typed the term is "abc", and with the box empty after tapping the
        // history entry "xyz" it is "xyz". With the box empty and no tap it is null.
        return "".equals(mEtSearchName.getText().toString()) ? search_name : mEtSearchName.getText().toString();
    }

    @Override
    public String getCode() {
        // Always the empty string; nothing in this class sets a code.
        return "";
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getUser_id() {
        // Reads the value saved under "driverId" with "" as the default, and String.valueOf turns
        // it into text.
        return String.valueOf(SPUtils.get(this, "driverId", ""));
    }

    @Override
    public void disNameData(BaseBean<List<SearchNameBean>> sensationBean) {
        // Replaced on every reply, empty ones included, so grid taps read the newest list by
        // position.
        data = sensationBean.getData();
        if (sensationBean.getData().size() != 0) {
            mGvSearchData.setVisibility(View.VISIBLE);
            mTvNoContent.setVisibility(View.GONE);
            mRlSearch.setVisibility(View.GONE);
            searchAdapter.addList(sensationBean.getData());
        } else {
            mTvNoContent.setVisibility(View.VISIBLE);
            mRlSearch.setVisibility(View.GONE);
            mGvSearchData.setVisibility(View.GONE);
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
            // The grid keeps its visibility in this branch, and listHistoryBean keeps its earlier
            // list.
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
