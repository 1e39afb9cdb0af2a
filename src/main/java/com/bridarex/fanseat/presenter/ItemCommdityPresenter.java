/*
 * Drives a commodity detail screen. getCommdityData shows a progress dialog and fetches the bid
 * item by the view's bidder and user ids. It posts both outcomes through a Handler, which closes
 * the dialog and updates the view. Push data arriving through jpushData refreshes the same view
 * with the new item. getOfferPrice sends the view's offer for that bidder and user, and reports
 * the reply or error straight from its listener.
 */
package com.bridarex.fanseat.presenter;

import android.os.Handler;

import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.biz.commoditybiz.CommodityListener;
import com.bridarex.fanseat.biz.commoditybiz.ItemCommodityBiz;
import com.bridarex.fanseat.biz.playerbiz.OfferPriceListener;
import com.bridarex.fanseat.view.activity.commodityview.ItemCommodityView;

public class ItemCommdityPresenter extends BasePresenter<ItemCommodityView> {

    /**
     * Created with the presenter, so it posts to the looper of the thread that constructed the
     * presenter.
     */
    private Handler mHandler = new Handler();
    private ItemCommodityBiz commodityBiz = new ItemCommodityBiz();
    private ItemCommodityView commodityView;
    private BaseActivity activity;


    public ItemCommdityPresenter(boolean isFragment) {
        super(isFragment);
    }

    public void getCommdityData() {
        activity = (BaseActivity) getActivity();
        activity.showProgressDialog();
        commodityView = getUi();
        commodityBiz.getCommodityData(commodityView.getBidder_id(), commodityView.getUser_id(), new CommodityListener() {

            @Override
            public void onSucc(final PlayerBean commodityBean) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.closeProgressDialog();
                        commodityView.disData(commodityBean);
                    }
                });
            }

            @Override
            public void onFail(final String msg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.closeProgressDialog();
                        commodityView.disInfo(msg);
                    }
                });
            }
        });
    }

    /**
     * Uses commodityView, which is only assigned by getCommdityData or getOfferPrice, so one of
     * those must have run before push data arrives.
     */
    @Override
    protected void jpushData(PlayerBean info) {
        super.jpushData(info);
        commodityView.disData(info);
    }

    public void getOfferPrice() {
        activity = (BaseActivity) getActivity();
        commodityView = getUi();
        // Unlike the data load, no progress dialog is shown, and the callbacks update the view
        // directly instead of posting through the Handler.
        commodityBiz.getOfferPrice(commodityView.getBidder_id(), commodityView.getUser_id(), commodityView.getOffer_price(), new OfferPriceListener() {


            @Override
            public void onPriceSucc(String regBean) {
                commodityView.offerPrice(regBean);

            }


            @Override
            public void onPriceFail(String msg) {

                commodityView.offerInfo(msg);

            }
        });
    }
}
