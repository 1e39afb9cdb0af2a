/*
 * Validates a pay security code entered twice and, when both entries match, submits its MD5 digest
 * for the stored driver id through SetPayBiz, reporting back to the SetPayView. Validation stops
 * at the first failing check with a toast. Only the success path reads shared preferences and
 * contacts the biz layer. On success the view receives the digest rather than the plain code.
 */
package com.bridarex.fanseat.presenter;

import android.text.TextUtils;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.bridarex.fanseat.biz.setpaybiz.SetPayBiz;
import com.bridarex.fanseat.utils.MD5;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.utils.UuidUtils;
import com.bridarex.fanseat.view.activity.setpassview.SetPayView;

public class SetPayPresenter extends BasePresenter<SetPayView> {
    private SetPayView ui;
    private final SetPayBiz setPayBiz;
    public SetPayPresenter(boolean isFragment) {
        super(isFragment);
        setPayBiz = new SetPayBiz();
    }
    /**
     * Checks run in order: an empty first entry, then an empty confirmation (same message), then a
     * mismatch. For example, "1234" and "1243" pass both emptiness checks and stop at the mismatch
     * toast.
     */
    public void set(final String pwd, String pwdConf) {
        ui = getUi();
        if (TextUtils.isEmpty(pwd)) {
            ui.showToast("安全码为空，请重新输入");
        }else if (TextUtils.isEmpty(pwdConf)) {
            ui.showToast("安全码为空，请重新输入");
        } else if (!pwd.equals(pwdConf)) {
            ui.showToast("安全码不一致，请重新输入");
        } else {
            final String digest = MD5.digest(pwd);
            String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
            String uuid = UuidUtils.getUDID(getActivity());
            String phone = (String) SPUtils.get(getActivity(), "driverPhone", "-1");
            String sign = phone+uuid;
            String signCode = MD5.digest(sign);
            setPayBiz.setPay(userId, digest,digest,new OnGetMsgListener() {
                @Override
                public void onSucc(String msg) {
                    // ui is the field captured at the start of set, so this callback reports to
                    // the view of the call that started the request.
                    ui.skipInt(digest);
                }
                @Override
                public void onFail(String msg) {
                    ui.showToast(msg);
                }
            });
        }
    }
}
