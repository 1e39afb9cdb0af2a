/*
 * Receives the outcome of TransferBiz.postMoistpersonhall: onPaySucc takes no data, and onPayFail
 * takes the server's info.
 */
package com.bridarex.fanseat.biz.transferbiz;

public interface TransferListener {

    void onPaySucc();


    void onPayFail(String info);
}
