/*
 * Contract between the withdraw presenter and its screen: four field getters plus success and
 * failure navigation.
 */
package com.bridarex.fanseat.view.activity.withdrawview;

import com.bridarex.fanseat.base.BaseUI;

public interface WithDrawView extends BaseUI {
    String getPayee();
    String getCard();
    String getOpenText();
    String getBank();
    void skipInt();
    void skipFail();
}
