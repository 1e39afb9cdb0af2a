/*
 * Drives the item auction screen: it loads the item, submits bids and pages through bid records.
 * Each request reads its ids and parameters from the CommodityView and sends the result back to
 * it. Push data arriving through jpushData is shown with the same disData as the loaded item. The
 * view field is set only by the request methods, so one of them must run before jpushData can
 * reach the view.
 */
package com.bridarex.fanseat.presenter;

import android.os.Handler;

import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.bean.SlideRemitsBean;
import com.bridarex.fanseat.biz.commoditybiz.CommodityBiz;
import com.bridarex.fanseat.biz.commoditybiz.CommodityListener;
import com.bridarex.fanseat.biz.playerbiz.OfferPriceListener;
import com.bridarex.fanseat.biz.starbiz.SlideRemitsListener;
import com.bridarex.fanseat.view.activity.commodityview.CommodityView;

import java.util.List;

public class CommdityPresenter extends BasePresenter<CommodityView> {
    private CommodityView commodityView;

    public CommdityPresenter(boolean isExtendBar) {
        super(isExtendBar);
    }

    private BaseActivity activity;
    /**
     * Created with the presenter, so posted runnables run on the Looper of the thread that
     * constructed it.
     */
    private Handler mHandler = new Handler();
    private CommodityBiz commodityBiz = new CommodityBiz();

    //商品活动 获取拍品内容 ，回调用于解析
    public void getCommdityData() {
        activity = (BaseActivity) getActivity();
        // The progress dialog opened here is closed in both outcomes, inside the posted runnable
        // and before the view is updated.
        activity.showProgressDialog();
        commodityView = getUi();
        commodityBiz.getCommodityData(commodityView.getBidder_id(),commodityView.getUser_id(), new CommodityListener() {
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
            public void onFail(final String info) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.closeProgressDialog();
                        commodityView.disInfo(info);
                    }
                });
            }
        });
    }

    //商品接活动 实时获取数据
    @Override
    protected void jpushData(final PlayerBean info) {
        super.jpushData(info);
        commodityView.disData(info);
    }

    //出价请求
    public void getOfferPrice() {
        activity = (BaseActivity) getActivity();

        commodityView = getUi();
        // Bid results go straight to the view inside the callback, without mHandler, and no
        // progress dialog is shown.
        commodityBiz.getOfferPrice(commodityView.getBidder_id(), commodityView.getUser_id(), commodityView.getOffer_price(), new OfferPriceListener() {
            @Override
            public void onPriceSucc(String regBean) {
                commodityView.offerPrice(regBean);
            }

            @Override
            public void onPriceFail(String s) {
                commodityView.offerInfo(s);
            }
        });
    }

    //滑动请求
    public void getCommditySlideRemits() {
        commodityView = getUi();
        // Page number and page size come from the view on each call, and the presenter keeps no
        // paging state.
        commodityBiz.getCommoditySlideRemits(commodityView.getBidder_id(),commodityView.getUser_id(), commodityView.getActivity_id(), commodityView.getCurrentPage(), commodityView.getPage_size(),commodityView.getName(), new SlideRemitsListener() {
            @Override
            public void onSucc(BaseBean<List<SlideRemitsBean>> starBean) {
                commodityView.slideRemitsPrice(starBean);
            }

            @Override
            public void onFail(String msg) {
                // The failure text is dropped, because slideRemitsInfo takes no argument.
                commodityView.slideRemitsInfo();
            }
        });
    }

}
