/*
 * Text-only result callback, used by RegBiz.getMsg and RealNameBiz.ident.
 */
package com.bridarex.fanseat.biz.regbiz;

public interface OnGetMsgListener {
    void onSucc(String s);
    void onFail(String s);
}
