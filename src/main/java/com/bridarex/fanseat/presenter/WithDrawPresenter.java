/*
 * Submits a cash withdrawal. It reads the payee name, card number, branch name and bank name from
 * WithDrawView and rejects the first empty one with a toast. Otherwise it sends them, with the
 * stored balance, the driver id and the requested amount, to WithDrawBiz. A progress dialog on the
 * WithDrawActivity covers the request, and either callback closes it before sending the view to
 * its success or failure step.
 */
package com.bridarex.fanseat.presenter;

import android.text.TextUtils;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.bridarex.fanseat.biz.withdrawbiz.WithDrawBiz;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.withdrawview.WithDrawActivity;
import com.bridarex.fanseat.view.activity.withdrawview.WithDrawView;

public class WithDrawPresenter extends BasePresenter<WithDrawView> {
     private WithDrawView ui;
    private final WithDrawBiz withDrawBiz;
    public WithDrawPresenter(boolean isFragment) {
        super(isFragment);
        withDrawBiz = new WithDrawBiz();
    }

    /**
     * value is the amount forwarded unchanged to getCash; it is not checked here.
     */
    public void sub(String value) {
        ui = getUi();
        String payee = ui.getPayee();
        String card = ui.getCard();
        String openText = ui.getOpenText();
        String bank = ui.getBank();
        // The order decides the message. With payee "A" and both card and bank empty, only the
        // card toast appears, because the else-if chain stops at the first empty field.
        if (TextUtils.isEmpty(payee)) {
            ui.showToast("收款人姓名不能为空，请重新输入");
        }else if (TextUtils.isEmpty(card)) {
            ui.showToast("卡号不能为空，请重新输入");
        } else if (TextUtils.isEmpty(openText)) {
            ui.showToast("支行名称不能为空，请重新输入");
        }else if (TextUtils.isEmpty(bank)) {
            ui.showToast("银行名称不能为空，请重新输入");
        } else {
            final WithDrawActivity activity = (WithDrawActivity) getActivity();
            activity.showProgressDialog();
            // The balance comes from shared preferences rather than from the view, with "-1" as
            // the fallback.
            String balance = (String) SPUtils.get(getActivity(), "balance", "-1");
            String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
            withDrawBiz.getCash(userId, balance, payee, card, bank, openText, value, new OnGetMsgListener() {
                @Override
                public void onSucc(String msg) {
                    activity.closeProgressDialog();
                    ui.skipInt();
                }

                @Override
                public void onFail(String msg) {
                    activity.closeProgressDialog();
                    ui.skipFail();
                }
            });
        }
    }
}
