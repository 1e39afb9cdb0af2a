/*
 * Loads the signed-in user's profile and shows it. If the request fails, the view exits and then
 * shows the error as a toast.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.UserBean;
import com.bridarex.fanseat.biz.minebiz.MineBiz;
import com.bridarex.fanseat.biz.minebiz.OnUserListener;
import com.bridarex.fanseat.utils.MD5;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.utils.UuidUtils;
import com.bridarex.fanseat.view.fragment.minefragment.MineFragmentView;

public class MineFragmentPresenter extends BasePresenter<MineFragmentView> {


    private final MineBiz mineBiz = new MineBiz();
    private MineFragmentView ui;

    public MineFragmentPresenter(boolean isFragment) {
        super(isFragment);
    }

    public void getUserMsg() {
        ui = getUi();
        // The user id and the phone both fall back to "-1" when they are missing from shared
        // preferences.
        String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
        String udid = UuidUtils.getUDID(getActivity());
        String phone = (String) SPUtils.get(getActivity(), "driverPhone", "-1");
        // The request signature is the MD5 digest of the stored phone followed by the device UDID;
        // with no phone saved, the digested text starts with "-1".
        String sign = MD5.digest(phone + udid);

        mineBiz.getUserMsg(userId, sign, new OnUserListener() {
            @Override
            public void onSucc(UserBean userBean) {
                ui.showUI(userBean);
            }

            @Override
            public void onFail(String msg) {
                ui.exit();
                ui.showToast(msg);
            }
        });

    }

}
