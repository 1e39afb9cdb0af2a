/*
 * Checks a meeting code for a bid item against the stored user and maps the result to one of the
 * view's three skip outcomes.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.biz.meetcodebiz.MeetCodeBiz;
import com.bridarex.fanseat.biz.meetcodebiz.OnGetCode;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.meetcodeview.MeetCodeView;

public class MeetCodePresenter extends BasePresenter<MeetCodeView> {

    private final MeetCodeBiz meetCodeBiz = new MeetCodeBiz();
    private MeetCodeView ui;

    public MeetCodePresenter(boolean isFragment) {
        super(isFragment);
    }


    public void authCode(String code, String bidderId) {
        ui = getUi();
        // Falls back to "-1" when "driverId" is not in shared preferences.
        String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
        // Arguments go in bidder, code, user order, which differs from this method's own parameter
        // order.
        meetCodeBiz.authCode(bidderId, code, userId, new OnGetCode() {
            @Override
            public void onSucc(String msg) {
                ui.skipInt();
            }

            @Override
            public void onFail(String msg) {
                ui.skipFail();
            }

            @Override
            public void onNetwork(String msg) {
                ui.skipNetwork();
            }

            // Any other outcome is ignored, so the view gets no callback at all.
            @Override
            public void onOther(String msg) {

            }
        });
    }

}
