/*
 * Loads paged system messages of a given type for the stored driver id, and clears messages of a
 * type, both through SystemBiz. getMsgInfo shows a progress dialog on the SystemActivity and
 * requests ten items per page. It closes the dialog on success or failure before updating the
 * SystemView. clear reuses the ui field captured by getMsgInfo, so it depends on a list load
 * having run earlier.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.MessageInfoBean;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.bridarex.fanseat.biz.sysbiz.OnGetMsgInfo;
import com.bridarex.fanseat.biz.sysbiz.SystemBiz;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.sysview.SystemActivity;
import com.bridarex.fanseat.view.activity.sysview.SystemView;

import java.util.ArrayList;

public class SystemPresenter extends BasePresenter<SystemView> {
    private SystemView ui;
    private final SystemBiz systemBiz;
    private String userId;

    public SystemPresenter(boolean isFragment) {
        super(isFragment);
        systemBiz = new SystemBiz();
    }

    public void getMsgInfo(String type,String currentPage){
        ui = getUi();
        final SystemActivity activity = (SystemActivity) getActivity();
        userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
        activity.showProgressDialog();
        // The page size is fixed at "10"; only the page number comes from the caller.
        systemBiz.getMsgInfo(userId,type, currentPage,"10", new OnGetMsgInfo() {
            @Override
            public void onSucc(ArrayList<MessageInfoBean> data) {
                activity.closeProgressDialog();
                ui.showList(data);
            }

            @Override
            public void onFail(String msg) {
                activity.closeProgressDialog();
                ui.showToast(msg);
            }
        });
    }
    public void clear(String type) {
        userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
        // A failed clear is ignored: the list stays as shown and no message appears.
        systemBiz.clear(userId,type, new OnGetMsgListener() {
            @Override
            public void onSucc(String msg) {
                ui.clear();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
