/*
 * Screen contract through which a set pay code is reported back.
 */
package com.bridarex.fanseat.view.activity.setpassview;

import com.bridarex.fanseat.base.BaseUI;

public interface SetPayView extends BaseUI {
    void skipInt(String pwd);
}
