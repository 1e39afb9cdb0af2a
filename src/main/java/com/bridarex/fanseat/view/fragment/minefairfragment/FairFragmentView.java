/*
 * Callbacks the list presenter uses to deliver a page of items or to end loading.
 */
package com.bridarex.fanseat.view.fragment.minefairfragment;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.ProceedBean;

import java.util.ArrayList;

public interface FairFragmentView extends BaseUI {
    void setAdapter(ArrayList<ProceedBean> data);
    void stopLoad();
}
