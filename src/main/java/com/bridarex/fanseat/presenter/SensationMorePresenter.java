/*
 * Fetches one page of a filtered, sorted list by passing twelve view values (activity id, paging,
 * sort type, sex, and the age, height, weight and city bounds) to SensationMoreBiz. Results go to
 * disPlayData and failures to a toast.
 */
package com.bridarex.fanseat.presenter;

import android.util.Log;

import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SearchNameBean;
import com.bridarex.fanseat.biz.sensationbiz.SensationMoreBiz;
import com.bridarex.fanseat.biz.sensationbiz.SensationMoreListener;
import com.bridarex.fanseat.view.activity.sensationview.SensationMoreView;

import java.util.List;

public class SensationMorePresenter extends BasePresenter<SensationMoreView> {

    private SensationMoreBiz sensationBiz = new SensationMoreBiz();
    private SensationMoreView sensationView;
    private BaseActivity activity;

    public SensationMorePresenter(boolean isFragment) {
        super(isFragment);
    }

    public void getMoreMoistList() {
        activity = (BaseActivity) getActivity();
        sensationView = getUi();
        // All filter bounds come from the view in one pass, so changing filters or moving to the
        // next page means updating the view and calling this method again.
        sensationBiz.getMoreMoistList(sensationView.getActivityId(), sensationView.getCurrentPage(),
                sensationView.getPageSize(), sensationView.getSortType(), sensationView.getSex(), sensationView.getStartAge(),
                sensationView.getEndAge(), sensationView.getStartHight(), sensationView.getEndHight(),
                sensationView.getStartWeight(), sensationView.getEndWeight(), sensationView.getBidder_city_code(), new SensationMoreListener() {
                    @Override
                    public void onSucc(BaseBean<List<SearchNameBean>> regBean) {
                        // The log dereferences getData(), so a success result must carry a
                        // non-null list.
                        Log.e("devtag", regBean.getData().size() + "===");
                        sensationView.disPlayData(regBean);
                    }

                    @Override
                    public void onFail(String msg) {
                        sensationView.showToast(msg);
                    }
                });
    }
}
