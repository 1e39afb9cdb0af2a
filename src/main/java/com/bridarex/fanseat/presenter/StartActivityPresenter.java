/*
 * Binds StartActivityView to BasePresenter with no logic of its own, so all behaviour comes from
 * the base class.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.view.activity.startactivity.StartActivityView;

public class StartActivityPresenter extends BasePresenter<StartActivityView> {
    public StartActivityPresenter(boolean isFragment) {
        super(isFragment);
    }
}
