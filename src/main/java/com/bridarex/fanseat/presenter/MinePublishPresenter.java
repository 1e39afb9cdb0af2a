/*
 * Presenter for MinePublishView with no behaviour beyond forwarding the fragment flag to
 * BasePresenter.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.view.activity.minepublishview.MinePublishView;

public class MinePublishPresenter extends BasePresenter<MinePublishView> {

    public MinePublishPresenter(boolean isFragment) {
        super(isFragment);
    }
}
