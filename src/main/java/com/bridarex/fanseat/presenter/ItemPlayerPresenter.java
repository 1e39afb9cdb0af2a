/*
 * Drives a player bid screen. getBidderData shows a progress dialog and loads the player by the
 * view's bidder and user ids. It posts success or failure through a Handler so the dialog closes
 * before the view gets the data or the message. jpushData redisplays pushed player data on the
 * same view. getOfferPrice submits the view's offer price and passes the reply or error text to
 * the view.
 */
package com.bridarex.fanseat.presenter;

import android.os.Handler;

import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.biz.playerbiz.ItemPlayerBiz;
import com.bridarex.fanseat.biz.playerbiz.OfferPriceListener;
import com.bridarex.fanseat.biz.playerbiz.PlayerListener;
import com.bridarex.fanseat.view.activity.player.ItemPlayerView;

public class ItemPlayerPresenter extends BasePresenter<ItemPlayerView> {

    /**
     * Bound to the looper of the thread that built the presenter; both load callbacks run their UI
     * work there.
     */
    private Handler mHandler =  new Handler();
    private ItemPlayerBiz playerBiz =  new ItemPlayerBiz();
    private ItemPlayerView playerView;
    private BaseActivity activity;

    public ItemPlayerPresenter(boolean isFragment) {
        super(isFragment);
    }


    public void getBidderData() {
        activity =  (BaseActivity) getActivity();
        activity.showProgressDialog();
        playerView = getUi();
        playerBiz.getBidderData(playerView.getBidderid(), playerView.getUserid(), new PlayerListener() {

            @Override
            public void onSucc(final PlayerBean regBean) {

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

    /**
     * playerView is set only in getBidderData or getOfferPrice, so push data depends on one of
     * them having run first.
     */
    @Override
    protected void jpushData(PlayerBean info) {
        super.jpushData(info);
        playerView.disData(info);
    }


    public void getOfferPrice() {
        activity =  (BaseActivity) getActivity();
        playerView = getUi();
        // No dialog and no Handler here; the listener calls the view directly.
        playerBiz.getOfferPrice(playerView.getBidderid(), playerView.getUserid(), playerView.getOffer_price(), new OfferPriceListener() {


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

}
