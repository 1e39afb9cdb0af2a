/*
 * Contract between the grid screen and its presenter: the screen supplies request strings and
 * receives loaded pages and info messages.
 */
package com.bridarex.fanseat.view.activity.starcoolview;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SearchNameBean;

import java.util.List;

public interface StarCoolView extends BaseUI {
    String user_truename();

    String currentPage();

    String pageSize();

    void disStarList(BaseBean<List<SearchNameBean>> bean);

    void disInfo(String msg);
}
