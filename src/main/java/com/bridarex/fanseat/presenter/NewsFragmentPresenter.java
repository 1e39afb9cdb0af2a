/*
 * Fetches the stored user's message list under a progress dialog and fills the view's adapter, or
 * shows the error as a toast.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.MessageBean;
import com.bridarex.fanseat.biz.newsbiz.NewsBiz;
import com.bridarex.fanseat.biz.newsbiz.OnGetNews;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.fragment.newfragment.NewsFragmentView;

import java.util.ArrayList;

public class NewsFragmentPresenter extends BasePresenter<NewsFragmentView> {

    private final NewsBiz newsBiz = new NewsBiz();
    private NewsFragmentView ui;

    public NewsFragmentPresenter(boolean isFragment) {
        super(isFragment);
    }

    public void getMsgList() {
        ui = getUi();
        // getActivity is cast to FanseatActivity, so this presenter must run inside that activity;
        // both callbacks close its dialog before touching the view.
        final FanseatActivity activity = (FanseatActivity) getActivity();
        activity.showProgressDialog();
        // "-1" is sent when no "driverId" is stored in shared preferences.
        String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
        newsBiz.getMsgList(userId, new OnGetNews() {
            @Override
            public void onSucc(ArrayList<MessageBean> list) {

                activity.closeProgressDialog();
                ui.showAdapter(list);
            }

            @Override
            public void onFail(String msg) {
                activity.closeProgressDialog();
                ui.showToast(msg);
            }
        });

    }

}
