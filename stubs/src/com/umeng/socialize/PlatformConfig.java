/*
 * Stand-in for Umeng's PlatformConfig (com.umeng.socialize.PlatformConfig), part of the sign-in
 * stand-in (see UMShareAPI): the platform keys are not used, so these do nothing.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
