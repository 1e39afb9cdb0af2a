/*
 * Four outcome callbacks: success, status 213, network error, other statuses.
 */
package com.bridarex.fanseat.biz.meetcodebiz;

public interface OnGetCode {
    void onSucc(String info);

    void onFail(String info);

    void onNetwork(String message);

    void onOther(String info);
}
