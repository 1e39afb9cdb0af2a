/*
 * Single callback through which the wallet screen receives its loaded wallet data.
 */
package com.bridarex.fanseat.view.activity.walletview;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.WalletBean;

public interface WalletView extends BaseUI {
    void showWallet(WalletBean walletBean);
}
