/*
 * Submits a transfer record built from TransferView fields (bidder id, user id, remittance type
 * and serial number) through TransferBiz while a progress dialog is shown. Each callback first
 * closes the dialog, then routes the view to its success or failure destination. The error text
 * from onPayFail is not shown.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.biz.transferbiz.TransferBiz;
import com.bridarex.fanseat.biz.transferbiz.TransferListener;
import com.bridarex.fanseat.view.activity.transfer.TransferView;

public class TransferPresenter extends BasePresenter<TransferView> {
    private BaseActivity activity;
    private TransferBiz transferBiz;
    private TransferView transferView;

    public TransferPresenter(boolean isFragment) {
        super(isFragment);
        transferBiz = new TransferBiz();
    }

    public void postMoistpersonhall(){
        activity = (BaseActivity) getActivity();
        transferView = getUi();
        // The dialog opened here is closed in both callbacks, so either outcome leaves the screen
        // unblocked.
        activity.showProgressDialog();
        transferBiz.postMoistpersonhall(transferView.getBidder_id(), transferView.getUser_id(),
                transferView.getRemits_type(), transferView.getRemits_serial_number(), new TransferListener() {
            @Override
            public void onPaySucc() {
                activity.closeProgressDialog();
                transferView.gotoActivity();
            }

            @Override
            public void onPayFail(String msg) {
                activity.closeProgressDialog();
                transferView.gotoFail();
            }
        });
    }
}
