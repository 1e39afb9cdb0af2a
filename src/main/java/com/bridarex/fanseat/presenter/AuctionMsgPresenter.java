/*
 * Fetches auction details for a bidder id through AuctionMsgBiz. It hands the PublishInfoBean to
 * the view, or shows the failure message as a toast.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.PublishInfoBean;
import com.bridarex.fanseat.biz.auctionmsgbiz.AuctionMsgBiz;
import com.bridarex.fanseat.biz.auctionmsgbiz.OnPublishInfo;
import com.bridarex.fanseat.view.activity.auctionnewsview.AuctionMsgView;

public class AuctionMsgPresenter extends BasePresenter<AuctionMsgView> {
    private AuctionMsgView ui;
    private final AuctionMsgBiz auctionMsgBiz = new AuctionMsgBiz();

    public AuctionMsgPresenter(boolean isFragment) {
        super(isFragment);
    }

    /**
     * 获取拍卖信息
     * @param bidderId
     */
    public void getMsg(String bidderId) {
        // Stored in a field so the callback uses the view captured at call time.
        ui = getUi();
        auctionMsgBiz.getAuctionMsg(bidderId, new OnPublishInfo() {
            @Override
            public void onSucc(PublishInfoBean publishInfoBean) {
                 ui.setEval(publishInfoBean);
            }

            @Override
            public void onFail(String msg) {
                ui.showToast(msg);
            }
        });
    }
}
