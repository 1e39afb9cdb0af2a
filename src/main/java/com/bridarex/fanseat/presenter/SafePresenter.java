/*
 * Binds SafeView to BasePresenter, passing only the fragment flag on; it adds no behavior.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.view.activity.safeview.SafeView;

public class SafePresenter extends BasePresenter<SafeView> {
    public SafePresenter(boolean isFragment) {
        super(isFragment);
    }
}
