/*
 * Runs the first steps of registration: requesting an SMS code, checking phone, code and invite
 * together, and the final registration call. Each step reads its inputs from RegView and proceeds
 * only when the base-class checks judgePhone, judgeAuth and judgeInvite accept them. A button
 * passed in is disabled while its request runs and re-enabled in both callbacks. checkOut packs
 * the checked values into an InformationBean for the next screen, and reg sends the full field
 * set, including device, app, unionid and appid values.
 */
package com.bridarex.fanseat.presenter;

import android.widget.TextView;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.InformationBean;
import com.bridarex.fanseat.bean.RegBean;
import com.bridarex.fanseat.biz.regbiz.OnAuthListener;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.bridarex.fanseat.biz.regbiz.OnRegListener;
import com.bridarex.fanseat.biz.regbiz.RegBiz;
import com.bridarex.fanseat.utils.CountDownTimerUtils;
import com.bridarex.fanseat.view.activity.regview.RegView;

public class RegPresenter extends BasePresenter<RegView> {
    private final RegBiz regBiz = new RegBiz();

    private RegView ui;

    public RegPresenter(boolean isFragment) {
        super(isFragment);
    }

    public void getMsg(final TextView mTvAuth) {
            ui=getUi();
        final String phone = ui.getPhone();
        if (judgePhone(phone)) {
            ui.setEnable(false, mTvAuth);
            // A 60000 ms total with 1000 ms steps gives a 60-second countdown on the auth button
            // that ticks once a second; it starts before the request returns.
            CountDownTimerUtils mCountDownTimerUtils=new CountDownTimerUtils(mTvAuth, 60000, 1000);
            mCountDownTimerUtils.start();
            regBiz.getMsg(phone, new OnGetMsgListener() {
                @Override
                public void onSucc(String msg) {
                    ui.setEnable(true, mTvAuth);
                }

                @Override
                public void onFail(String msg) {
                    ui.setEnable(true, mTvAuth);
                    ui.showToast(msg);
                }
            });
        }
    }

    public void checkOut(final TextView mTvNext) {
        ui=getUi();
        final String phone = ui.getPhone();
        if (judgePhone(phone)) {
            final String auth = ui.getAuth();
            if (judgeAuth(auth)) {
                final String invite = ui.getInvite();
                // Checks run in the order phone, auth code, invite; the first that fails ends the
                // method with no request sent.
                if (judgeInvite(invite)) {
                    ui.setEnable(false, mTvNext);
                    regBiz.checkOut(invite, phone, auth, new OnAuthListener() {
                        @Override
                        public void onSucc(String msg) {
                            // Values captured before the request are stored, so later edits in the
                            // view do not change what is passed on.
                            InformationBean information = new InformationBean();
                            information.setAuth(auth);
                            information.setPhone(phone);
                            information.setInvite(invite);
                            ui.setEnable(true, mTvNext);
                            ui.skipInt(information);
                        }

                        @Override
                        public void onFail(String msg) {
                            ui.setEnable(true, mTvNext);
                            ui.showToast(msg);
                        }
                    });

                }
            }
        }
    }

    /**
     * No local checks here; the values are read straight from the view and sent as they are.
     */
    public void reg() {
        ui=getUi();
        regBiz.reg(ui.getPhone(), ui.getUser_device(), ui.getUser_app(),
                ui.getAuth(), ui.getInvite(), ui.getUnionid(),
                ui.getAppid(), new OnRegListener() {
                    @Override
                    public void onSucc(RegBean regBean) {
                        ui.skipInt(regBean);
                    }

                    @Override
                    public void onFail(String msg) {
                        ui.showToast(msg);
                    }
                });
    }
}
