/*
 * Profile-tab screen contract: it receives a loaded UserBean through showUI and also exposes exit.
 */
package com.bridarex.fanseat.view.fragment.minefragment;

import com.bridarex.fanseat.bean.UserBean;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatView;

public interface MineFragmentView extends FanseatView {
    void showUI(UserBean userBean);
    void exit();
}
