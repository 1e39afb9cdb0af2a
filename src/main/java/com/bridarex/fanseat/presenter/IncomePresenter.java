/*
 * Loads one page of income records for the stored user and hands the list to the view, or shows
 * the failure message as a toast.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.IncomeBean;
import com.bridarex.fanseat.biz.incomebiz.IncomeBiz;
import com.bridarex.fanseat.biz.incomebiz.OnIncomeListener;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.incomeview.IncomeView;

import java.util.ArrayList;

public class IncomePresenter extends BasePresenter<IncomeView> {

    private final IncomeBiz incomeBiz = new IncomeBiz();
    private IncomeView ui;

    public IncomePresenter(boolean isFragment) {
        super(isFragment);
    }

    public void income(String page) {
        ui = getUi();
        // The user id comes from shared preferences under "driverId"; when none is stored the
        // request is sent with "-1".
        String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
        // The page size is fixed at twenty per request, so the caller supplies only the page.
        incomeBiz.getIncome(userId, page, "20", new OnIncomeListener() {
            @Override
            public void onSucc(ArrayList<IncomeBean> list) {
                ui.showIncome(list);
            }

            @Override
            public void onFail(String msg) {
                ui.showToast(msg);
            }
        });
    }


}
