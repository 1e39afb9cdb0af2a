/*
 * Fetches the wallet for the stored driver id through WalletBiz and hands the resulting WalletBean
 * to WalletView, or shows the error text as a toast. A progress dialog on the WalletActivity
 * covers the request, and both callbacks close it before updating the view. getActivity must
 * return a WalletActivity because of the direct cast.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.WalletBean;
import com.bridarex.fanseat.biz.walletbiz.OnWalletListener;
import com.bridarex.fanseat.biz.walletbiz.WalletBiz;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.walletview.WalletActivity;
import com.bridarex.fanseat.view.activity.walletview.WalletView;

public class WalletPresenter extends BasePresenter<WalletView> {
    private WalletView ui;
    private final WalletBiz walletBiz;

    public WalletPresenter(boolean isFragment) {
        super(isFragment);
        walletBiz = new WalletBiz();
    }

    public void getWallet() {
        ui = getUi();
        final WalletActivity activity = (WalletActivity) getActivity();
        activity.showProgressDialog();
        // "-1" is the fallback passed to SPUtils for when no driver id is stored.
        String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
        walletBiz.getWallet(userId, new OnWalletListener() {
            @Override
            public void onSucc(WalletBean walletBean) {
                activity.closeProgressDialog();
                ui.showWallet(walletBean);
            }

            @Override
            public void onFail(String msg) {
                activity.closeProgressDialog();
                ui.showToast(msg);
            }
        });
    }
}
