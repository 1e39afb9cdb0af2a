/*
 * Gets details for a bidder id, gets the user's balance and starts a payment, each through
 * AuctionMsgBiz, using the stored driverId, or "-1", as the user.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.PublishInfoBean;
import com.bridarex.fanseat.biz.auctionmsgbiz.AuctionMsgBiz;
import com.bridarex.fanseat.biz.auctionmsgbiz.OnPublishInfo;
import com.bridarex.fanseat.biz.marginbiz.MarginListener;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.fairmsgview.FairMsgView;

public class FairMsgPresenter extends BasePresenter<FairMsgView> {
    private FairMsgView ui;
    private final AuctionMsgBiz auctionMsgBiz = new AuctionMsgBiz();
    public FairMsgPresenter(boolean isFragment) {
        super(isFragment);
    }
    public void getMsg(String bidderId) {
        ui = getUi();
        String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
        // The details go to setEval on success; a failure only shows a toast.
        auctionMsgBiz.getFairMsg(bidderId,userId, new OnPublishInfo() {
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

    /**
     * getBalance never calls getUi, so it depends on ui having been set by an earlier getMsg or
     * getPay. A failure here gives no feedback to the view.
     */
    public void getBalance() {
        String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
        auctionMsgBiz.getUserBalance(userId, new MarginListener() {
            @Override
            public void onSucc(String data) {
                ui.showBalance(data);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * whether is passed through unchanged. On success the returned order number goes to skipInt;
     * on failure skipFail is called and the server message is not shown.
     */
    public void getPay(String bidderId, String offerPrice, String whether) {
        ui = getUi();
        String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
        auctionMsgBiz.getPay(bidderId, userId, offerPrice, whether, new OnGetMsgListener() {
            @Override
            public void onSucc(String outTradeNo) {
                ui.skipInt(outTradeNo);
            }

            @Override
            public void onFail(String msg) {
                ui.skipFail();
            }
        });
    }
}
