/*
 * Contract between the bidding screen and its presenter. The getters supply request parameters
 * (bidder, user, offer, activity, page, page size, name). The disData, slideRemits and offer
 * callbacks deliver the loaded detail, item pages and bid results.
 */
package com.bridarex.fanseat.view.activity.commodityview;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.bean.SlideRemitsBean;

import java.util.List;

public interface CommodityView extends BaseUI {
    public String getBidder_id();

    public String getUser_id();

    public String getOffer_price();

    public String getActivity_id();

    public String getCurrentPage();

    public String getPage_size();

    public String getName();
    public void disData(PlayerBean commodityBean);

    public void disInfo(String info);
    public void slideRemitsPrice(BaseBean<List<SlideRemitsBean>> starBean);

    public void slideRemitsInfo();


    /**
     * Called for an accepted bid; offerInfo is called for a bid rejected as too low.
     */
    public void offerPrice(String msg);

    public void offerInfo(String msg);
    
}
