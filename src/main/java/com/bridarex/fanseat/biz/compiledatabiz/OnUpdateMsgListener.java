package com.bridarex.fanseat.biz.compiledatabiz;

/**
 * Profile update result. Success carries nothing, and failure carries the server's info.
 */
public interface OnUpdateMsgListener {
    void onSucc();
    void onFail(String msg);
}
