/*
 * Collects a pay code twice through two PwdEditText fields and passes both to the presenter when
 * the confirm button is tapped. The first field's finish listener stores its value and moves focus
 * to the second field. The second field's listener stores the confirmation and restyles the
 * confirm button once both values are set. When skipInt is called, the screen either opens
 * WithDrawActivity with the code, if the "page" extra is "wallet", or returns result 200 with
 * status true. A static instance field points to this activity from initView until onDestroy.
 */
package com.bridarex.fanseat.view.activity.setpassview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.presenter.SetPayPresenter;
import com.bridarex.fanseat.view.PwdEditText;
import com.bridarex.fanseat.view.activity.secodeview.SecodeActivity;
import com.bridarex.fanseat.view.activity.withdrawview.WithDrawActivity;

public class SetPayPassActivity extends BaseActivity<SetPayPresenter, SetPayView> implements SetPayView {
    private ImageView mImgBack;
    private TextView mTvTitle;
    private TextView mTvCom;
    private PwdEditText mEtSet, mEtCon;
    private SetPayPresenter presenter;
    private Intent mIntent;
    private String setPwd, pwdConfirm;
    private String page;
    /**
     * Static handle set in initView and cleared in onDestroy, so other code can reach this screen
     * while it exists.
     */
    public static SetPayPassActivity instance = null;

    @Override
    protected SetPayPresenter createPresenter() {
        return new SetPayPresenter(false);
    }

    @Override
    protected SetPayView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        instance = this;

        // This extra picks the route in skipInt: only "wallet" leads to the withdraw screen, and
        // any other value, null included, returns a result to the caller.
        page = getIntent().getStringExtra("page");

        mImgBack = (ImageView) findViewById(R.id.iv_include_title);
        mTvTitle = (TextView) findViewById(R.id.tv_include_title);
        mEtSet = (PwdEditText) findViewById(R.id.setpay_et_pay);
        mEtCon = (PwdEditText) findViewById(R.id.setpay_et_confirm);


        mImgBack.setOnClickListener(this);
        mTvCom = (TextView) findViewById(R.id.setpay_tv_com);
        mTvCom.setOnClickListener(this);

        mTvTitle.setText("设置安全码");

        presenter = getPresenter();
        // One Intent serves both the back result and both skipInt routes; each use sets its own
        // target class and extras on it.
        mIntent = new Intent();

        mEtSet.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                setPwd = password;
                mEtCon.setFocusable(true);
                mEtCon.setFocusableInTouchMode(true);
                mEtCon.requestFocus();
            }
        });

        mEtCon.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                pwdConfirm = password;
                // Both values are non-null only after each field has reported a finished input;
                // this only changes the button's look.
                if (setPwd != null && pwdConfirm != null) {
                    mTvCom.setBackground(getResources().getDrawable(R.drawable.condition_sex_man));
                }
            }
        });

    }

    @Override
    public int addLayout(Bundle savedInstanceState) {

        isSetStatusBar = false;
        return R.layout.activity_set_pay_pass;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_include_title:
                // Back returns result 200 with status false, where skipInt's return route sends
                // status true.
                mIntent.setClass(this, SecodeActivity.class);
                mIntent.putExtra("status", false);
                setResult(200, mIntent);
                finish();
                break;

            case R.id.setpay_tv_com:
                // Either value is still null if its field has not finished input yet.
                presenter.set(setPwd, pwdConfirm);
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void skipInt(String pwd) {
        if ("wallet".equals(page)) {
            mIntent.setClass(this, WithDrawActivity.class);
            // The withdraw screen gets the code and page "set", and this activity is not finished
            // on this route.
            mIntent.putExtra("pass", pwd);
            mIntent.putExtra("page", "set");
            startActivity(mIntent);
        } else {
            mIntent.setClass(this, SecodeActivity.class);
            mIntent.putExtra("status", true);
            setResult(200, mIntent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static handle stops it from pointing at a destroyed activity.
        instance=null;
    }
}
