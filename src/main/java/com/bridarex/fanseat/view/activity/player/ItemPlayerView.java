/*
 * Contract between the item screen and its presenter: it delivers data and bid results, and
 * supplies the ids and the offer amount.
 */
package com.bridarex.fanseat.view.activity.player;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.PlayerBean;

public interface ItemPlayerView extends BaseUI {
    void disData(PlayerBean data);
    void disInfo(String data);
    void offerPrice(String data);
    void offerInfo(String data);
    String   getBidderid();
    String   getUserid();

    String    getOffer_price();
}
