/*
 * Runs a payment page in a WebView: a() installs the clients so that the page's file-upload
 * requests open a system image chooser. a(JSONObject) reads the channel and its URL from the
 * credential and loads that URL through the inherited a(String, ...).
 */
package com.pingplusplus.android.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * wap支付webview
 */
public class c extends com.pingplusplus.android.e {

	public c(Activity activity, JSONObject charge) {
		super(activity, charge);
	}

	@Override
	protected void a() {
		a_3.setWebViewClient(new WebViewClient() {
		});

		a_3.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onShowFileChooser(
					WebView webView, ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				// The callback is kept in l so it can be answered later; returning true tells the
				// WebView the request is being handled.
				a(filePathCallback);
				return true;
			}
		});
	}

	// 打开系统图片选择器，结果回传给 filePathCallback
	private void a(ValueCallback<Uri[]> filePathCallback) {
		this.l = filePathCallback;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
		// Request code 2 marks this chooser's result when it comes back to b_3.
		b_3.startActivityForResult(chooserIntent, 2);
	}

	@Override
	protected void a(JSONObject credential) {
		h = credential.optString("channel");
		JSONObject credentialDetail = credential.optJSONObject("credential");
		String payUrl;
		// For "qgbc_wap" the URL sits in the "url" field of a nested object. Every other channel
		// stores the URL string directly under its channel name, such as
		// credential.credential.alipay_wap.
		if ("qgbc_wap".equals(h)) {
			payUrl = credentialDetail.optJSONObject(h).optString("url");
		} else {
			payUrl = credentialDetail.optString(h);
		}
		c_3 = payUrl;
		a(payUrl, null);
	}

	boolean o = true;

}
