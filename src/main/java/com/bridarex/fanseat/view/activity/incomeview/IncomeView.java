/*
 * The callback through which IncomePresenter passes a page of income entries to the income screen.
 */
package com.bridarex.fanseat.view.activity.incomeview;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.IncomeBean;

import java.util.ArrayList;

public interface IncomeView extends BaseUI {

    void showIncome(ArrayList<IncomeBean> incomeBeanList);
}
