/*
 * View contract implemented by SearchActivity. Four getters supply the search term, code, type and
 * stored user id, and four callbacks receive search results, history and the success or failure of
 * a delete.
 */
package com.bridarex.fanseat.view.activity.sensationview;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SearchHistoryBean;
import com.bridarex.fanseat.bean.SearchNameBean;

import java.util.List;

public interface SearchView extends BaseUI {

    String getName();

    String getCode();

    String getType();

    String getUser_id();

    void disNameData(BaseBean<List<SearchNameBean>> sensationBean);

    void disHistoryData(BaseBean<List<SearchHistoryBean>> historyBean);

    void deleteSucc();

    void deleteFail();
}
