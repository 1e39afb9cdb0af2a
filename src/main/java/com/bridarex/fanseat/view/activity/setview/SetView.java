/*
 * Screen contract through which the settings presenter completes logout.
 */
package com.bridarex.fanseat.view.activity.setview;

import com.bridarex.fanseat.base.BaseUI;

public interface SetView extends BaseUI {

    void skipInt();
}
