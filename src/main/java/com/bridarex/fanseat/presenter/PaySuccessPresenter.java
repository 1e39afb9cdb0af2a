/*
 * Presenter for PaySucessView that adds nothing beyond passing the fragment flag to BasePresenter.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.view.activity.paysuccessview.PaySucessView;

public class PaySuccessPresenter extends BasePresenter<PaySucessView> {
    public PaySuccessPresenter(boolean isFragment) {
        super(isFragment);
    }
}
