/*
 * Shows a three-tab auction list, one FairFragment per tab, in a ViewPager linked to a
 * SlidingTabLayout; the heading comes from the "page" intent extra. The adapter gives each
 * fragment a "type" argument based on its position. The tab strip and pager listeners keep the
 * public type field matched to the chosen tab. Adapter page creation, tab taps and swipes all
 * write that field, so whichever runs last sets its value.
 */
package com.bridarex.fanseat.view.activity.minefairview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.presenter.MineFairPresenter;
import com.bridarex.fanseat.view.fragment.minefairfragment.FairFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class MineFairActivity extends BaseActivity<MineFairPresenter, MineFairView> implements MineFairView {
    private ImageView mImgBack;
    private TextView mTvTitle;
    private SlidingTabLayout mTab;
    private ViewPager mViewPager;

    /**
     * Tab labels, indexed by pager position in getPageTitle; their count also fixes how many
     * fragments initView builds.
     */
    private String[] title = {"竞拍进行", "竞拍成功", "竞拍结束"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    public String page;
    private String path;

    private MyPagerAdapter mAdapter;
    /**
     * Every writer uses the same position-to-code mapping: 0 gives "0", 1 gives "2", any higher
     * position gives "1". It starts as "0" to match the first tab.
     */
    public String type = "0";

    @Override
    protected MineFairPresenter createPresenter() {
        return new MineFairPresenter(true);
    }

    @Override
    protected MineFairView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        path = getIntent().getStringExtra("path");
        page = getIntent().getStringExtra("page");
        mImgBack = (ImageView) findViewById(R.id.iv_include_title);
        mTvTitle = (TextView) findViewById(R.id.tv_include_title);
        mTab = (SlidingTabLayout) findViewById(R.id.publish_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.publish_viewpager);
        // Any page value other than "fair" or "star", null included, falls through to the last
        // heading.
        if ("fair".equals(page)) {
            mTvTitle.setText("我的红人");
        } else if ("star".equals(page)) {
            mTvTitle.setText("我的明星");
        } else {
            mTvTitle.setText("我的周边");
        }
        // One fragment per label keeps getCount equal to title.length, which keeps getPageTitle in
        // bounds.
        for (String s : title) {
            mFragments.add(new FairFragment());
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The activity itself is passed as the click listener; widgetClick matches this view's id
        // and closes the screen.
        mImgBack.setOnClickListener(this);

        // Must follow setAdapter, since the strip builds its tabs from the adapter's page titles.
        mTab.setViewPager(mViewPager);

        // Marks the first tab as current in the strip, to match the pager's opening page.
        mTab.onPageSelected(0);
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    type = "0";
                } else if (position == 1) {
                    type = "2";
                } else {
                    type = "1";
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Covers page changes made by swiping as well as by tab taps, using the same mapping as
        // onTabSelect.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    type = "0";
                } else if (position == 1) {
                    type = "2";
                } else {
                    type = "1";
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public int addLayout(Bundle bundle) {
        // Status bar handling is cleared before the layout id is returned. This is the same layout
        // MinePublishActivity uses, so both screens rely on the same view ids.
        isSetStatusBar = false;
        return R.layout.activity_mine_publish;
    }


    @Override
    public void showToast(String msg) {

    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            // Only the back icon is handled; any other id does nothing.
            case R.id.iv_include_title:
                finish();
                break;
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public Fragment getItem(int position) {
            // The pager calls this the first time it needs each page, which can include a
            // neighbouring page, not only the selected one. Each call overwrites the shared type
            // field.
            if (position == 0) {
                type = "0";
            } else if (position == 1) {
                type = "2";
            } else {
                type = "1";
            }
            // Reuses the fragment built in initView rather than creating one, and attaches this
            // position's code as its "type" argument.
            FairFragment fragment = (FairFragment) mFragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            fragment.setArguments(bundle);  //利用bundle传值到fragment
            return fragment;
        }
    }


}
