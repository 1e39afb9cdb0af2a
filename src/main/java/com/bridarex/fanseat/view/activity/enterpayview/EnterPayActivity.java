/*
 * Password-entry screen: when the custom password field reports a finished input, the text is
 * hashed with MD5 and handed to the presenter's check. The EnterPayView callback skipInt then
 * opens WithDrawActivity with the given value as "pass" and "page" set to "enter". A static
 * instance field exposes the live activity until onDestroy clears it.
 */
package com.bridarex.fanseat.view.activity.enterpayview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.presenter.EnterPayPresenter;
import com.bridarex.fanseat.utils.MD5;
import com.bridarex.fanseat.view.PwdEditText;
import com.bridarex.fanseat.view.activity.withdrawview.WithDrawActivity;

public class EnterPayActivity extends BaseActivity<EnterPayPresenter, EnterPayView> implements EnterPayView {
    /**
     * Assigned in initView and reset to null in onDestroy, so it is non-null only between those
     * two calls.
     */
    public static EnterPayActivity instance;

    private ImageView mImgBack;
    private TextView mTvTitle;
    private PwdEditText mEtPwd;
    private Intent mIntent;
    private EnterPayPresenter presenter;

    @Override
    protected EnterPayPresenter createPresenter() {
        return new EnterPayPresenter(false);
    }

    @Override
    protected EnterPayView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        instance=this;
        presenter=getPresenter();
        mImgBack=findViewById(R.id.iv_include_title);
        mTvTitle=findViewById(R.id.tv_include_title);
        mEtPwd=findViewById(R.id.enterpay_et_pwd);

        mImgBack.setOnClickListener(this);
        // One Intent is reused by skipInt; each call overwrites its target class and extras.
        mIntent=new Intent();

        mTvTitle.setText("身份认证");

        mEtPwd.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                // The raw digits go no further than this listener; only their MD5 digest reaches
                // the presenter.
                String pwd= MD5.digest(password);
                presenter.check(pwd);
            }
        });
    }

    @Override
    public int addLayout(Bundle bundle) {
        isSetStatusBar=false;
        return R.layout.activity_enter_pay;
    }


    @Override
    public void widgetClick(View view) {
       switch (view.getId()){
           case R.id.iv_include_title:
               finish();
               break;
       }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance=null;
    }

    @Override
    public void skipInt(String pass) {
        mIntent.setClass(this,WithDrawActivity.class);
        mIntent.putExtra("pass",pass);
        mIntent.putExtra("page","enter");
        startActivity(mIntent);

    }
}
