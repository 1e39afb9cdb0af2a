/*
 * Empty screen contract for the payment result page; it adds nothing to BaseUI.
 */
package com.bridarex.fanseat.view.activity.paysuccessview;

import com.bridarex.fanseat.base.BaseUI;

public interface PaySucessView extends BaseUI {
}
