/*
 * Shows one legal page in a WebView, choosing the page and title from the "type" extra: privacy,
 * auction, payment or agreement. The chosen address goes through FanseatApp.toServer before
 * loading. Both the title-bar back icon and the hardware back key step back through the WebView
 * history, and they close the activity once history is exhausted or the page shown is the starting
 * address.
 */
package com.bridarex.fanseat.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.FanseatApp;

/**
 * 隐私政策，拍卖流程，支付规则，服务于协议
 *
 */
public class UserAgreementActivity extends Activity {


    private WebView mWebAgr;
    private TextView mTvUser_title;

    /**
     * Stays "" when there is no launching intent; it becomes null if the extra is absent, which is
     * why the comparisons below call equals on the literal.
     */
    private String type = "";
    /**
     * Holds the final loaded address, and the back handlers compare the current page against it.
     */
    private String webUrl ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        if(getIntent()!=null){
            type = getIntent().getStringExtra("type");
        }
        mTvUser_title = (TextView) findViewById(R.id.tv_include_title);
        mWebAgr = (WebView) findViewById(R.id.web_user_agreement);
        if("privacy".equals(type)){
            webUrl = "http://203.0.113.10/app_private.html";
            mTvUser_title.setText("隐私政策");
        }else if("auction".equals(type)){
            webUrl = "http://203.0.113.10/app_flow.html";
            mTvUser_title.setText("拍卖流程");
        }else if("payment".equals(type)){
            webUrl = "http://203.0.113.10/app_pay.html";
            mTvUser_title.setText("支付规则");
        }else if("agreement".equals(type)){
            webUrl = "http://203.0.113.10/app_xieyi.html";
            mTvUser_title.setText("服务于协议");
        }
        webUrl = FanseatApp.toServer(webUrl);
         mWebAgr.loadUrl(webUrl);
        findViewById(R.id.iv_include_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebAgr.canGoBack()){//表示按返回键 时的操作
                    // Matching the start address means the user is back on the first page, so
                    // leaving beats going back into any earlier history.
                    if (mWebAgr.getUrl().equals(webUrl)){//已回到初始页面时直接退出
                        finish();
                    }else {
                        mWebAgr.goBack();
                    }
                }else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same rule as the title-bar icon, so the two back paths behave the same.
        if (mWebAgr.canGoBack()){//表示按返回键 时的操作
            if (mWebAgr.getUrl().equals(webUrl)){//已回到初始页面时直接退出
                super.onBackPressed();
            }else {
                mWebAgr.goBack();
            }
        }else {
            super.onBackPressed();
        }
    }
}
