/*
 * Callbacks FairMsgActivity implements for auction data, the balance, a payment-charge JSON string
 * and payment failure.
 */
package com.bridarex.fanseat.view.activity.fairmsgview;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.PublishInfoBean;

public interface FairMsgView extends BaseUI {
    void setEval(PublishInfoBean publishInfoBean);
    void showBalance(String balance);
    void skipInt(String msg);
    void skipFail();
}
