/*
 * Receives the parsed message list, or a failure text from server or exception.
 */
package com.bridarex.fanseat.biz.newsbiz;

import com.bridarex.fanseat.bean.MessageBean;

import java.util.ArrayList;

public interface OnGetNews {
    void onSucc(ArrayList<MessageBean> data);
    void onFail(String msg);
}
