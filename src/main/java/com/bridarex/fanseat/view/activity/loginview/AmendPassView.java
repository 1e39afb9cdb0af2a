/*
 * View contract that AmendPassPresenter drives for the new-password screen.
 */
package com.bridarex.fanseat.view.activity.loginview;

import com.bridarex.fanseat.base.BaseUI;

public interface AmendPassView extends BaseUI{

    String getPass();

    String getConf();

    public void skipInt();
}
