/*
 * Callbacks PeripheryFragment implements to receive its four data sets: banner entries wrapped in
 * BaseBean, auction items for the linked tab bar and cards, topics and star shops.
 */
package com.bridarex.fanseat.view.fragment.peripheryfragment;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.AuctionBean;
import com.bridarex.fanseat.bean.BannerBean;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.StarShopBean;
import com.bridarex.fanseat.bean.TopicBean;

import java.util.List;

public interface PeripheryView extends BaseUI {
    void disBannerData(BaseBean<List<BannerBean>> bannerBean);

    void showAuction(List<AuctionBean> list);

    void showTopic(List<TopicBean> list);

    void showShop(List<StarShopBean> list);
}
