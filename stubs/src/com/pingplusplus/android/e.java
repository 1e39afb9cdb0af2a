/*
 * Stand-in for Ping++'s WAP pay helper (com.pingplusplus.android.e), the superclass of the
 * project's com.pingplusplus.android.a.c: it keeps the activity and a WebView for the pay page;
 * a(url, data) loads the page in it. a() and a(JSONObject) are the hooks c overrides.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

public class e {

    protected WebView a_3;
    protected Activity b_3;
    protected String c_3;
    protected String h;
    protected ValueCallback<Uri[]> l;

    public e(Activity activity, JSONObject charge) {
        b_3 = activity;
        a_3 = new WebView(activity);
    }

    protected void a() {
    }

    protected void a(JSONObject credential) {
    }

    /** c passes no form data, so the page is only loaded. */
    protected void a(String url, String data) {
        a_3.loadUrl(url);
    }
}
