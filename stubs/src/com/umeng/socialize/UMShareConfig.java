/*
 * Stand-in for Umeng's UMShareConfig (com.umeng.socialize.UMShareConfig), part of the sign-in
 * stand-in (see UMShareAPI): holds the setting the app makes; the stand-in always answers the
 * user info.
 */
package com.umeng.socialize;

public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }
}
