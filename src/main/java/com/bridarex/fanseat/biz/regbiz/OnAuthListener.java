/*
 * Result of RegBiz.checkOut: a text on success, a message on failure.
 */
package com.bridarex.fanseat.biz.regbiz;

public interface OnAuthListener {
    void onSucc(String s);
    void onFail(String s);
}
