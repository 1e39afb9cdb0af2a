/*
 * Loads a fragment's main list and its banner through SensationBiz. post reads a code and a type
 * from SensationView, shows the activity's progress dialog, and closes it on either outcome before
 * showing data or a toast. getBanner runs without a dialog and sends banner data to the view
 * looked up when the result arrives.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.BannerBean;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SensationBean;
import com.bridarex.fanseat.biz.sensationbiz.BannerListener;
import com.bridarex.fanseat.biz.sensationbiz.SensationBiz;
import com.bridarex.fanseat.biz.sensationbiz.SensationListener;
import com.bridarex.fanseat.view.fragment.sensation.SensationView;

import java.util.List;

public class SensationPresenter extends BasePresenter<SensationView> {
    private SensationBiz sensationBiz = new SensationBiz();
    private SensationView sensationView;
    private BaseActivity activity;

    public SensationPresenter(boolean isFragment) {
        super(isFragment);
    }

    public void post() {
        activity = (BaseActivity) getActivity();
        activity.showProgressDialog();
        sensationView = getUi();
        // Both values are read before the request, so the pending call uses the view's state at
        // this moment.
        String code = sensationView.getCode();
        String type = sensationView.getType();
        sensationBiz.post(code, type, new SensationListener() {
            @Override
            public void onSucc(BaseBean<List<SensationBean>> regBean) {
                activity.closeProgressDialog();
                sensationView.disPlayData(regBean);
            }

            @Override
            public void onFail(String msg) {
                activity.closeProgressDialog();
                sensationView.showToast(msg);
            }
        });
    }

    public void getBanner() {
        sensationBiz.getBanner(new BannerListener() {
            @Override
            public void onBannerSucc(BaseBean<List<BannerBean>> regBean) {
                // Looks up the view at callback time instead of reading a cached field; banner
                // failures leave the view unchanged.
                getUi().disBannerData(regBean);

            }

            @Override
            public void onBannerFail(String msg) {

            }
        });
    }
}
