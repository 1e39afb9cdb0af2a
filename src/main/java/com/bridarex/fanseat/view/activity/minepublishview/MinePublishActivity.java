/*
 * Shows the user's own postings under a fixed heading, split into three auction-state tabs. Each
 * tab is a ProceedFragment inside a ViewPager tied to a SlidingTabLayout. The pager adapter gives
 * each fragment a "type" argument based on its position. Tab taps and page swipes update the
 * public type field using the same mapping. Since adapter page creation, taps and swipes all write
 * that field, its value is whatever the last of them set.
 */
package com.bridarex.fanseat.view.activity.minepublishview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.presenter.MinePublishPresenter;
import com.bridarex.fanseat.view.fragment.proceedfragment.ProceedFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class MinePublishActivity extends BaseActivity<MinePublishPresenter, MinePublishView> implements MinePublishView {


    private ImageView mImgBack;
    private SlidingTabLayout mTab;
    private ViewPager mViewPager;
    private TextView mTvTitle;

    /**
     * Labels per position; their count sets how many fragments initView creates and bounds
     * getPageTitle.
     */
    private String[] title = {"竞拍进行", "竞拍成功", "竞拍结束"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private MyPagerAdapter mAdapter;
    /**
     * The mapping kept by every writer is position 0 to "0", 1 to "2", and 2 to "1". It starts at
     * "0" for the first tab.
     */
    public String type = "0";

    @Override
    protected MinePublishPresenter createPresenter() {
        return new MinePublishPresenter(false);
    }

    @Override
    protected MinePublishView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.iv_include_title);
        mTab = (SlidingTabLayout) findViewById(R.id.publish_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.publish_viewpager);
        mTvTitle = (TextView) findViewById(R.id.tv_include_title);
        // Fragments are created up front and kept in the list; getItem looks them up by position
        // instead of constructing new ones.
        for (String s : title) {
            mFragments.add(new ProceedFragment());
        }
        mImgBack.setOnClickListener(this);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Must come after setAdapter because the strip takes its tab titles from the adapter.
        mTab.setViewPager(mViewPager);
        // Puts the strip's indicator on tab 0, the pager's starting page.
        mTab.onPageSelected(0);
        mTvTitle.setText("我的发布");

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
        // Keeps type matched to the page when it changes by swipe as well as by tap.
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
        // Status bar handling is switched off before returning the layout id. MineFairActivity
        // inflates the same layout.
        isSetStatusBar = false;
        return R.layout.activity_mine_publish;
    }

    @Override
    public void showToast(String msg) {
        // Unlike MineFairActivity, messages here appear as a short toast.
        Toast.makeText(MinePublishActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            // The back icon is the only handled id; it closes the screen.
            case R.id.iv_include_title:
                finish();
                break;
        }
    }

    /**
     * 发布
     */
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
            // The pager calls this the first time each page is needed, which can include
            // neighbouring pages. Each call overwrites the shared type field as a side effect.
            if (position == 0) {
                type = "0";
            } else if (position == 1) {
                type = "2";
            } else {
                type = "1";
            }
            // The cast holds because initView fills the list only with ProceedFragment instances.
            ProceedFragment fragment = (ProceedFragment) mFragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            fragment.setArguments(bundle);  //利用bundle传值到fragment
            return fragment;
        }
    }
}
