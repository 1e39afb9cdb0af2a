/*
 * Receives the result of SensationMoreBiz.getMoreMoistList: a mapped page of SearchNameBean items,
 * or the server's info message.
 */
package com.bridarex.fanseat.biz.sensationbiz;

import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SearchNameBean;

import java.util.List;

public interface SensationMoreListener {
    void onSucc(BaseBean<List<SearchNameBean>> listBaseBean);

    void onFail(String info);
}
