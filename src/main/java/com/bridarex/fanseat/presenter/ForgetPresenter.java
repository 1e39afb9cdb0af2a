/*
 * Requests an SMS code for a phone number, then verifies the entered code with the server before
 * handing the phone and code to the next step. Each step first checks its input with judgePhone,
 * and next also uses judgeAuth.
 */
package com.bridarex.fanseat.presenter;

import android.widget.TextView;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.InformationBean;
import com.bridarex.fanseat.biz.loginbiz.ForgetBiz;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.bridarex.fanseat.utils.CountDownTimerUtils;
import com.bridarex.fanseat.view.activity.loginview.ForgetView;

public class ForgetPresenter extends BasePresenter<ForgetView>{
    private ForgetView ui;
    private final ForgetBiz forgetBiz = new ForgetBiz();

    public ForgetPresenter(boolean isFragment) {
        super(isFragment);
    }

    public void getMsg(TextView tvGetMsgForget) {
        ui = getUi();
        String phone = ui.getPhone();
        if (judgePhone(phone)) {
            // The countdown runs for 60 seconds in one-second ticks on the given TextView. It
            // starts before the request is sent, so it runs even if sending fails; success and
            // failure both show the server message.
            CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tvGetMsgForget, 60000, 1000);
            mCountDownTimerUtils.start();
            forgetBiz.getMsg(phone, new OnGetMsgListener() {
                @Override
                public void onSucc(String msg) {
                    ui.showToast(msg);
                }
                @Override
                public void onFail(String msg) {
                    ui.showToast(msg);
                }
            });
        }
    }
    public void next() {
        ui = getUi();
        final String phone = ui.getPhone();
        if (judgePhone(phone)) {
            final String auth = ui.getAuth();
            if (judgeAuth(auth)) {
                // The phone is checked before the code. Once the server accepts the code, both are
                // packed into an InformationBean and passed to skipInt.
                forgetBiz.getSmsCode(phone, auth,new OnGetMsgListener() {
                    @Override
                    public void onSucc(String msg) {
                        InformationBean informationBean = new InformationBean();
                        informationBean.setPhone(phone);
                        informationBean.setAuth(auth);
                        ui.skipInt(informationBean);
                    }
                    @Override
                    public void onFail(String msg) {
                        ui.showToast(msg);
                    }
                });
            }
        }
    }
}
