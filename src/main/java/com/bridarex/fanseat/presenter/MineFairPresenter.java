/*
 * Presenter for MineFairView with no behaviour beyond passing the fragment flag to BasePresenter.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.view.activity.minefairview.MineFairView;

public class MineFairPresenter extends BasePresenter<MineFairView> {

    public MineFairPresenter(boolean isFragment) {
        super(isFragment);
    }
}
