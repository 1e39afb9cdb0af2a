/*
 * Validates a name and identity number from RealNameView and, if both are present, submits them
 * with the stored user id for real-name verification.
 */
package com.bridarex.fanseat.presenter;

import android.text.TextUtils;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.biz.realnamebiz.RealNameBiz;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.realnameview.RealNameView;

public class RealNamePresenter extends BasePresenter<RealNameView> {

    private final RealNameBiz realNameBiz = new RealNameBiz();
    private RealNameView ui;
    private String userId;

    public RealNamePresenter(boolean isFragment) {
        super(isFragment);
    }

    public void ident(final String pageTag) {
        ui=getUi();
        String name=ui.getName();
        String num=ui.getNum();
        // The name is checked before the number, so with both empty only the name toast appears
        // and no request is sent.
        if (TextUtils.isEmpty(name))
            ui.showToast("姓名不能为空，请重新输入");
        else if (TextUtils.isEmpty(num))
            ui.showToast("身份证号码不能为空，请重新输入");
        else {
            // Stored in a field but read only in this call; falls back to "-1" when no "driverId"
            // is saved.
            userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
            realNameBiz.ident(userId, name, num, new OnGetMsgListener() {
                @Override
                public void onSucc(String msg) {
                    // pageTag is passed through unchanged so the view can choose where to go after
                    // verification.
                    ui.skipInt(pageTag);
                }

                @Override
                public void onFail(String msg) {
                    ui.showWrongDialog(msg);
                }
            });

        }
    }
}
