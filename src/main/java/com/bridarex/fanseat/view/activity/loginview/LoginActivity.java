/*
 * Sign-in screen that uses WeChat or QQ through the Umeng social SDK. If a stored loginStatus is
 * true, it jumps straight to FanseatActivity. Tapping a platform icon records loginType and
 * platform and asks UMShareAPI for the user's platform info. umAuthListener copies the returned
 * ids into fields and starts LoginPresenter.login, which can read them back through getUnionid,
 * getAppid and getUser_device. skipInt then either sends an account with no phone to RegActivity,
 * or saves the session in SPUtils, sets the push alias and opens the main screen. The static
 * instance lets AmendPassActivity close this screen.
 */
package com.bridarex.fanseat.view.activity.loginview;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.RegBean;
import com.bridarex.fanseat.presenter.LoginPresenter;
import com.bridarex.fanseat.utils.MD5;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.utils.UuidUtils;
import com.bridarex.fanseat.view.activity.UserAgreementActivity;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.activity.regview.RegActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity<LoginPresenter, LoginView> implements LoginView {

    private EditText mEtPhone;
    private EditText mEtPass;
    private TextView mTvForget;
    private TextView mTvLogin;
    private TextView mTvReg;
    private TextView mTvAgreement;

    private UMShareAPI mShareAPI = null;
    private SHARE_MEDIA platform = null;
    /**
     * Holds the last map returned by a successful authorization.
     */
    public Map<String, String> map;
    private String uid;
    private String unickname;
    private Intent mIntent;
    private String avatar;
    private String openid;
    private String sex;
    private String sexs;
    private String loginType;
    private String userDevice;

    /**
     * Set at the start of initView and read by AmendPassActivity.skipInt to finish this screen.
     */
    public static LoginActivity instance;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(true);
    }

    @Override
    protected LoginView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Assigned first, so the reference exists even when the stored login below sends the user
        // onward.
        instance = this;
        // Runtime permission prompts only apply from API 23; request code 123 tags the request.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};

            ActivityCompat.requestPermissions(LoginActivity.this, mPermissionList, 123);
        }

        mShareAPI = UMShareAPI.get(this);

        findViewById(R.id.iv_btn_wx).setOnClickListener(this);
        findViewById(R.id.iv_btn_qq).setOnClickListener(this);

        mTvAgreement = (TextView) findViewById(R.id.login_tv_agreement);
        mTvAgreement.setOnClickListener(this);
        // 实例化Intent页面跳转对象
        mIntent = new Intent();
        // Written as true by skipInt after a successful login; finish() does not return, so the
        // span set-up below still runs.
        boolean loginstatus = (boolean) SPUtils.get(this, "loginStatus", false);
        if (loginstatus) {
            mIntent.setClass(this, FanseatActivity.class);
            startActivity(mIntent);
            finish();
        }
        String text = mTvAgreement.getText().toString().trim();  // 整段文字
        String agreement = "《用户协议》";    // 需要显示颜色的文字
        if (text != null) {
            // The coloured title is appended after the layout text; if that text is 10 chars, the
            // span covers 10 to 16, because "《用户协议》" adds 6.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(text);
            builder.append(agreement);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), text.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvAgreement.setText(builder);
        }

    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        isSetStatusBar = false;
        return R.layout.activity_login;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv_agreement:
                mIntent.setClass(this, UserAgreementActivity.class);
                mIntent.putExtra("type", "agreement");
                startActivity(mIntent);
                // Return rather than break, so opening the agreement never starts the
                // authorization below.
                return;
            case R.id.iv_btn_wx://微信登录
                // "1" marks WeChat; getUser_device branches on this value.
                loginType = "1";
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.iv_btn_qq://qq登录
                loginType = "2";
                platform = SHARE_MEDIA.QQ;

                break;
        }
        UMShareConfig config = new UMShareConfig();
        // Makes the SDK authorize before it fetches user info, so onComplete receives the ids this
        // screen needs.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(LoginActivity.this).setShareConfig(config);
        mShareAPI.getPlatformInfo(this, platform, umAuthListener);

    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Lets the SDK keep an authorization in progress across activity recreation.
        UMShareAPI.get(this).onSaveInstanceState(savedInstanceState);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The platforms answer through this activity's result; forwarding it lets the SDK deliver
        // the callbacks to umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // 第三方登录授权的状态返回成功
            map = data;

            // 开始获取需要的参数值
            if (map != null) {
                uid = map.get("uid");  //用户与应用绑定id
                unickname = map.get("name");     //用户在第三方的昵称
                avatar = map.get("iconurl");     //用户在第三方的头像
                openid = map.get("openid");      //用户与应用出品方的绑定id
                sex = map.get("gender");     // 用户的性别
                // Only the exact string "男" gives "1"; any other gender, or a null one, gives "0".
                if ("男".equals(sex)) {
                    sexs = "1";
                } else {
                    sexs = "0";
                }

                // 第三方登录授权的结果返回后，立即请求自己应用的登录接口
                getPresenter().login();
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getUnionid() {
        return uid;
    }

    @Override
    public String getAppid() {
        return openid;
    }

    /**
     * Builds MD5(uid + UDID) for WeChat (loginType "1") and MD5(openid + UDID) otherwise. The
     * result is kept in userDevice, which skipInt later uses as the push alias.
     */
    @Override
    public String getUser_device() {
        String uuid = UuidUtils.getUDID(this);
        //微信登录生成uuid
        if ("1".equals(loginType)) {
            userDevice = MD5.digest(uid + uuid);
            return userDevice;
        } else {//qq登录生成uuid
            userDevice = MD5.digest(openid + uuid);
            return userDevice;
        }
    }


    @Override
    public void skipInt(RegBean regBean) {
        // No phone on the account means it is not yet registered; the third-party ids go to
        // RegActivity, and this screen stays open.
        if (regBean.getUser_phone() == null) {
            mIntent.setClass(this, RegActivity.class);
            mIntent.putExtra("unionid", uid);
            mIntent.putExtra("appid", openid);
            startActivity(mIntent);
        } else {//保存登录信息
            // The stored loginStatus of true makes the next initView skip this screen.
            SPUtils.put(this, "driverPhone", regBean.getUser_phone());
            SPUtils.put(this, "driverId", regBean.getUser_id());
            SPUtils.put(this, "loginStatus", true);
            if (regBean.getUser_idcard() != null) {
                SPUtils.put(this, "idcard", regBean.getUser_idcard());
            }
            //极光推送
            JPushInterface.setAlias(this, 1, userDevice);
            mIntent.setClass(this, FanseatActivity.class);
            startActivity(mIntent);
            finish();
        }
    }

    @Override
    public void setEnable(boolean isEnable) {
        mTvLogin.setEnabled(isEnable);
    }

}
