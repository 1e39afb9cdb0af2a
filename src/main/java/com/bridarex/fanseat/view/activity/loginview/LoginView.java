package com.bridarex.fanseat.view.activity.loginview;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.RegBean;

/**
 * 登录接口
 */
public interface LoginView extends BaseUI {

    /**
     * 第三方授权返回的uid
     */
    String getUnionid();


    /**
     * 第三方授权返回的openid
     */
    String getAppid();


    /**
     * 登录接口请求参数user_device
     */
    String getUser_device();

    /**
     * 界面跳转
     */
    void skipInt(RegBean regBean);

    /**
     * 按钮是否可点击
     */
    void setEnable(boolean enable);
}
