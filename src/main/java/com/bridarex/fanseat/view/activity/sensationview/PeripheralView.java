/*
 * View contract implemented by Peripheralsearch. Three getters supply the search term, the type
 * and the stored user id, and four callbacks receive search results, search history and the
 * success or failure of a delete.
 */
package com.bridarex.fanseat.view.activity.sensationview;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PeripheralsearchBean;
import com.bridarex.fanseat.bean.SearchHistoryBean;

import java.util.List;

public interface PeripheralView extends BaseUI {


    String getGoods_name();

    String getType();

    String getUser_id();

    void disNameData(BaseBean<List<PeripheralsearchBean>> sensationBean);

    void disHistoryData(BaseBean<List<SearchHistoryBean>> historyBean);

    void deleteSucc();

    void deleteFail();
}
