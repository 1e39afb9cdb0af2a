/*
 * Receives StarBiz.getStarData's bidder data directly, or the server's info text.
 */
package com.bridarex.fanseat.biz.starbiz;

import com.bridarex.fanseat.bean.PlayerBean;

public interface StarListener {
    void onSucc(PlayerBean playerBean);

    void onFail(String info);
}
