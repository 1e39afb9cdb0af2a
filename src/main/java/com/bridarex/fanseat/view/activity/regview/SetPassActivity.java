/*
 * Final registration step: the user enters a password and a confirmation. The InformationBean
 * passed by RegActivity is taken from the launch intent in initView. Clicking the login button
 * hands that bean to the presenter. The presenter reads the two entries back through getPass and
 * getConf. On success, skipInt stores the new user's id, phone and login flag in shared
 * preferences. It then opens the main screen and closes the login, registration and password
 * screens.
 */
package com.bridarex.fanseat.view.activity.regview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.InformationBean;
import com.bridarex.fanseat.bean.RegBean;
import com.bridarex.fanseat.presenter.SetPassPresenter;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.activity.loginview.LoginActivity;

public class SetPassActivity extends BaseActivity<SetPassPresenter, SetPassView> implements SetPassView {

    private ImageView mImgBack;
    private EditText mEtPass;
    private EditText mEtConf;
    private TextView mTvLogin;
    private TextView mTvTip;
    private Intent mIntent;
    private SetPassPresenter presenter;
    private InformationBean information;

    @Override
    protected SetPassPresenter createPresenter() {
        return new SetPassPresenter(false);
    }

    @Override
    protected SetPassView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        presenter = getPresenter();
        Intent intent = getIntent();
        // Read under the key "regBean" even though it holds an InformationBean. If the extra is
        // missing, this is null and is still passed to the presenter as-is.
        information = (InformationBean) intent.getSerializableExtra("regBean");

        mImgBack = (ImageView) findViewById(R.id.setpass_img_back);
        mEtPass = (EditText) findViewById(R.id.setpass_et_pass);
        mEtConf = (EditText) findViewById(R.id.setpass_et_conf);
        mTvLogin = (TextView) findViewById(R.id.setpass_tv_login);

        mImgBack.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);

        mIntent = new Intent();
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        isSetStatusBar = false;
        return R.layout.activity_set_pass;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setpass_img_back:
                finish();
                break;
            case R.id.setpass_tv_login:
                // Sends the bean exactly as received. The typed passwords are not passed here;
                // they are only available through the getters.
                presenter.reg(information);
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getPass() {
        // Trimmed, so leading or trailing spaces are not part of the password that is read.
        // getConf trims the same way.
        return mEtPass.getText().toString().trim();
    }

    @Override
    public String getConf() {
        return mEtConf.getText().toString().trim();
    }

    @Override
    public void showWrong(String msg) {

    }

    @Override
    public void skipInt(RegBean regBean) {
        // Uses the same preference keys as RegActivity.skipInt, so either registration path leaves
        // the same stored state.
        SPUtils.put(this, "driverId", regBean.getUser_id());
        SPUtils.put(this, "driverPhone", regBean.getUser_phone());
        SPUtils.put(this, "loginStatus", true);
        mIntent.setClass(this, FanseatActivity.class);
        startActivity(mIntent);
        // Requires both LoginActivity.instance and RegActivity.instance to be set. A null in
        // either throws before this screen finishes.
        LoginActivity.instance.finish();
        RegActivity.instance.finish();
        finish();
    }
}
