/*
 * Sets the contract between the player screen and its presenter. The callbacks deliver bidder
 * details, item pages, offer results and failures, and the getters supply each request's
 * parameters as strings.
 */
package com.bridarex.fanseat.view.activity.player;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.bean.SlideRemitsBean;

import java.util.List;

public interface PlayerView extends BaseUI {
    void disData(PlayerBean playerBean);
    void disInfo(String data);
    void slideRemitsPrice(BaseBean<List<SlideRemitsBean>> listBaseBean);
    void slideRemitsInfo();
    void offerPrice(String data);
    void offerInfo(String data);
    String getBidder_id();
    String getUser_id();
    String getOffer_price();
    String getActivity_id();
    String getCurrentPage();
    String getPage_size();
    String getName();
}
