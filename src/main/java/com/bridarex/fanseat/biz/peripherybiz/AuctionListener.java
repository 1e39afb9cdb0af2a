/*
 * Delivers an AuctionBean list on success, or failure info text.
 */
package com.bridarex.fanseat.biz.peripherybiz;

import com.bridarex.fanseat.bean.AuctionBean;

import java.util.List;

public interface AuctionListener {
    void onSucc(List<AuctionBean> listBeans);
    void onFail(String info);
}
