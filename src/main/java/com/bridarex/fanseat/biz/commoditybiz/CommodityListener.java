/*
 * Callback pair: parsed item data on success, message text otherwise.
 */
package com.bridarex.fanseat.biz.commoditybiz;

import com.bridarex.fanseat.bean.PlayerBean;

public interface CommodityListener {
    void onSucc(PlayerBean playerBean);

    void onFail(String errorMsg);
}
