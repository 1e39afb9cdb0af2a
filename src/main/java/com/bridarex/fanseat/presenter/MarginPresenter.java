/*
 * Serves a deposit screen with two independent requests. getUserBalance asks for the user's
 * balance and forwards the success or failure text to the view. getPayDeposit pays the deposit for
 * the view's bidder and user with the caller's pay type, sending success text to goToActivity and
 * errors to disInfo.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.biz.marginbiz.MarginBiz;
import com.bridarex.fanseat.biz.marginbiz.MarginListener;
import com.bridarex.fanseat.biz.marginbiz.PayListener;
import com.bridarex.fanseat.view.activity.margin.MarginView;

public class MarginPresenter extends BasePresenter<MarginView> {

    private MarginBiz marginBiz =  new MarginBiz();
    private MarginView marginView;
    private BaseActivity mActivity;

    public MarginPresenter(boolean isFragment) {
        super(isFragment);
    }

    public void getUserBalance(){

        // Both methods read the view again on every call rather than keeping one from
        // construction.
        marginView = getUi();
        mActivity = (BaseActivity) getActivity();

        marginBiz.getUserBalance(marginView.getUser_id(), new MarginListener() {


            @Override
            public void onSucc(String msg) {
                marginView.onSucc(msg);
            }

            @Override
            public void onFail(String msg) {
                marginView.onFail(msg);
            }
        });
    }

    /**
     * payType is passed unchanged into the deposit request together with the view's bidder and
     * user ids.
     */
    public void getPayDeposit(String payType) {

        marginView = getUi();
        mActivity = (BaseActivity) getActivity();

         marginBiz.getPayDeposit(marginView.getBidder_id(), marginView.getUser_id(), payType, new PayListener() {
             @Override
             public void onPaySucc(String msg) {
                 marginView.goToActivity(msg);
             }

             @Override
             public void onPayFail(String msg) {

                 marginView.disInfo(msg);

             }

         });

    }

}
