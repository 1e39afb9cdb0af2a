/*
 * Receives the server's info text, split by whether status is "200".
 */
package com.bridarex.fanseat.biz.playerbiz;

public interface OfferPriceListener {
    void onPriceSucc(String info);
    void onPriceFail(String info);
}
