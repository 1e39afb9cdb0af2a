/*
 * Presenter for the fanseat view that adds no behaviour; loginOut just calls the base
 * implementation.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatView;

public class FanseatPresenter extends BasePresenter<FanseatView>{
    public FanseatPresenter(boolean isFragment) {
        super(isFragment);
    }
    @Override
    protected void loginOut() {
        super.loginOut();
    }

}
