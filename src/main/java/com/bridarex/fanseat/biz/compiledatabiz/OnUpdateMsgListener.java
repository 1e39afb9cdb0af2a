package com.bridarex.fanseat.biz.compiledatabiz;

/**
 * Profile update result. Success carries nothing, and failure carries the server's info or the
 * message of a failed request.
 */
public interface OnUpdateMsgListener {
    void onSucc();
    void onFail(String msg);
}
