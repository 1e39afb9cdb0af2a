/*
 * Stand-in for Umeng's WXCallbackActivity (com.umeng.socialize.weixin.view.WXCallbackActivity),
 * part of the sign-in stand-in (see UMShareAPI): the base of the app's WeChat callback screen; no
 * WeChat app calls it here, so it is a plain Activity.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
