package com.bridarex.fanseat.view.activity.amendview;

import com.bridarex.fanseat.base.BaseUI;

/**
 * Callbacks from AmendPresenter to the amend screen, adding a close request to BaseUI.
 */
public interface AmendView extends BaseUI {

    /**
     * 退出
     */
    void exit();

}
