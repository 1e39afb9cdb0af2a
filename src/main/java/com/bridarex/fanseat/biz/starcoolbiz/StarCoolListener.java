/*
 * Callback for StarCoolBiz.getStarCoolList: onSucc gets the whole BaseBean wrapper, and onFail
 * gets the server's info text.
 */
package com.bridarex.fanseat.biz.starcoolbiz;

import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SearchNameBean;

import java.util.List;

public interface StarCoolListener {

    void onSucc(BaseBean<List<SearchNameBean>> searchNameBeans);

    void onFail(String info);

}
