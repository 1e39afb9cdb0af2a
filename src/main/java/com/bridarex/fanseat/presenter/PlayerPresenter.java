/*
 * Presents a bidder's detail screen: it loads the bidder's data, submits a price offer and pages
 * through slide remits, all keyed by ids read from PlayerView. getBidderData shows the progress
 * dialog and posts both outcomes through a Handler before touching the view. Pushed updates arrive
 * through jpushData and go to the same disData as a fetched result; since playerView is only set
 * by the request methods, one of them must run first.
 */
package com.bridarex.fanseat.presenter;

import android.os.Handler;

import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.bean.SlideRemitsBean;
import com.bridarex.fanseat.biz.playerbiz.OfferPriceListener;
import com.bridarex.fanseat.biz.playerbiz.PlayerBiz;
import com.bridarex.fanseat.biz.playerbiz.PlayerListener;
import com.bridarex.fanseat.biz.starbiz.SlideRemitsListener;
import com.bridarex.fanseat.view.activity.player.PlayerView;

import java.util.List;

public class PlayerPresenter extends BasePresenter<PlayerView> {

    /**
     * Bound to the Looper of the thread that constructs the presenter, so posted runnables run on
     * that thread.
     */
    private Handler mHandler = new Handler();
    private PlayerBiz playerBiz = new PlayerBiz();
    private PlayerView playerView;
    private BaseActivity activity;

    public PlayerPresenter(boolean isFragment) {
        super(isFragment);
    }

    public void getBidderData() {
        activity = (BaseActivity) getActivity();
        activity.showProgressDialog();
        playerView = getUi();
        playerBiz.getBidderData(playerView.getBidder_id(), playerView.getUser_id(), new PlayerListener() {
            @Override
            public void onSucc(final PlayerBean regBean) {
                // Posting keeps the dialog close and disData on the Handler's thread, whatever
                // thread calls the listener.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.closeProgressDialog();
                        playerView.disData(regBean);
                    }
                });

            }

            @Override
            public void onFail(final String msg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.closeProgressDialog();
                        playerView.disInfo(msg);
                    }
                });
            }
        });

    }

    @Override
    protected void jpushData(PlayerBean info) {
        super.jpushData(info);
        playerView.disData(info);
    }

    public void getOfferPrice() {
        activity = (BaseActivity) getActivity();
        playerView = getUi();
        // The offer value is read at call time; the server's reply string is passed back
        // unchanged.
        playerBiz.getOfferPrice(playerView.getBidder_id(), playerView.getUser_id(), playerView.getOffer_price(), new OfferPriceListener() {
            @Override
            public void onPriceSucc(String regBean) {
                playerView.offerPrice(regBean);
            }

            @Override
            public void onPriceFail(String msg) {
                playerView.offerInfo(msg);
            }
        });

    }

    public void getPlayerSlideRemits() {
        activity = (BaseActivity) getActivity();
        playerView = getUi();
        // Page, page size and name filter are read fresh from the view on each call.
        playerBiz.getPlayerSlideRemits(playerView.getBidder_id(), playerView.getUser_id(), playerView.getActivity_id(), playerView.getCurrentPage(),
                playerView.getPage_size(), playerView.getName(), new SlideRemitsListener() {

                    @Override
                    public void onSucc(BaseBean<List<SlideRemitsBean>> starBean) {
                        playerView.slideRemitsPrice(starBean);
                    }

                    @Override
                    public void onFail(String msg) {
                        // The message is dropped; the view only learns that loading failed.
                        playerView.slideRemitsInfo();
                    }
                });
    }
}
