/*
 * Lets the user set a new password after a reset code has been checked, and then signs them
 * straight into the main screen. The InformationBean passed in under "regBean" goes unchanged to
 * AmendPassPresenter.amend when the login label is tapped. Through the AmendPassView methods, the
 * presenter can read the trimmed password and confirmation and can call showToast or skipInt.
 * skipInt closes the whole login chain: it finishes this screen, the calling ForgetActivity
 * through its result, and LoginActivity through its static instance.
 */
package com.bridarex.fanseat.view.activity.loginview;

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
import com.bridarex.fanseat.presenter.AmendPassPresenter;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;

/**
 * 当修改密码输入完成，提交服务之前
 */
public class AmendPassActivity extends BaseActivity<AmendPassPresenter, AmendPassView> implements AmendPassView {

    private ImageView mImgBack;
    private EditText mEtConf;
    private EditText mEtPass;
    private TextView mTvLogin;
    private InformationBean information;
    private TextView mTvTitle;
    private TextView mTvTip;
    private Intent mIntent;
    private AmendPassPresenter presenter;

    @Override
    protected AmendPassPresenter createPresenter() {
        return new AmendPassPresenter(false);
    }

    @Override
    protected AmendPassView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        presenter = getPresenter();
        // Put here by ForgetActivity.skipInt under the same key; it is passed to amend as it came,
        // null included.
        information = (InformationBean) getIntent().getSerializableExtra("regBean");
        mImgBack = (ImageView) findViewById(R.id.setpass_img_back);
        mEtPass = (EditText) findViewById(R.id.setpass_et_pass);
        mEtConf = (EditText) findViewById(R.id.setpass_et_conf);
        mTvLogin = (TextView) findViewById(R.id.setpass_tv_login);
        mTvTitle = (TextView) findViewById(R.id.setpass_tv_title);
        mImgBack.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        // These labels are set in code, over whatever the shared activity_set_pass layout holds.
        mTvTitle.setText("设置新密码");
        mTvLogin.setText("新密码登录");

        // One Intent is built here and reused by skipInt.
        mIntent = new Intent();
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        // Turns off the base class's status-bar flag before the layout id is handed back.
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
                // Only the bean goes to the presenter; the typed values stay in the EditTexts
                // until read through getPass and getConf.
                presenter.amend(information);
                break;
        }
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getPass() {
        // Trimmed, so leading or trailing spaces never become part of the password or count in the
        // comparison with getConf.
        return mEtPass.getText().toString().trim();
    }

    @Override
    public String getConf() {
        return mEtConf.getText().toString().trim();
    }

    @Override
    public void skipInt() {

        mIntent.setClass(this, FanseatActivity.class);
        startActivity(mIntent);

        // LoginActivity stores itself in instance during initView; finishing it here means back
        // from FanseatActivity does not return to the login screen.
        LoginActivity.instance.finish();
        // Tells ForgetActivity, which started this screen for a result, to finish as well.
        setResult(RESULT_OK);
        finish();
    }
}
