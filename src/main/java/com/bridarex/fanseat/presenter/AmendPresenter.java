/*
 * Changes the stored user's password. amend checks the old, new and confirm entries, then
 * MD5-hashes the old and new passwords. It sends both hashes with the saved user id and the device
 * UDID through AmendBiz. On success the view exits, and on failure the message is shown.
 */
package com.bridarex.fanseat.presenter;

import android.text.TextUtils;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.biz.amendbiz.AmendBiz;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.bridarex.fanseat.utils.MD5;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.utils.UuidUtils;
import com.bridarex.fanseat.view.activity.amendview.AmendView;

public class AmendPresenter extends BasePresenter<AmendView> {

    private AmendView ui;
    private final AmendBiz amendBiz = new AmendBiz();

    public AmendPresenter(boolean isFragment) {
        super(isFragment);
    }

    /**
     * 修改密码
     * @param oldPass
     * @param pass
     * @param conf
     */
    public void amend(String oldPass, String pass, String conf) {
        ui = getUi();
        // Checks run in order and stop at the first empty entry, and all three show the same
        // toast.
        if (TextUtils.isEmpty(oldPass)){
            ui.showToast("密码不能为空，请重新输入");
        }else if (TextUtils.isEmpty(pass)){
            ui.showToast("密码不能为空，请重新输入");
        }else if (TextUtils.isEmpty(conf)){
            ui.showToast("密码不能为空，请重新输入");
        }else {
            if (!pass.equals(conf)){
               ui.showToast("密码不一致，请重新输入");
            }else {
                String OLD = MD5.digest(oldPass);
                String NEW = MD5.digest(pass);
                //获取id
                String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");

                String uuid = UuidUtils.getUDID(getActivity());

                //传数据
                amendBiz.amend(userId, uuid, OLD, NEW ,new OnGetMsgListener() {
                    @Override
                    public void onSucc(String msg) {
                        // The success message itself is not shown.
                        ui.exit();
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
