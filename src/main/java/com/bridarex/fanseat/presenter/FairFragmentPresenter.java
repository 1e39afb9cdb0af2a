/*
 * Loads one page of a list through ProceedBiz for the stored user and passes the resulting list to
 * the view.
 */
package com.bridarex.fanseat.presenter;

import android.util.Log;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.ProceedBean;
import com.bridarex.fanseat.biz.proceedbiz.ProceedBiz;
import com.bridarex.fanseat.biz.proceedbiz.onGetProceed;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.fragment.minefairfragment.FairFragmentView;

import java.util.ArrayList;

public class FairFragmentPresenter extends BasePresenter<FairFragmentView> {
    private FairFragmentView ui;
    private final ProceedBiz proceedBiz = new ProceedBiz();

    public FairFragmentPresenter(boolean isFragment) {
        super(isFragment);
    }

    /**
     * page is sent as text with a fixed page size of "20"; userId is the stored driverId, or "-1"
     * when it is unset.
     */
    public void getPublish(int page, String auctionSellProductId, String type) {
        ui = getUi();
        String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
        proceedBiz.getFair(userId, page + "", "20", auctionSellProductId, type, new onGetProceed() {
            @Override
            public void onSucc(ArrayList<ProceedBean> list) {
                Log.e("zzz", "size" + list.size());
                ui.setAdapter(list);
            }

            @Override
            public void onFail(String msg) {
                // On failure the view's loading state is stopped before the toast; on success only
                // setAdapter is called, after logging the list size.
                ui.stopLoad();
                ui.showToast(msg);
            }
        });
    }
}
