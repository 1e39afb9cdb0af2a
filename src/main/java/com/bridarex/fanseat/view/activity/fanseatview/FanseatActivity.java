/*
 * Runs the home screen, with five tab buttons of type ColumnTextView that switch between five
 * fragments in one container. initView puts the buttons into textList, and initData builds the
 * fragments, wraps them in ShowFragment entries in the same order and opens tab 0. A tab click
 * turns the button id into an index. That index drives addFragment, which changes which fragment
 * is visible, and compileSelect, which updates how the buttons look. Both lists are filled in the
 * order star, sensation, periphery, news, my, so button i belongs to fragment i.
 */
package com.bridarex.fanseat.view.activity.fanseatview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.ShowFragment;
import com.bridarex.fanseat.presenter.FanseatPresenter;
import com.bridarex.fanseat.utils.FitStateUI;
import com.bridarex.fanseat.view.ColumnTextView;
import com.bridarex.fanseat.view.fragment.minefragment.MyFragment;
import com.bridarex.fanseat.view.fragment.newfragment.NewsFragment;
import com.bridarex.fanseat.view.fragment.peripheryfragment.PeripheryFragment;
import com.bridarex.fanseat.view.fragment.sensation.SensationFragment;
import com.bridarex.fanseat.view.fragment.starfragment.StarFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class FanseatActivity extends BaseActivity<FanseatPresenter, FanseatView> implements FanseatView {

    private ColumnTextView mCtvStar;
    private ColumnTextView mCtvSens;
    private ColumnTextView mCtvPerip;
    private ColumnTextView mCtvNews;
    private ColumnTextView mCtvMy;
    /**
     * Set to the running activity in initView, so other code can reach it through the class
     * without holding a reference.
     */
    public static FanseatActivity instance;
    private FragmentManager supportFragmentManager;
    private StarFragment starFragment;
    private SensationFragment sensationFragment;
    private PeripheryFragment peripheryFragment;
    private NewsFragment newsFragment;
    private MyFragment myFragment;
    private android.support.v4.app.FragmentTransaction transaction;
    /**
     * Holds one ShowFragment per tab, indexed 0 to 4, and pairs each fragment with its statue
     * flag, which is 0 until the fragment is added.
     */
    private List<ShowFragment> listFragment = new ArrayList<ShowFragment>();
    /**
     * A scratch field that addlist reuses for each entry it builds; after addlist it refers to the
     * last entry, the "my" tab.
     */
    private ShowFragment fragment;
    /**
     * Holds the tab buttons in the same index order as listFragment; compileSelect reads both
     * lists with the same index.
     */
    private ArrayList<ColumnTextView> textList = new ArrayList<>();

    @Override
    protected FanseatPresenter createPresenter() {
        return new FanseatPresenter(false);
    }

    @Override
    protected FanseatView getUi() {
        return this;
    }

    @Override
    public void initData() {

        // The fragments have to exist before addlist, because addlist copies these fields into the
        // entries; addFragment(0) then needs the filled list.
        supportFragmentManager = getSupportFragmentManager();
        starFragment = new StarFragment();
        sensationFragment = new SensationFragment();
        peripheryFragment = new PeripheryFragment();
        newsFragment = new NewsFragment();
        myFragment = new MyFragment();
        addlist();
        addFragment(0);
        // compileSelect reads textList, which initView fills, so initView has to have run before
        // this call.
        compileSelect(0); //设置选中
    }

    /**
     * 添加集合
     */
    public void addlist() {
        // Builds the five entries in tab order; the index here has to match the position passed
        // from onClick and the order of textList.
        for (int i = 0; i < 5; i++) {
            fragment = new ShowFragment();
            switch (i) {
                case 0:
                    fragment.fragment = starFragment;
                    break;
                case 1:
                    fragment.fragment = sensationFragment;
                    break;
                case 2:
                    fragment.fragment = peripheryFragment;
                    break;
                case 3:
                    fragment.fragment = newsFragment;
                    break;
                case 4:
                    fragment.fragment = myFragment;
                    break;
            }
            listFragment.add(fragment);
        }
    }

    /**
     * 添加fragment
     *
     * @param position
     */
    public void addFragment(int position) {

        // Starts a new transaction on each call and commits it at the end, so one click changes
        // the visibility of the fragments in a single step.
        transaction = supportFragmentManager.beginTransaction();

        for (int i = 0; i < listFragment.size(); i++) {
            if (i != position) {
                transaction.hide(listFragment.get(i).fragment);
            }
        }
        // statue 0 means the fragment has not been added yet: it is added once, flagged 1, and
        // later clicks only show it, so the container never receives the same fragment twice.
        if (listFragment.get(position).statue == 0) {
            // The tag is the index as text, so position 2 gives the tag "2".
            transaction.add(R.id.fl_fanseat_frag, listFragment.get(position).fragment, "" + position);
            listFragment.get(position).statue = 1;
            transaction.show(listFragment.get(position).fragment);
        } else {
            transaction.show(listFragment.get(position).fragment);
        }
        transaction.commit();
    }


    /**
     * Left empty because the tab ids are dispatched in onClick below, after the base class's own
     * onClick.
     */
    @Override
    public void widgetClick(View v) {

    }

    /**
     * Every tab runs the same pair of calls with its own index: addFragment swaps the fragment and
     * compileSelect recolours the buttons.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ctv_fanseat_star: //明星
                addFragment(0);
                compileSelect(0);
                break;
            case R.id.ctv_fanseat_sensation://热点
                addFragment(1);
                compileSelect(1);
                break;
            case R.id.ctv_fanseat_periphery:  //周边
                addFragment(2);
                compileSelect(2);
                break;
            case R.id.ctv_fanseat_news: //消息
                addFragment(3);
                compileSelect(3);
                break;
            case R.id.ctv_fanseat_my://我的
                addFragment(4);
                compileSelect(4);
                break;
        }
    }

    @Override
    public void initView() {
        instance = this;

        mCtvStar = findViewById(R.id.ctv_fanseat_star);
        mCtvSens = findViewById(R.id.ctv_fanseat_sensation);
        mCtvPerip = findViewById(R.id.ctv_fanseat_periphery);
        mCtvNews = findViewById(R.id.ctv_fanseat_news);
        mCtvMy = findViewById(R.id.ctv_fanseat_my);

        mCtvStar.setOnClickListener(this);
        mCtvSens.setOnClickListener(this);
        mCtvPerip.setOnClickListener(this);
        mCtvNews.setOnClickListener(this);
        mCtvMy.setOnClickListener(this);

        // The order here has to be star, sensation, periphery, news, my, to line up with the
        // fragment order in addlist.
        textList.add(mCtvStar);
        textList.add(mCtvSens);
        textList.add(mCtvPerip);
        textList.add(mCtvNews);
        textList.add(mCtvMy);
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        // Turns off the base status bar and fragment settings before applying FitStateUI's
        // immersive mode, then hands the layout id to the base class.
        isSetStatusBar = false;
        isAllowFragment = false;
        FitStateUI.setImmersionStateMode(this);
        return R.layout.activity_fanseat;
    }

    /**
     * 编辑选中，颜色动画
     *
     * @param position
     */
    public void compileSelect(int position) {
        // Loops over listFragment.size() but indexes textList, so both lists must have the same
        // length, five here.
        for (int i = 0; i < listFragment.size(); i++) {
            ColumnTextView columnTextView = textList.get(i);
            boolean re = columnTextView.getRe();
            if (i != position) {
                // Only a button whose getRe() is true is reset, with its current getData() value
                // and a dark grey text, so clicking the same tab twice does not reset the other
                // buttons again.
                if (re) {
                    int data = columnTextView.getData();
                    columnTextView.setDataRe(data);
                    columnTextView.setTextColor(Color.parseColor("#333333"));
                }
            } else {
                // A button that is already in the selected state is left alone; otherwise
                // setData(70, 100) is applied and the text turns white.
                if (!re) {
                    columnTextView.setData(70, 100);
                    columnTextView.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        }
    }


    @Override
    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }
}
