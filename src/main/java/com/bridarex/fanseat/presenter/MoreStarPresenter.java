/*
 * Requests one page of topics with the caller's page number and page size, then shows the list or
 * toasts the failure message.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.TopicBean;
import com.bridarex.fanseat.biz.MoreStarBiz;
import com.bridarex.fanseat.biz.peripherybiz.OnTopicListener;
import com.bridarex.fanseat.view.activity.morestaractivity.MoreStarView;

import java.util.List;

public class MoreStarPresenter extends BasePresenter<MoreStarView> {

    private final MoreStarBiz moreStarBiz = new MoreStarBiz();
    private MoreStarView ui;

    public MoreStarPresenter(boolean isFragment) {
        super(isFragment);

    }

    /**
     * Both paging values are strings passed through unchanged; no defaults or bounds are applied
     * here.
     */
    public void getTopic(String currentPage, String pageSize) {
        ui = getUi();
        moreStarBiz.getTopic(currentPage, pageSize, new OnTopicListener() {
            @Override
            public void onTopicSucc(List<TopicBean> list) {
                ui.showTopic(list);
            }

            @Override
            public void onTopicFail(String msg) {
                ui.showToast(msg);
            }
        });

    }

}
