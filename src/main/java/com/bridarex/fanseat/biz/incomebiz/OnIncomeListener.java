/*
 * Receives a list of income records, or a failure message.
 */
package com.bridarex.fanseat.biz.incomebiz;

import com.bridarex.fanseat.bean.IncomeBean;

import java.util.ArrayList;

public interface OnIncomeListener {
    void onSucc(ArrayList<IncomeBean> incomeBeen);
    void onFail(String info);
}
