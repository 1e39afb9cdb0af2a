/*
 * Callback pair for SensationBiz.post: the parsed list wrapper on success, or the server's info
 * text.
 */
package com.bridarex.fanseat.biz.sensationbiz;

import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SensationBean;

import java.util.List;

public interface SensationListener {
    void onSucc(BaseBean<List<SensationBean>> listBaseBean);

    void onFail(String msg);
}
