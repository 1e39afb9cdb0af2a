/*
 * Receives ProceedBiz results: a non-empty ProceedBean list, or a failure message.
 */
package com.bridarex.fanseat.biz.proceedbiz;

import com.bridarex.fanseat.bean.ProceedBean;

import java.util.ArrayList;

public interface onGetProceed {
    void onSucc(ArrayList<ProceedBean> proceedBeans);
    void onFail(String s);
}
