/*
 * Stand-in for Umeng's UMConfigure (com.umeng.commonsdk.UMConfigure), part of the sign-in
 * stand-in (see com.umeng.socialize.UMShareAPI): there is no Umeng service, so setup does nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
