/*
 * Checks a payment password with the server for the stored user and, if it passes, forwards that
 * password to the view.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.bridarex.fanseat.biz.withdrawbiz.WithDrawBiz;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.enterpayview.EnterPayView;

public class EnterPayPresenter extends BasePresenter<EnterPayView> {
    private EnterPayView ui;
    private final WithDrawBiz withDrawBiz = new WithDrawBiz();
    public EnterPayPresenter(boolean isFragment) {
        super(isFragment);
    }

    /**
     * The server's success message is ignored: the entered pass itself goes to skipInt, and a
     * failure only shows a toast.
     */
    public void check(final String pass) {
        ui = getUi();
        String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
        withDrawBiz.check(userId, pass, new OnGetMsgListener() {
            @Override
            public void onSucc(String msg) {
                ui.skipInt(pass);
            }
            @Override
            public void onFail(String msg) {
                ui.showToast(msg);
            }
        });
    }
}
