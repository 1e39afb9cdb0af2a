/*
 * Stand-in for Umeng's UMShareConfig (com.umeng.socialize.UMShareConfig), part of the sign-in
 * stand-in (see UMShareAPI): the setting the app makes has no effect, as the stand-in always
 * answers the user info.
 */
package com.umeng.socialize;

public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
