/*
 * Result of RegBiz.reg: the decoded RegBean on success, a message otherwise.
 */
package com.bridarex.fanseat.biz.regbiz;

import com.bridarex.fanseat.bean.RegBean;

public interface OnRegListener {
    void onSucc(RegBean s);
    void onFail(String s);
}
