/*
 * Contract for the identity screen: name and number in, success or error dialog out.
 */
package com.bridarex.fanseat.view.activity.realnameview;

import com.bridarex.fanseat.base.BaseUI;

public interface RealNameView extends BaseUI {
    String getName();

    String getNum();

    void skipInt(String pageTag);

    void showWrongDialog(String msg);
}
