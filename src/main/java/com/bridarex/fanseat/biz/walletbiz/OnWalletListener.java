package com.bridarex.fanseat.biz.walletbiz;

import com.bridarex.fanseat.bean.WalletBean;

/**
 * onSucc gets the unwrapped WalletBean, and onFail gets the server's info text or the message of
 * a failed request.
 */
public interface OnWalletListener {

    void onSucc(WalletBean walletBean);

    void onFail(String info);
}
