/*
 * View contract NewsFragment implements; showAdapter receives the message list for its list.
 */
package com.bridarex.fanseat.view.fragment.newfragment;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.MessageBean;

import java.util.ArrayList;

public interface NewsFragmentView extends BaseUI {
    void showAdapter(ArrayList<MessageBean> msgList);
}
