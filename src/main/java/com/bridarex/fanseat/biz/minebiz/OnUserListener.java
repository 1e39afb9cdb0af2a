/*
 * Receives the user's data on success, or the server's info text on failure.
 */
package com.bridarex.fanseat.biz.minebiz;

import com.bridarex.fanseat.bean.UserBean;

public interface OnUserListener {
    void onSucc(UserBean userBean);
    void onFail(String info);
}
