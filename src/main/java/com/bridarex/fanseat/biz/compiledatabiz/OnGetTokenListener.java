/*
 * Callback pair: token string on success, message on failure.
 */
package com.bridarex.fanseat.biz.compiledatabiz;

public interface OnGetTokenListener {
    void onSucc(String qiniuToken);
    void onFail(String msg);
}
