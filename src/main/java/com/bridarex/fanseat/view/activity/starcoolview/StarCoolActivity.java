/*
 * Shows a paged grid of entries, with pull-to-refresh, load-more, a search button and a player
 * launch when an entry is tapped. Through StarCoolView the screen supplies an empty name, the
 * current page and a page size of 6 for each list request, and it receives every page in
 * disStarList. The currentPage field is shared state. Refresh and onResume reset it to 1,
 * load-more increments it, and disStarList reads it to decide whether to replace the list or add
 * to it. Tapping an entry opens PlayerActivity with that entry's bidder and activity ids.
 */
package com.bridarex.fanseat.view.activity.starcoolview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.adapter.StarGridAdapter;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SearchNameBean;
import com.bridarex.fanseat.presenter.StarCoolPresenter;
import com.bridarex.fanseat.view.activity.player.PlayerActivity;
import com.bridarex.fanseat.view.activity.sensationview.SearchActivity;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class StarCoolActivity extends BaseActivity<StarCoolPresenter, StarCoolView> implements StarCoolView {


    private GridView mRvData;
    private StarGridAdapter starGridAdapter;
    private TextView mTvTitle;
    private TextView mTvEnd;
    /**
     * One-based page number; disStarList reads it again when the answer arrives, so it must still
     * hold the page that was requested.
     */
    private int currentPage = 1;
    /**
     * Backs both the grid and the item taps; a grid position indexes straight into this list.
     */
    private List<SearchNameBean> data = new ArrayList<>();
    private SpringView mSpring;
    private StarCoolPresenter presenter;

    @Override
    protected StarCoolPresenter createPresenter() {
        return new StarCoolPresenter(true);
    }

    @Override
    protected StarCoolView getUi() {
        return this;
    }

    @Override
    public void initData() {

        mTvTitle.setText("星酷");
        mTvEnd.setVisibility(View.VISIBLE);
        mTvEnd.setText("搜索");

        starGridAdapter = new StarGridAdapter(this);
        mRvData.setAdapter(starGridAdapter);

        mSpring.setHeader(new DefaultHeader(this));
        mSpring.setFooter(new DefaultFooter(this));
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                // Refresh resets to page 1, whose answer replaces data (see disStarList), so results
                // are not appended to the old ones.
                getPresenter().getStarList();
                // The spinner is closed after a fixed one-second delay, not when the answer
                // arrives.
                finishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // For example, it goes from 1 to 2 after the first page, and page 2's entries are
                // then added to data.
                currentPage++;
                getPresenter().getStarList();
                finishFreshAndLoad();
            }
        });

        mRvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StarCoolActivity.this, PlayerActivity.class);
                intent.putExtra("bidder_id", data.get(position).getBidder_id());
                intent.putExtra("type", "1");
                intent.putExtra("activity_id", data.get(position).getActivity_id());
                startActivity(intent);
            }
        });

    }

    @Override
    public void initView() {
        // onResume uses this field, and it runs after creation, so it must be assigned here.
        presenter = getPresenter();

        mTvTitle = (TextView) findViewById(R.id.tv_include_title);
        mTvEnd = (TextView) findViewById(R.id.tv_title_end_data);
        mRvData = (GridView) findViewById(R.id.gv_star_cool);
        mSpring = (SpringView) findViewById(R.id.spring_star_cool);

        findViewById(R.id.iv_include_title).setOnClickListener(this);
        mTvEnd.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page, which replaces the list when it arrives.
        currentPage = 1;
        presenter.getStarList();
    }

    /**
     * 结束刷新
     */
    private void finishFreshAndLoad() {
        // Posts to the main thread, so the spinner is closed one second after this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSpring.onFinishFreshAndLoad();
            }
        }, 1000);
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        isSetStatusBar = false;
        return R.layout.activity_star_cool;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_include_title:
                finish();
                break;

            case R.id.tv_title_end_data:

                Intent intent = new Intent(StarCoolActivity.this, SearchActivity.class);
                // Opens search with type "1", the same type value this screen passes to the
                // player.
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
        }
    }

    /**
     * Messages passed here are not shown on this screen.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public String user_truename() {
        // No name filter is supplied, because this screen has no name input.
        return "";
    }

    @Override
    public String currentPage() {
        return String.valueOf(currentPage);
    }

    @Override
    public String pageSize() {
        // Six entries per page, sent as a string like the page number.
        return "6";
    }

    @Override
    public void disStarList(BaseBean<List<SearchNameBean>> bean) {
        // The first page replaces data and later pages are added to it. The whole list goes to the
        // adapter each time, so the grid shows data (which its taps index) even while a page loads.
        List<SearchNameBean> list = bean.getData();
        if (currentPage == 1) data.clear();
        data.addAll(list);
        // An empty first page is handed over with addList and the now-empty data; every other
        // answer goes through addLists.
        if (list.size() == 0 && currentPage == 1) {
            starGridAdapter.addList(data);
        } else {
            starGridAdapter.addLists(data);
        }
    }

    @Override
    public void disInfo(String msg) {

    }
}
