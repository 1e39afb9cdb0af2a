/*
 * Sets a new password for the phone number in an InformationBean. amend checks both entries from
 * the view and hashes the password with MD5. It then sends the phone, hash, auth value and an MD5
 * of phone plus device UDID through ForgetBiz.update. On success it saves the returned phone, the
 * id and a logged-in flag, uses the second hash as the JPush alias, and moves the view on.
 */
package com.bridarex.fanseat.presenter;

import cn.jpush.android.api.JPushInterface;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.InformationBean;
import com.bridarex.fanseat.bean.RegBean;
import com.bridarex.fanseat.biz.loginbiz.ForgetBiz;
import com.bridarex.fanseat.biz.regbiz.OnRegListener;
import com.bridarex.fanseat.utils.MD5;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.utils.UuidUtils;
import com.bridarex.fanseat.view.activity.loginview.AmendPassActivity;
import com.bridarex.fanseat.view.activity.loginview.AmendPassView;

public class AmendPassPresenter extends BasePresenter<AmendPassView> {

    private AmendPassView ui;
    private final ForgetBiz forgetBiz = new ForgetBiz();

    public AmendPassPresenter(boolean isExtendBar) {
        super(isExtendBar);
    }

    /**
     * 修改密码
     *
     * @param informationBean
     */
    public void amend(InformationBean informationBean) {
        // Kept in a field so the anonymous callback below can reach the view.
        ui = getUi();
        final String pass = ui.getPass();
        if (judgePass(pass)) {
            String conf = ui.getConf();
            if (judgePass(conf)) {
                // Both entries passed judgePass, so a mismatch here only shows a toast and sends
                // nothing.
                if (!pass.equals(conf)) {
                   ui.showToast("密码不一致请重新输入");
                } else {
                    String md5 = MD5.digest(pass);
                    String uuid = UuidUtils.getUDID(getActivity());
                    String md52 =MD5.digest(informationBean.getPhone()+uuid);

                    // The cast assumes the presenter's activity is an AmendPassActivity, and both
                    // callbacks close the dialog opened here.
                    final AmendPassActivity activity = (AmendPassActivity) getActivity();
                    activity.showProgressDialog();
                    forgetBiz.update(informationBean.getPhone(), md5, informationBean.getAuth(), md52, new OnRegListener() {
                        @Override
                        public void onSucc(RegBean regBean) {
                            activity.closeProgressDialog();
                            SPUtils.put(getActivity(),"driverPhone",regBean.getUser_phone());
                            SPUtils.put(getActivity(),"driverId",regBean.getUser_id());
                            SPUtils.put(getActivity(),"loginStatus",true);//登录状态
                            // Sequence number 1 tags this alias request in JPush's result
                            // callback.
                            JPushInterface.setAlias(getActivity(), 1, md52);//设置别名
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
        }
    }
}
