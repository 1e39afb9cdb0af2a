/*
 * Loads the content blocks of a periphery fragment: a banner list, auction items, topics and star
 * shops, each through its own PeripheryBiz call with a matching listener. The four methods are
 * independent and can be called in any order. Each first stores getUi() in the shared view field,
 * then passes successful data straight to the matching view method. Bidding and topic failures
 * reach the user as a toast, while banner and shop failures are not passed to the view.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.AuctionBean;
import com.bridarex.fanseat.bean.BannerBean;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.StarShopBean;
import com.bridarex.fanseat.bean.TopicBean;
import com.bridarex.fanseat.biz.peripherybiz.AuctionListener;
import com.bridarex.fanseat.biz.peripherybiz.OnStarListener;
import com.bridarex.fanseat.biz.peripherybiz.OnTopicListener;
import com.bridarex.fanseat.biz.peripherybiz.PeripheryBiz;
import com.bridarex.fanseat.biz.sensationbiz.BannerListener;
import com.bridarex.fanseat.view.fragment.peripheryfragment.PeripheryView;

import java.util.List;

public class PeripheryPresenter extends BasePresenter<PeripheryView> {

    private PeripheryBiz peripheryBiz = new PeripheryBiz();

    private PeripheryView peripheryView;

    public PeripheryPresenter(boolean isFragment) {
        super(isFragment);
    }


    /**
     * On failure the view keeps whatever banner it already shows.
     */
    public void getBanner() {
        peripheryView=getUi();
        peripheryBiz.getBanner(new BannerListener() {
            @Override
            public void onBannerSucc(BaseBean<List<BannerBean>> regBean) {
                peripheryView.disBannerData(regBean);

            }

            @Override
            public void onBannerFail(String msg) {

            }
        });
    }

    public void getBidding() {
        peripheryView = getUi();
        peripheryBiz.getBidding(new AuctionListener() {
            @Override
            public void onSucc(List<AuctionBean> list) {
                peripheryView.showAuction(list);
            }

            @Override
            public void onFail(String msg) {
                peripheryView.showToast(msg);
            }
        });
    }

    public void getTopic() {
        peripheryView = getUi();
        // The two fixed string arguments are sent unchanged on every call; the method takes no
        // paging input from the view.
        peripheryBiz.getTopic("0", "8", new OnTopicListener() {
            @Override
            public void onTopicSucc(List<TopicBean> list) {
                peripheryView.showTopic(list);
            }

            @Override
            public void onTopicFail(String msg) {
                peripheryView.showToast(msg);
            }
        });

    }

    public void getShop() {
        peripheryView = getUi();
        peripheryBiz.getShop(new OnStarListener() {
            @Override
            public void onStarSucc(List<StarShopBean> list) {
                peripheryView.showShop(list);
            }

            // A failed shop load produces no toast or view update.
            @Override
            public void onStarFail(String msg) {
            }
        });
    }
}
