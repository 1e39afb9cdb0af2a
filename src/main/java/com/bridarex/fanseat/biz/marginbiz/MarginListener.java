/*
 * Callback pair reporting a success string or a failure message.
 */
package com.bridarex.fanseat.biz.marginbiz;

public interface MarginListener {
    void onSucc(String s);
    void onFail(String e);
}
