package com.bridarex.fanseat.biz.sysbiz;

import com.bridarex.fanseat.bean.MessageInfoBean;

import java.util.ArrayList;

/**
 * Callback for SystemBiz.getMsgInfo. onSucc gets only the data list, and onFail gets the server's
 * info text or the message of a failed request or unreadable answer.
 */
public interface OnGetMsgInfo {

    void onSucc(ArrayList<MessageInfoBean> messageInfoBeans);
    void onFail(String info);

}
