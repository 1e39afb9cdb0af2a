/*
 * Registration screen that collects a phone number, an invite code and an SMS code, keyed to the
 * unionid or appid passed in the launch intent. The code button and the next button both go to the
 * presenter, which reads the fields back through the getters. The presenter's verdicts come back
 * through the view methods. showWrong shows an inline error label, which the field watchers hide
 * once a field is cleared. One skipInt overload stores the login and opens the main screen. The
 * other opens SetPassActivity with the confirmed data. A static instance lets that later screen
 * close this one.
 */
package com.bridarex.fanseat.view.activity.regview;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.InformationBean;
import com.bridarex.fanseat.bean.RegBean;
import com.bridarex.fanseat.presenter.RegPresenter;
import com.bridarex.fanseat.utils.MD5;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.utils.UuidUtils;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.activity.loginview.LoginActivity;

public class RegActivity extends BaseActivity<RegPresenter, RegView> implements RegView {

    private ImageView mImgBack;
    private EditText mEtPhone;
    private EditText mEtInvite;
    private EditText mEtAuth;
    private TextView mTvAuth;
    private TextView mTvNext;
    private TextView mTvWrong;
    private RegPresenter presenter;
    private Intent intent;
    private Intent mIntent;
    /**
     * Set in initView to the most recently created screen. SetPassActivity.skipInt reads it to
     * finish this screen from the next step.
     */
    public static RegActivity instance;
    private String unionid;
    private String appid;

    @Override
    protected RegPresenter createPresenter() {
        return new RegPresenter(false);
    }

    @Override
    protected RegView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        instance = this;
        presenter = getPresenter();
        intent = getIntent();
        // Either extra may be absent. getUser_device chooses appid only when unionid is exactly
        // the empty string.
        unionid = intent.getStringExtra("unionid");
        appid = intent.getStringExtra("appid");

        mImgBack = (ImageView) findViewById(R.id.reg_img_back);
        mEtPhone = (EditText) findViewById(R.id.reg_et_phone);
        mEtInvite = (EditText) findViewById(R.id.reg_et_invite);
        mEtAuth = (EditText) findViewById(R.id.reg_et_auth);
        mTvAuth = (TextView) findViewById(R.id.reg_tv_getauth);
        mTvNext = (TextView) findViewById(R.id.reg_tv_next);
        mTvWrong = (TextView) findViewById(R.id.reg_tv_wrong);

        mImgBack.setOnClickListener(this);
        mTvAuth.setOnClickListener(this);
        mTvNext.setOnClickListener(this);

        mIntent = new Intent();
        // The error label starts hidden and appears only through showWrong.
        mTvWrong.setVisibility(View.GONE);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the error only when this field becomes fully empty. Editing without
                // clearing leaves the old message showing. The two watchers below behave the same
                // way.
                if (s.length() == 0) {
                    mTvWrong.setVisibility(View.GONE);
                }
            }
        });
        mEtInvite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    mTvWrong.setVisibility(View.GONE);
                }
            }
        });
        mEtAuth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    mTvWrong.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        isSetStatusBar = false;
        return R.layout.activity_reg;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.reg_img_back:
                finish();
                break;
            case R.id.reg_tv_getauth:
                // Passes the code button itself, so setEnable can later act on that same view.
                presenter.getMsg(mTvAuth);
                break;
            case R.id.reg_tv_next:
                presenter.reg();
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getPhone() {
        return mEtPhone.getText().toString().trim();
    }

    @Override
    public String getInvite() {
        return mEtInvite.getText().toString().trim();
    }

    @Override
    public String getUser_device() {
        String uuid = UuidUtils.getUDID(this);
        String userDevice;
        // A null unionid fails this check and falls to the else branch. There, string
        // concatenation turns it into the text "null".
        if ("".equals(unionid)) {
            // For example, with unionid "" and appid "A1" and a UDID of "U", the device value is
            // MD5.digest("A1U"). With unionid "X" it would be MD5.digest("XU").
            userDevice = MD5.digest(appid + uuid);
        } else {
            userDevice = MD5.digest(unionid + uuid);
        }
        return userDevice;
    }

    @Override
    public String getUser_app() {
        return "android";
    }

    @Override
    public String getUnionid() {
        return unionid;
    }

    @Override
    public String getAppid() {
        return appid;
    }

    @Override
    public String getAuth() {
        return mEtAuth.getText().toString().trim();
    }

    @Override
    public void showWrong(String msg) {
        mTvWrong.setVisibility(View.VISIBLE);
        mTvWrong.setText(msg);
    }

    @Override
    public void skipInt(RegBean regBean) {
        // Saves the user id, the phone and a logged-in flag to shared preferences. This happens
        // before any screen is opened.
        SPUtils.put(this, "driverId", regBean.getUser_id());
        SPUtils.put(this, "driverPhone", regBean.getUser_phone());
        SPUtils.put(this, "loginStatus", true);
        mIntent.setClass(this, FanseatActivity.class);
        startActivity(mIntent);
        // Requires LoginActivity.instance to be set. If it is null, this line throws and this
        // screen is not finished.
        LoginActivity.instance.finish();
        finish();
    }

    @Override
    public void skipInt(InformationBean information) {
        // SetPassActivity reads the bean under the key "regBean"; this screen stays open under it.
        mIntent.setClass(this, SetPassActivity.class);
        mIntent.putExtra("regBean", information);
        startActivity(mIntent);
    }

    @Override
    public void setEnable(boolean enable, TextView tv) {
        // Enables or disables whichever TextView the caller passes in, such as the code button
        // handed over in widgetClick.
        tv.setEnabled(enable);
    }
}
