/*
 * Phone-number step of password recovery. The user types a phone number and taps to get a code,
 * which hands the code button itself to ForgetPresenter.getMsg. Tapping next calls presenter.next;
 * getPhone and getAuth expose the trimmed inputs. When skipInt is called with an InformationBean,
 * it opens AmendPassActivity for a result and keeps this screen alive until that result is
 * RESULT_OK.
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
import com.bridarex.fanseat.presenter.ForgetPresenter;

/**
 * 忘记密码输入完手机号发送验证码界面
 */
public class ForgetActivity extends BaseActivity<ForgetPresenter, ForgetView> implements ForgetView {

    private ImageView mImgBack;
    private EditText mEtPhone;
    private EditText mEtAuth;
    private TextView mTvAuth;
    private TextView mTvWrong;
    private TextView mTvNext;
    private ForgetPresenter presenter;
    private Intent mIntent;

    @Override
    protected ForgetPresenter createPresenter() {
        return new ForgetPresenter(false);
    }

    @Override
    protected ForgetView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        presenter = getPresenter();
        mImgBack = (ImageView) findViewById(R.id.forget_img_back);
        mEtPhone = (EditText) findViewById(R.id.forget_et_phone);
        mEtAuth = (EditText) findViewById(R.id.forget_et_auth);
        mTvAuth = (TextView) findViewById(R.id.forget_tv_getauth);
        mTvWrong = (TextView) findViewById(R.id.forget_tv_wrong);
        mTvNext = (TextView) findViewById(R.id.forget_tv_next);
        mImgBack.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mTvAuth.setOnClickListener(this);
        // The error line starts hidden whatever the layout says.
        mTvWrong.setVisibility(View.GONE);

        // A single Intent is reused by skipInt.
        mIntent = new Intent();
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        isSetStatusBar = false;
        return R.layout.activity_forget;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.forget_img_back:
                finish();
                break;
            case R.id.forget_tv_getauth:
                // The TextView itself is passed, so the presenter can change the button while a
                // code is pending.
                presenter.getMsg(mTvAuth);
                break;
            case R.id.forget_tv_next:
                presenter.next();
                break;
        }
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getPhone() {
        // Trimmed so pasted spaces around the number are dropped.
        return mEtPhone.getText().toString().trim();
    }

    @Override
    public String getAuth() {
        return mEtAuth.getText().toString().trim();
    }

    @Override
    public void skipInt(InformationBean regBean) {

        mIntent.setClass(this, AmendPassActivity.class);
        // The key "regBean" must match the one AmendPassActivity.initView reads.
        mIntent.putExtra("regBean", regBean);
        // This screen is not finished, so back from AmendPassActivity returns here; it finishes
        // once AmendPassActivity answers RESULT_OK, after the new password has signed the user in.
        startActivityForResult(mIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request code finishing with RESULT_OK closes
        // this screen; a cancelled result leaves it on the back stack.
        if (resultCode == RESULT_OK) finish();
    }
}
