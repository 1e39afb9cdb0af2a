/*
 * Receives one PlayerBean on success, or the server's info text on failure.
 */
package com.bridarex.fanseat.biz.playerbiz;

import com.bridarex.fanseat.bean.PlayerBean;

public interface PlayerListener {
    void onSucc(PlayerBean playerBean);
    void onFail(String info);
}
