/*
 * Stand-in for Umeng's UMShareAPI (com.umeng.socialize.UMShareAPI), a third-party sign-in service
 * that is not rebuilt here. getPlatformInfo reaches no WeChat or QQ: it calls onStart, then posts
 * onComplete on the main thread with the user info map (action 2, getting the profile). The values
 * come from system properties so that a run can sign in as a new or a known user:
 *   umeng.uid     -> "uid"     (default "standin-uid")
 *   umeng.openid  -> "openid"  (default "standin-openid")
 *   umeng.name    -> "name"    (default "Fan")
 *   umeng.gender  -> "gender"  (default "男")
 *   umeng.iconurl -> "iconurl" (default "")
 * The config and the result and state forwarding calls do nothing.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> data = new HashMap<>();
        data.put("uid", System.getProperty("umeng.uid", "standin-uid"));
        data.put("openid", System.getProperty("umeng.openid", "standin-openid"));
        data.put("name", System.getProperty("umeng.name", "Fan"));
        data.put("gender", System.getProperty("umeng.gender", "男"));
        data.put("iconurl", System.getProperty("umeng.iconurl", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 2, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
