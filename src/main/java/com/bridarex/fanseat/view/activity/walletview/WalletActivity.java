/*
 * Shows the wallet balance and frozen amount and routes the withdraw action. Each onResume asks
 * the presenter for the wallet. showWallet then stores the balance and the pay-password flag and
 * enables the withdraw button. Because the button stays disabled until then, its click handler
 * runs only after a response has set those fields. onResume uses the presenter that initView
 * assigns, so it depends on initView having run first.
 */
package com.bridarex.fanseat.view.activity.walletview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.WalletBean;
import com.bridarex.fanseat.presenter.WalletPresenter;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.enterpayview.EnterPayActivity;
import com.bridarex.fanseat.view.activity.safeview.SafeActivity;
import com.bridarex.fanseat.view.activity.setpassview.SetPayPassActivity;

public class WalletActivity extends BaseActivity<WalletPresenter, WalletView> implements WalletView {

    private TextView mTvTitle;
    private ImageView mImgBack, mImgSafe;
    private TextView mTvMention;
    private TextView mTvFrozen;
    private TextView mTvWithDraw;
    private Intent mIntent;
    private WalletPresenter presenter;
    /**
     * Whether the user has a pay password; false until the first showWallet.
     */
    private boolean user_pay_pwd;

    @Override
    protected WalletPresenter createPresenter() {

        return new WalletPresenter(false);
    }

    @Override
    protected WalletView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked again on every resume, so coming back from the withdraw or password screens shows
        // fresh figures.
        presenter.getWallet();
    }

    @Override
    public void initView() {
        presenter = getPresenter();
        mImgBack = (ImageView) findViewById(R.id.iv_include_title);
        mTvTitle = (TextView) findViewById(R.id.tv_include_title);
        mImgSafe = (ImageView) findViewById(R.id.iv_title_safe);
        mImgSafe.setVisibility(View.VISIBLE);
        mTvMention = (TextView) findViewById(R.id.wallet_tv_mention);
        mTvFrozen = (TextView) findViewById(R.id.wallet_tv_frozen);
        mTvWithDraw = (TextView) findViewById(R.id.wallet_tv_withdraw);
        mImgBack.setOnClickListener(this);
        mImgSafe.setOnClickListener(this);
        mTvWithDraw.setOnClickListener(this);
        mTvTitle.setText("钱包");
        // Stays disabled until showWallet has supplied a balance and the password flag.
        mTvWithDraw.setEnabled(false);
        mIntent = new Intent();
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        isSetStatusBar = false;
        return R.layout.activity_wallet;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_include_title:
                finish();
                break;
            case R.id.iv_title_safe:
                mIntent.setClass(WalletActivity.this, SafeActivity.class);
                // The password flag travels to the security screen as the "status" extra.
                mIntent.putExtra("status",user_pay_pwd);
                startActivity(mIntent);
                break;
            case R.id.wallet_tv_withdraw:
                // a missing balance is shown as 0.00 and treated as zero
                if(balance == null || Double.parseDouble(balance)<0||Double.parseDouble(balance)==0){
                    showToast("余额为0，不能提现");
                }else{
                    // A positive balance, for example "12.30", goes to payment entry if a pay
                    // password exists. Without one, it goes to set a password, with page "wallet".
                    // mIntent is reused, so extras from earlier clicks stay on it.
                    if(user_pay_pwd){
                        mIntent.setClass(WalletActivity.this,EnterPayActivity.class);
                        startActivity(mIntent);
                    }else{
                        mIntent.setClass(WalletActivity.this,SetPayPassActivity.class);
                        mIntent.putExtra("page","wallet");
                        startActivity(mIntent);
                    }

                }
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Raw balance text from the last wallet response; null before the first one.
     */
    private String balance;

    @Override
    public void showWallet(WalletBean walletBean) {
        user_pay_pwd = walletBean.isUser_pay_pwd();
        mTvWithDraw.setEnabled(true);
        balance = walletBean.getBalance();
        if (balance == null) {
            mTvMention.setText("0.00");
        } else {
            mTvMention.setText(balance);
            // Only a non-null balance is saved under "balance"; a null balance leaves any earlier
            // saved value untouched.
            SPUtils.put(WalletActivity.this, "balance", balance);
        }
        // The frozen amount is an untyped value and is shown through its toString; null shows as
        // "0.00".
        Object frozen = walletBean.getFreeze();
        if (frozen == null) {
            mTvFrozen.setText("0.00");
        } else {
            mTvFrozen.setText(frozen.toString());
        }
    }
}
