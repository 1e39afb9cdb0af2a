/*
 * Contract for the password step: two password entries in, error text and the registered user out.
 */
package com.bridarex.fanseat.view.activity.regview;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.RegBean;

public interface SetPassView extends BaseUI {
    String getPass();

    String getConf();

    void showWrong(String msg);

    void skipInt(RegBean regBean);
}
