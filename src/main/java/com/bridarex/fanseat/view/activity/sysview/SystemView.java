/*
 * Callbacks for the message list screen: show a page of messages, or react to a clear.
 */
package com.bridarex.fanseat.view.activity.sysview;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.MessageInfoBean;

import java.util.ArrayList;

public interface SystemView extends BaseUI {
    void showList(ArrayList<MessageInfoBean> list);
    void clear();
}
