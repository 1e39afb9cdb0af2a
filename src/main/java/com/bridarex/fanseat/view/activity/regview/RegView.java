package com.bridarex.fanseat.view.activity.regview;

import android.widget.TextView;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.InformationBean;
import com.bridarex.fanseat.bean.RegBean;

/**
 * The contract between the registration presenter and its screen.
 */
public interface RegView extends BaseUI {
    String getPhone();

    String getInvite();

    String getUser_device();

    String getUser_app();

    String getUnionid();

    String getAppid();

    String getAuth();

    void showWrong(String msg);

    void skipInt(RegBean regBean);

    /**
     * Goes on to the password step with the phone, code and invite that the server confirmed.
     */
    void skipInt(InformationBean information);

    /**
     * Lets the presenter enable or disable any TextView, such as the get-code button.
     */
    void setEnable(boolean isable, TextView tv);
}
