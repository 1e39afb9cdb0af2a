package com.bridarex.fanseat.view.activity.loginview;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.InformationBean;

/**
 * 忘记密码接口
 */

public interface ForgetView extends BaseUI {

    /**
     * 获取输入的手机号
     */
    String getPhone();

    /**
     * 获取输入的验证码
     */
    String getAuth();

    /**
     * 跳转与传递其它对象值
     */
    void skipInt(InformationBean regBean);
}
