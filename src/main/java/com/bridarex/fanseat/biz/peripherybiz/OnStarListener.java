/*
 * Delivers a StarShopBean list on success, or failure info text.
 */
package com.bridarex.fanseat.biz.peripherybiz;

import com.bridarex.fanseat.bean.StarShopBean;

import java.util.List;

public interface OnStarListener {
    void onStarSucc(List<StarShopBean> list);
    void onStarFail(String info);

}
