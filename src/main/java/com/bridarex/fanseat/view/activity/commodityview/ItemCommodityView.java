/*
 * Contract between the auction item screen and its presenter: getters supply request inputs, and
 * the callbacks receive the loaded item and outcome messages.
 */
package com.bridarex.fanseat.view.activity.commodityview;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.PlayerBean;

public interface ItemCommodityView extends BaseUI {
    /**
     * 得到传入的参数
     */
    String getBidder_id();

    String getUser_id();

    String getOffer_price();

    /**
     * 展示数据
     */
    void disData(PlayerBean commodityBean);

    void disInfo(String msg);

    void offerPrice(String msg);

    void offerInfo(String msg);
}
