/*
 * Receives a payment response body on success, or a failure message.
 */
package com.bridarex.fanseat.biz.marginbiz;

public interface PayListener  {
    void onPaySucc(String s);
    void onPayFail(String s);
}
