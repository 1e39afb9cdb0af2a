/*
 * Receives a whole page envelope on success, or the server's info text on failure.
 */
package com.bridarex.fanseat.biz.moreitembiz;

import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.MoreitemBean;

public interface MoreitemListener {

    void onSucc(BaseBean<MoreitemBean> baseBean);

    void onFail(String info);
}
