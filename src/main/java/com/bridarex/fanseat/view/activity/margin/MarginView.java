/*
 * MarginActivity implements these so its presenter can read bid, user and pay-type values and
 * return balance and charge results.
 */
package com.bridarex.fanseat.view.activity.margin;

import com.bridarex.fanseat.base.BaseUI;

public interface MarginView extends BaseUI{

    String getBidder_id();
    String getUser_id();
    String getPay_type();
    void disInfo(String msg);
    void goToActivity(String msg);
    void onSucc(String msg);
    void onFail(String msg);
}
