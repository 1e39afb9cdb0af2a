/*
 * View callbacks for the payment-password screen; skipInt carries the value to forward onward.
 */
package com.bridarex.fanseat.view.activity.enterpayview;

import com.bridarex.fanseat.base.BaseUI;

public interface EnterPayView extends BaseUI {
    void skipInt(String pass);
}
