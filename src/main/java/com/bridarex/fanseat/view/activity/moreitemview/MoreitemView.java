/*
 * Screen callbacks: user id, page number and page size for requests, all strings, and disItemData
 * to deliver a page.
 */
package com.bridarex.fanseat.view.activity.moreitemview;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.MoreitemBean;

public interface MoreitemView extends BaseUI {
    String getUser_id();

    String getCurrentPage();

    String getPageSize();

    void disItemData(BaseBean<MoreitemBean> regBean);
}
