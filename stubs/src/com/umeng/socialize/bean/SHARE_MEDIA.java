/*
 * Stand-in for Umeng's SHARE_MEDIA (com.umeng.socialize.bean.SHARE_MEDIA), part of the sign-in
 * stand-in (see UMShareAPI): the platforms the app signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
