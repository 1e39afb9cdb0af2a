/*
 * Callbacks for PeripheralBiz: goods-name and search-history results arrive wrapped in BaseBean
 * and failures as text, so an implementer must supply all four methods.
 */
package com.bridarex.fanseat.biz.sensationbiz;

import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PeripheralsearchBean;
import com.bridarex.fanseat.bean.SearchHistoryBean;

import java.util.List;

public interface PeripheralListener {
    void searchNameSucc(BaseBean<List<PeripheralsearchBean>> listBaseBean);

    void searchNameFail(String s);

    void searchHistorySucc(BaseBean<List<SearchHistoryBean>> listBaseBean);

    void searchHistoryFail(String s);
}
