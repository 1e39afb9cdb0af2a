/*
 * Loads a page of items using the view's user id, current page and page size, then hands the whole
 * wrapped response to the view or toasts the failure.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.MoreitemBean;
import com.bridarex.fanseat.biz.moreitembiz.MoreitemBiz;
import com.bridarex.fanseat.biz.moreitembiz.MoreitemListener;
import com.bridarex.fanseat.view.activity.moreitemview.MoreitemView;

public class MoreitemPresenter extends BasePresenter<MoreitemView>{

    private MoreitemView moreitemView;
    private MoreitemBiz moreitemBiz = new MoreitemBiz();
    private BaseActivity activity;

    public MoreitemPresenter(boolean isFragment) {
        super(isFragment);
    }

    public void getMoreitemList() {
        activity = (BaseActivity) getActivity();
        moreitemView = getUi();
        // The view supplies all three request values, so it must already hold the page to load
        // when this is called; success passes the BaseBean wrapper to the view as it was received.
        moreitemBiz.getMoreitems(moreitemView.getUser_id(), moreitemView.getCurrentPage(), moreitemView.getPageSize(), new  MoreitemListener() {
            @Override
            public void onSucc(BaseBean<MoreitemBean> regBean) {
                moreitemView.disItemData(regBean);
            }



            @Override
            public void onFail(String msg) {
                moreitemView.showToast(msg);
            }
        });

    }
}
