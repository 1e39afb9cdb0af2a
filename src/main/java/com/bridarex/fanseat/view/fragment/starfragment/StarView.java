/*
 * Contract between StarFragment and its presenter: the getters supply request parameters such as
 * the user, bidder, offer amount and paging, and the callbacks receive bidder details, bid
 * results, and each batch of entries or its failure.
 */
package com.bridarex.fanseat.view.fragment.starfragment;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.bean.SlideRemitsBean;

import java.util.List;

public interface StarView extends BaseUI {
    String getUser_id();

    String getBidder_id();

    String getOffer_price();

    String getActivity_id();

    String getCurrentPage();

    String getPage_size();

    void disData(PlayerBean remitsData);

    void disInfo(String info);

    void offerPrice(String info);

    void offerInfo(String info);

    void slideRemitsPrice(BaseBean<List<SlideRemitsBean>> info);

    void slideRemitsInfo();

}
