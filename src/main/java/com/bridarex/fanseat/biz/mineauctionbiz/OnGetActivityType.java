/*
 * Receives activity names with matching ids by index, or a failure message.
 */
package com.bridarex.fanseat.biz.mineauctionbiz;

public interface OnGetActivityType {
    void onSucc(String[] type, String[] id);

    void onFail(String info);
}
