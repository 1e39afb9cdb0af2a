/*
 * Finishes a password-setting step: it checks a password and its confirmation from SetPassView,
 * digests them, and sends the update along with the phone and auth code gathered earlier in an
 * InformationBean.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.InformationBean;
import com.bridarex.fanseat.bean.RegBean;
import com.bridarex.fanseat.biz.loginbiz.ForgetBiz;
import com.bridarex.fanseat.biz.regbiz.OnRegListener;
import com.bridarex.fanseat.biz.regbiz.RegBiz;
import com.bridarex.fanseat.utils.MD5;
import com.bridarex.fanseat.utils.UuidUtils;
import com.bridarex.fanseat.view.activity.regview.SetPassView;

public class SetPassPresenter extends BasePresenter<SetPassView> {

    private final RegBiz regBiz = new RegBiz();
    private SetPassView ui;

    public SetPassPresenter(boolean isFragment) {
        super(isFragment);
    }

    /**
     * information must carry the phone and auth code from the previous screen; its phone is used
     * twice below.
     */
    public void reg(final InformationBean information) {
        ui = getUi();
        final String pass = ui.getPass();
        if (judgePass(pass)) {
            final String conf = ui.getConf();
            if (judgePass(conf)) {
                // Both entries must pass judgePass before they are compared; a mismatch shows a
                // toast and sends nothing.
                if (!pass.equals(conf)) {
                    ui.showToast("密码不一致请重新输入");
                } else {
                    String md5 = MD5.digest(pass);
                    String udid =UuidUtils.getUDID(getActivity());
                    // Digests the phone and device id joined as one string, so phone "123" with
                    // UDID "abc" is digested as "123abc".
                    String md52 = MD5.digest(information.getPhone() + udid);
                    new ForgetBiz().update(information.getPhone(), md5, information.getAuth(), md52, new OnRegListener() {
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
        }
    }
}
