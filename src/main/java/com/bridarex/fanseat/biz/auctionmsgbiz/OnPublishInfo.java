package com.bridarex.fanseat.biz.auctionmsgbiz;

import com.bridarex.fanseat.bean.PublishInfoBean;

/**
 * Receives the result of an item-details request.
 */
public interface OnPublishInfo {
    /**
     * Called only when the reply status is "200", with the data part of that reply.
     */
    void onSucc(PublishInfoBean publishInfoBean);
    /**
     * Receives the server's info text for any other status, or the message of a failed request
     * or unreadable answer.
     */
    void onFail(String msg);
}
