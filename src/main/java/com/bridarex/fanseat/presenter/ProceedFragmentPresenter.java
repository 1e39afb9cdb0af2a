/*
 * Loads one page of a user's published items for a fragment list, using the user id stored in
 * shared preferences and a page size of 20.
 */
package com.bridarex.fanseat.presenter;

import android.util.Log;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.ProceedBean;
import com.bridarex.fanseat.biz.proceedbiz.ProceedBiz;
import com.bridarex.fanseat.biz.proceedbiz.onGetProceed;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.fragment.proceedfragment.ProceedFragmentView;

import java.util.ArrayList;

public class ProceedFragmentPresenter extends BasePresenter<ProceedFragmentView> {

    private ProceedFragmentView ui;
    private final ProceedBiz proceedBiz = new ProceedBiz();

    public ProceedFragmentPresenter(boolean isFragment) {
        super(isFragment);
    }

    public void getPublish(int currentPage, String type) {
        ui = getUi();
        // When no id has been stored under "driverId", the default "-1" is sent as the user id.
        String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
        // The int page is turned into text by concatenation, so page 3 is sent as "3"; the page
        // size is always the string "20".
        proceedBiz.getPublish(userId, currentPage + "", "20", type, new onGetProceed() {
            @Override
            public void onSucc(ArrayList<ProceedBean> list) {
                Log.e("zzz", "size" + list.size());
                ui.setAdapter(list);
            }

            @Override
            public void onFail(String msg) {
                // Stopping the load before the toast lets the list leave its loading state after a
                // failed page.
                ui.stopLoad();
                ui.showToast(msg);
            }
        });
    }
}
