/*
 * Logs the current user out. It shows the SetActivity progress dialog and sends the stored driver
 * id to SetBiz. On either outcome it closes the dialog, then tells the SetView to move on or to
 * show the error message. getActivity must return a SetActivity, since it is cast directly.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.bridarex.fanseat.biz.setBiz.SetBiz;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.setview.SetActivity;
import com.bridarex.fanseat.view.activity.setview.SetView;

public class SetPresenter extends BasePresenter<SetView> {
    private SetView ui;
    private final SetBiz setBiz;

    public SetPresenter(boolean isFragment) {
        super(isFragment);
        setBiz = new SetBiz();
    }

    @Override
    public void loginOut() {
        ui = getUi();
        // Declared final so that the anonymous callback can close the dialog it opened.
        final SetActivity activity = (SetActivity) getActivity();
        activity.showProgressDialog();
        String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
        setBiz.loginOut(userId, new OnGetMsgListener() {
            @Override
            public void onSucc(String msg) {
                activity.closeProgressDialog();
                ui.skipInt();
            }

            @Override
            public void onFail(String msg) {
                activity.closeProgressDialog();
                ui.showToast(msg);
            }
        });
    }
}
