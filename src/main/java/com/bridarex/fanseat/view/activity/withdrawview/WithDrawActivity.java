/*
 * Collects the payee, card number, bank and opening-branch text for a withdrawal, and hands the
 * submit tap to the presenter along with the "pass" extra. It exposes each field's trimmed text
 * through the WithDrawView getters. When skipInt or skipFail is called, it opens the result screen
 * with "page" and "status" extras. initView must run before any click or callback, because it
 * binds the fields and reads both extras from the launching intent.
 */
package com.bridarex.fanseat.view.activity.withdrawview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.presenter.WithDrawPresenter;
import com.bridarex.fanseat.view.activity.paysuccessview.PaySucessActivity;

public class WithDrawActivity extends BaseActivity<WithDrawPresenter,WithDrawView> implements WithDrawView {

    /**
     * Set in initView and cleared in onDestroy, so it is non-null only while this screen exists.
     */
    public static WithDrawActivity instance = null;
    private ImageView mImgBack;
    private TextView mTvTitle,mTvSub;
    private Intent mIntent;
    private EditText mEtPayee,mEtCard,mEtBank,mEtOpen;
    private WithDrawPresenter presenter;
    private String pass;
    private String page;

    @Override
    protected WithDrawPresenter createPresenter() {
        return new WithDrawPresenter(false);
    }

    @Override
    protected WithDrawView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        instance = this;
        presenter = getPresenter();
        // Either extra may be null if the launcher did not supply it. pass is only forwarded on
        // submit, and page only changes the success routing in skipInt.
        pass = getIntent().getStringExtra("pass");
        page = getIntent().getStringExtra("page");
        mImgBack = (ImageView) findViewById(R.id.iv_include_title);
        mTvTitle = (TextView) findViewById(R.id.tv_include_title);
        mEtPayee = (EditText) findViewById(R.id.withdraw_et_payee);
        mEtCard = (EditText) findViewById(R.id.withdraw_et_card);
        mEtBank = (EditText) findViewById(R.id.withdraw_et_bank);
        mEtOpen = (EditText) findViewById(R.id.withdraw_et_open);
        mTvSub = (TextView) findViewById(R.id.withdraw_tv_sub);
        // One Intent is reused for both result screens. skipInt and skipFail each rewrite "page"
        // and "status", so a second call never carries the previous values of those keys.
        mIntent = new Intent();
        mImgBack.setOnClickListener(this);
        mTvSub.setOnClickListener(this);
        mTvTitle.setText("提现到银行卡");
    }

    @Override
    public int addLayout(Bundle savedInsatnce) {
        isSetStatusBar = false;
        return R.layout.activity_with_draw;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.iv_include_title:
                finish();
                break;
            case R.id.withdraw_tv_sub:
                // This screen does no validation of its own; it supplies only pass here.
                presenter.sub(pass);
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getPayee() {
        // All four getters trim, so a field holding only spaces reads as an empty string.
        return mEtPayee.getText().toString().trim();
    }

    @Override
    public String getCard() {
        return mEtCard.getText().toString().trim();
    }

    @Override
    public String getOpenText() {
        return mEtOpen.getText().toString().trim();
    }

    @Override
    public String getBank() {
        return mEtBank.getText().toString().trim();
    }

    @Override
    public void skipInt() {
        mIntent.setClass(WithDrawActivity.this,PaySucessActivity.class);
        // Calling equals on the literal tolerates a null page. For example, page "set" sends
        // "with", while null or any other value sends "withenter".
        if("set".equals(page)) {
            mIntent.putExtra("page", "with");
        }else{
            mIntent.putExtra("page","withenter");
        }
        mIntent.putExtra("status","succ");
        startActivity(mIntent);
    }

    @Override
    public void skipFail() {
        mIntent.setClass(WithDrawActivity.this,PaySucessActivity.class);
        // Failure always reports "with", whatever page was passed in.
        mIntent.putExtra("page","with");
        mIntent.putExtra("status","fail");
        startActivity(mIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
