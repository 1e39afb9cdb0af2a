/*
 * Contract between the more-results screen and its presenter: string getters supply the activity
 * id, page, page size, sort type, sex, range filters and city code, and disPlayData receives a
 * page of results.
 */
package com.bridarex.fanseat.view.activity.sensationview;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SearchNameBean;

import java.util.List;

public interface SensationMoreView  extends BaseUI{

    String getActivityId();

    String getCurrentPage();

    String getPageSize();

    String getSortType();

    String getSex();

    String getStartAge();

    String getEndAge();

    String getStartHight();

    String getEndHight();

    String getStartWeight();

    String getEndWeight();

    String getBidder_city_code();
    void disPlayData(BaseBean<List<SearchNameBean>> sensationBean);
}
