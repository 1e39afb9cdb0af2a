/*
 * Shows a grid of topic entries, requested page by page, and opens a detail screen for the tapped
 * one. The presenter is asked for data through getTopic with currentPage and "20" as strings, and
 * results come back through showTopic. showTopic fills the shared list that both the grid adapter
 * and the item-click handler read. currentPage is shared state: onResume and pull-to-refresh reset
 * it to 1, load-more increments it, and showTopic reads it to choose between replacing and
 * appending.
 */
package com.bridarex.fanseat.view.activity.morestaractivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.adapter.MoreStarAdapter;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.TopicBean;
import com.bridarex.fanseat.presenter.MoreStarPresenter;
import com.bridarex.fanseat.view.activity.moreitemview.MoreitemActivity;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多明星
 */

public class MoreStarActivity extends BaseActivity<MoreStarPresenter, MoreStarView>
    implements MoreStarView {
  private TextView mTvTitle;
  private ImageButton mImgBack;
  private SpringView mSpring;

  private MoreStarAdapter moreStarAdapter;

  /**
   * Assigned in initView; onResume and the spring listener call getTopic on it, so it must be set
   * before the first onResume.
   */
  private MoreStarPresenter presenter;

  /**
   * Backs both the adapter and item clicks: a position in the grid indexes this list directly.
   */
  private List<TopicBean> list = new ArrayList<>();
  private GridView mGrid;

  /**
   * Counts from 1; only the value 1 makes showTopic clear the list before adding.
   */
  private int currentPage;  //当前页

  @Override protected MoreStarPresenter createPresenter() {
    return new MoreStarPresenter(false);
  }

  @Override protected MoreStarView getUi() {
    return this;
  }

  @Override public void initData() {

  }

  /**
   * This reloads page 1 every time the screen becomes visible. Page 1 replaces the list, and after
   * onStop, which dropped the adapter, this result rebuilds the grid from scratch.
   */
  @Override protected void onResume(){
    super.onResume();
    currentPage=1;
    presenter.getTopic(currentPage +"","20");
  }

  @Override public void initView() {
    mTvTitle = (TextView) findViewById(R.id.tv_include_title);
    mImgBack = (ImageButton) this.findViewById(R.id.iv_include_title);
    mImgBack.setOnClickListener(this);
    mSpring = (SpringView) this.findViewById(R.id.spring_star_more);
    mGrid = (GridView) this.findViewById(R.id.gv_more_star);
    mTvTitle.setText("更多明星");

    presenter = getPresenter();


    mSpring.setHeader(new DefaultHeader(this));
    mSpring.setFooter(new DefaultFooter(this));
    mSpring.setListener(new SpringView.OnFreshListener() {
      @Override public void onRefresh() {
        currentPage=1;
        // Emptied right away, so until page 1 arrives the list, and any item click that reads it,
        // has no entries.
        list.clear();
        presenter.getTopic(currentPage +"","20");
        // Stops the refresh animation one second later, whether or not the response has arrived.
        finishFreshAndLoad();
      }

      @Override public void onLoadmore() {
        // Example: after page 1 this requests ("2", "20"), and showTopic appends those items after
        // the first page's.
        currentPage++;
        presenter.getTopic(currentPage +"","20");
        finishFreshAndLoad();
      }
    });

    mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on list holding the same items in the same order as the adapter shows, since
        // setData was given this list.
        TopicBean topicBean = list.get(position);
        String user_id=topicBean.getUser_id();
        Intent intent=new Intent(MoreStarActivity.this,MoreitemActivity.class);
        intent.putExtra("type","morestar");
        intent.putExtra("user_id",user_id);
        startActivity(intent);
      }
    });
  }

  private void finishFreshAndLoad() {
    // A new Handler on the UI thread delays the reset by 1000 ms.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        mSpring.onFinishFreshAndLoad();
      }
    },1000);
  }

  @Override public int addLayout(Bundle savedInstanceState) {
    return R.layout.activity_more_star;
  }

  @Override public void widgetClick(View v) {
    switch (v.getId()) {
      case R.id.iv_include_title:
        finish();
        break;
    }
  }

  @Override public void showToast(String msg) {
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
  }

  /**
   * Each page is appended to the list, and page 1 replaces it. The first result after start or
   * onStop creates the adapter and attaches it to the grid. Later results reuse that adapter and
   * notify it.
   */
  @Override public void showTopic(List<TopicBean> list) {
    if (currentPage == 1) this.list.clear();
    this.list.addAll(list);
    if (moreStarAdapter == null) {
      moreStarAdapter = new MoreStarAdapter(this);
      moreStarAdapter.setData(this.list);
      mGrid.setAdapter(moreStarAdapter);
    } else {
      moreStarAdapter.setData(this.list);
      moreStarAdapter.notifyDataSetChanged();
    }

  }

  @Override protected void onStop() {
    super.onStop();
    // Clearing here drops the old items while the screen is hidden; onResume then loads page 1
    // again.
    list.clear();
    moreStarAdapter = null;
  }

}
