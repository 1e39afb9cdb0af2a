/*
 * Callbacks for SearchBiz: name results, history results, and a message for each kind of failure;
 * implementers must supply all four methods.
 */
package com.bridarex.fanseat.biz.sensationbiz;

import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SearchHistoryBean;
import com.bridarex.fanseat.bean.SearchNameBean;

import java.util.List;

public interface SearchListener {
    void searchNameSucc(BaseBean<List<SearchNameBean>> listBaseBean);

    void searchNameFail(String s);

    void searchHistorySucc(BaseBean<List<SearchHistoryBean>> listBaseBean);

    void searchHistoryFail(String s);
}
