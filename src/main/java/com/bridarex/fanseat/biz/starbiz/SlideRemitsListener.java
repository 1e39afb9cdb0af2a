/*
 * Callback for StarBiz.getSlideRemits: the mapped page of SlideRemitsBean items, or a failure
 * message.
 */
package com.bridarex.fanseat.biz.starbiz;

import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SlideRemitsBean;

import java.util.List;

public interface SlideRemitsListener {
    void onSucc(BaseBean<List<SlideRemitsBean>> baseBean);

    void onFail(String info);
}
