/*
 * Result of a banner request: the BaseBean-wrapped BannerBean list on success, or a failure
 * message.
 */
package com.bridarex.fanseat.biz.sensationbiz;

import com.bridarex.fanseat.bean.BannerBean;
import com.bridarex.fanseat.bean.BaseBean;

import java.util.List;

public interface BannerListener {
    void onBannerSucc(BaseBean<List<BannerBean>> bannerBeanBaseBean);

    void onBannerFail(String s);
}
