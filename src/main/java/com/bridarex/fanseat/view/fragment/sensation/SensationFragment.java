/*
 * Shows a list of activities filtered by city and by one of three categories, with an image banner
 * as the list's header. initView looks up the views in the host activity and requests banner data.
 * initData then builds the RecyclerView, its adapter and header, and the pull-to-refresh handler.
 * A city pick, a category tab, a pull-down or a return to visibility each call presenter.post().
 * That call takes no arguments; the current city code and category are exposed through getCode and
 * getType, and results come back through disPlayData and disBannerData.
 */
package com.bridarex.fanseat.view.fragment.sensation;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.adapter.SensationListAdapter;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BaseFragment;
import com.bridarex.fanseat.bean.BannerBean;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SensationBean;
import com.bridarex.fanseat.citypicker.bean.BaseCity;
import com.bridarex.fanseat.citypicker.bin.CityPicker;
import com.bridarex.fanseat.citypicker.callback.IOnCityPickerCheckedCallBack;
import com.bridarex.fanseat.presenter.SensationPresenter;
import com.bridarex.fanseat.view.activity.sensationview.SearchActivity;
import com.bridarex.fanseat.view.activity.sensationview.SensationMoreActivity;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class SensationFragment extends BaseFragment<SensationPresenter, SensationView> implements SensationView {

    private BaseActivity activity;
    private TextView mTvCity;
    private TextView mTvHost;
    private TextView mTvPromotion;
    private TextView mTvNetWorks;
    private RecyclerView mRvSensation;
    private SensationPresenter presenter;
    /**
     * Category exposed through getType: "1", "2" or "3" for the three tabs; "1" matches the tab
     * shown bold at start.
     */
    private String bidder_type = "1";
    /**
     * City code from the city picker; it stays empty until the user picks a city and is also
     * forwarded to SensationMoreActivity on item click.
     */
    private String codeByAMap = "";
    private SensationListAdapter sensationListAdapter;
    private SpringView mSpring;
    private ImageView mIvSearch;
    private Banner mBanner;
    private ArrayList<String> imagePath;
    /**
     * Last list response passed to disPlayData; item clicks read the activity id and title from it
     * by position.
     */
    private BaseBean<List<SensationBean>> baseBean;

    @Override
    protected SensationPresenter createPresenter() {
        return new SensationPresenter(true);
    }

    @Override
    protected SensationView getUi() {
        return this;
    }

    @Override
    protected int addLayout(Bundle savedInstanceState) {
        return R.layout.fragment_sensation;
    }

    @Override
    protected void initData() {

        // Uses activity and mRvSensation, which are assigned in initView, so initView has to have
        // run first.
        sensationListAdapter = new SensationListAdapter(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRvSensation.setLayoutManager(layoutManager);
        mRvSensation.setAdapter(sensationListAdapter);
        // The header must be attached before bannerData runs, because mBanner is only assigned
        // inside setHeader.
        setHeader(mRvSensation);
        sensationListAdapter.setOnItemClickListener(new SensationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), SensationMoreActivity.class);
                intent.putExtra("activity_id", baseBean.getData().get(position).getActivity_id());
                intent.putExtra("title", baseBean.getData().get(position).getTitle());
                intent.putExtra("bidder_city_code", codeByAMap);
                startActivity(intent);
            }
        });
        mSpring.setHeader((new DefaultHeader(activity)));
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is closed at once rather than when new data arrives.
                mSpring.onFinishFreshAndLoad();
                presenter.post();
            }

            @Override
            public void onLoadmore() {

            }
        });

    }

    /**
     * Inflates the banner layout against the RecyclerView without attaching it, then hands it to
     * the adapter as the header view.
     */
    private void setHeader(RecyclerView view) {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.banner_layout, view, false);
        mBanner = (Banner) header.findViewById(R.id.banner_sensation);
        sensationListAdapter.setHeaderView(header);
    }


    @Override
    protected void initView() {
        presenter = getPresenter();
        // Banner data is requested before the views are looked up; the reply is shown through
        // disBannerData.
        presenter.getBanner();
        activity = (BaseActivity) getActivity();
        // Views are found in the host activity's hierarchy rather than in this fragment's own root
        // view.
        mSpring = (SpringView) activity.findViewById(R.id.spring_sensation);
        mTvCity = (TextView) activity.findViewById(R.id.tv_sensation_city);
        mTvCity.setOnClickListener(this);
        mTvHost = (TextView) activity.findViewById(R.id.tv_sensation_hotspot);
        mTvHost.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTvHost.setOnClickListener(this);
        mTvPromotion = (TextView) activity.findViewById(R.id.tv_sensation_promotion);
        mTvPromotion.setOnClickListener(this);
        mTvNetWorks = (TextView) activity.findViewById(R.id.tv_sensation_networks);
        mTvNetWorks.setOnClickListener(this);
        mRvSensation = (RecyclerView) activity.findViewById(R.id.rv_sensation_data);
        mIvSearch = (ImageView) activity.findViewById(R.id.iv_sensation_search);
        mIvSearch.setOnClickListener(this);
    }

    /**
     * Handles clicks, by view id, from the views that registered this fragment as their listener
     * in initView.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sensation_city:
                // Opens a city picker that offers the GPS city and keeps no history; choosing a
                // city stores its AMap code, shows its name and reloads the list.
                CityPicker.with(activity)//activity or fragment
                        .setUseGpsCity(true)//是否使用Gps   true or false
                        .setMaxHistory(0)//最大历史记录      int
                        .setSearchViewDrawable(R.color.gray_bg)//设置SearchView背景       color
                        .setOnCityPickerCallBack(new IOnCityPickerCheckedCallBack() {
                            @Override
                            public void onCityPickerChecked(BaseCity cityEntity) {
                                codeByAMap = cityEntity.getCodeByAMap();
                                mTvCity.setText(cityEntity.getCityName());
                                cityEntity.getCityPinYin();
                                cityEntity.getCityPYFirst();
                                presenter.post();
                            }
                        })
                        .open();
                break;
            case R.id.tv_sensation_hotspot:
                // Each tab highlights itself, sets its category and reloads; the field is set
                // before post, so getType already returns the new value.
                theSelected(mTvHost, mTvPromotion, mTvNetWorks);
                bidder_type = "1";
                presenter.post();
                break;
            case R.id.tv_sensation_promotion:
                theSelected(mTvPromotion, mTvHost, mTvNetWorks);
                bidder_type = "2";
                presenter.post();
                break;
            case R.id.tv_sensation_networks:
                theSelected(mTvNetWorks, mTvPromotion, mTvHost);
                bidder_type = "3";
                presenter.post();
                break;
            case R.id.iv_sensation_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type","2");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the list each time the fragment is shown again after being hidden.
        if (!hidden){
            presenter.post();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public String getCode() {
        return codeByAMap;
    }

    @Override
    public String getType() {
        return bidder_type;
    }

    @Override
    public void disPlayData(BaseBean<List<SensationBean>> sensationBean) {
        baseBean = sensationBean;

        sensationListAdapter.addList(sensationBean.getData());
    }

    @Override
    public void disBannerData(BaseBean<List<BannerBean>> sensationBean) {
        // Collects each banner item's carousel image path in response order; for example, three
        // banner entries give a three-image carousel.
        imagePath = new ArrayList<>();
        for (int i = 0; i < sensationBean.getData().size(); i++) {
            imagePath.add(sensationBean.getData().get(i).getCarousel_img());
        }
        bannerData(imagePath);
    }

    /**
     * Marks the first view as selected with the accent color in bold, and resets the other two to
     * grey normal text.
     */
    private void theSelected(TextView yes, TextView none, TextView notwo) {
        yes.setTextColor(getResources().getColor(R.color.colorAccent));
        yes.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        none.setTextColor(getResources().getColor(R.color.c999999));
        none.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        notwo.setTextColor(getResources().getColor(R.color.c999999));
        notwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    }

    /**
     * Configures the banner header with circle indicators on the right, images loaded by
     * GlideImageLoader and automatic paging every 3000 ms; clicks on slides do nothing.
     */
    void bannerData(ArrayList<String> imagePath) {
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(imagePath);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(BannerConfig.RIGHT);
        mBanner.start();
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

}
