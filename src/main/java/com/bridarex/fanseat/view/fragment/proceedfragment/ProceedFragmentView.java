/*
 * Callbacks through which ProceedFragment receives a page of items or is told to end a pending
 * load-more.
 */
package com.bridarex.fanseat.view.fragment.proceedfragment;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.ProceedBean;

import java.util.ArrayList;

public interface ProceedFragmentView extends BaseUI {

    void setAdapter(ArrayList<ProceedBean> data);

    void stopLoad();
}
