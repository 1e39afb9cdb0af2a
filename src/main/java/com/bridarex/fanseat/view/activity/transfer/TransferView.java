/*
 * Contract for the transfer screen: form and intent values go out, and outcome callbacks come in.
 */
package com.bridarex.fanseat.view.activity.transfer;

import com.bridarex.fanseat.base.BaseUI;

public interface TransferView extends BaseUI {

    String getBidder_id();

    String getUser_id();

    String getRemits_type();

    String getRemits_serial_number();

    void gotoActivity();

    void gotoFail();
}
