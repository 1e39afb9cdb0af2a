/*
 * Binds SecodeView to BasePresenter with no added behavior, only forwarding the fragment flag to
 * the superclass.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.view.activity.secodeview.SecodeView;

public class SecodePresenter extends BasePresenter<SecodeView> {
    public SecodePresenter(boolean isFragment) {
        super(isFragment);
    }
}
