/*
 * Callback the auction-result presenter uses to hand the fetched record to the screen.
 */
package com.bridarex.fanseat.view.activity.auctionnewsview;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.PublishInfoBean;

public interface AuctionMsgView extends BaseUI {
    void setEval(PublishInfoBean publishInfoBean);


}
