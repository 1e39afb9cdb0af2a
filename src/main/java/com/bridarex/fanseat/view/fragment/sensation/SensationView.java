/*
 * Exposes the selected city code and category, and receives the list and banner responses, for
 * SensationFragment, which implements it.
 */
package com.bridarex.fanseat.view.fragment.sensation;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.BannerBean;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SensationBean;

import java.util.List;

public interface SensationView extends BaseUI {
    String getCode();

    String getType();

    void disPlayData(BaseBean<List<SensationBean>> sensationBean);

    void disBannerData(BaseBean<List<BannerBean>> sensationBean);
}
