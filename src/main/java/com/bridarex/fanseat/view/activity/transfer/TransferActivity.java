/*
 * Collects a transfer serial number for one bidder's payment and submits it through the presenter.
 * initView reads bidder_id, remits_type and start_price from the intent and binds the views.
 * initData needs those views and values, so it depends on initView having run first. The getters
 * hand the intent values and the typed serial number to the presenter. gotoActivity and gotoFail
 * open the result screen with status succ or fail.
 */
package com.bridarex.fanseat.view.activity.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.presenter.TransferPresenter;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.UserAgreementActivity;
import com.bridarex.fanseat.view.activity.paysuccessview.PaySucessActivity;

import java.text.DecimalFormat;

public class TransferActivity extends BaseActivity<TransferPresenter, TransferView> implements TransferView {
    /**
     * Static handle to the instance that most recently ran initView.
     */
    public static TransferActivity IsActivity;
    private String remits_type;//转款类型

    private TextView mTvMoney;
    private EditText mEtRsn;
    private String bidder_id;
    private TextView mTvData;
    private TextView mTvTitle;
    private String start_price;
    private TextView mEndText;
    private TextView mTvCash;
    @Override
    protected TransferPresenter createPresenter() {
        return new TransferPresenter(false);
    }


    @Override
    protected TransferView getUi() {
        return this;
    }

    @Override
    public void initData() {
        mEndText.setVisibility(View.VISIBLE);
        mEndText.setText("支付规则");
        // Always prints two decimals with at least one integer digit: "12.5" becomes "12.50" and
        // "0.456" becomes "0.46".
        DecimalFormat df = new DecimalFormat("######0.00");
        if(start_price!=null){
            mTvMoney.setText(df.format(Double.parseDouble(start_price)));
        }
        // "1" picks the pay_transfer and auction_cash texts; any other value, including null,
        // picks the section texts.
        if ("1".equals(remits_type)) {
            mTvTitle.setText(R.string.pay_transfer);
            mTvCash.setText(R.string.auction_cash);
            mTvData.setText(R.string.string_transfer_cash);
        } else {
            mTvTitle.setText(R.string.pay_section);
            mTvCash.setText(R.string.auction_section);
            mTvData.setText(R.string.string_transfer_section);
        }
    }

    @Override
    public void initView() {
        IsActivity = this;
        Intent intent = getIntent();
        bidder_id = intent.getStringExtra("bidder_id");
        remits_type = intent.getStringExtra("remits_type");
        start_price = intent.getStringExtra("start_price");
        findViewById(R.id.iv_include_title).setOnClickListener(this);
        findViewById(R.id.tv_btn_ok_go).setOnClickListener(this);
        mTvMoney = (TextView) findViewById(R.id.tv_transfer_money);
        mEtRsn = (EditText) findViewById(R.id.tv_remits_serial_number);
        mTvData = (TextView) findViewById(R.id.tv_transfer_data);
        mTvTitle = (TextView) findViewById(R.id.tv_include_title);
        mEndText = (TextView) findViewById(R.id.tv_title_end_data);
        mTvCash = (TextView) findViewById(R.id.tv_auction_cash);
        mEndText.setOnClickListener(this);
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {

        return R.layout.activity_transfer;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_include_title:
                finish();
                break;
            case R.id.tv_btn_ok_go:
                // Only an empty field is rejected, and the content itself is not checked; any
                // non-empty text triggers the submission.
                if (TextUtils.isEmpty(mEtRsn.getText().toString())) {
                    Toast.makeText(this, "请输入流水号。", Toast.LENGTH_LONG).show();
                } else {
                    getPresenter().postMoistpersonhall();
                }
                break;
            case R.id.tv_title_end_data:
                // Uses the shared intent field, so extras put here stay on it when it is later
                // reused for the result screen.
                intent.setClass(this,UserAgreementActivity.class);
                intent.putExtra("type","payment");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * One Intent is shared by the payment-rules link and both result navigations, and each of them
     * adds extras to it.
     */
    Intent intent = new Intent();

    @Override
    public String getBidder_id() {
        return bidder_id;
    }

    @Override
    public String getUser_id() {
        // Read from stored preferences under the key "driverId" with an empty default, then turned
        // into text with String.valueOf.
        return String.valueOf(SPUtils.get(this, "driverId", ""));
    }

    @Override
    public String getRemits_type() {
        return remits_type;
    }

    @Override
    public String getRemits_serial_number() {
        // Read at call time, so it returns whatever the field holds when the presenter asks.
        return mEtRsn.getText().toString();
    }


    @Override
    public void gotoActivity() {
        // Success and failure open the same screen and differ only in the "status" extra; "page"
        // is "cash" in both.
        intent.putExtra("page","cash");
        intent.putExtra("status","succ");
        intent.setClass(this, PaySucessActivity.class);
        startActivity(intent);
    }

    @Override
    public void gotoFail() {
        intent.putExtra("page","cash");
        intent.putExtra("status","fail");
        intent.setClass(this, PaySucessActivity.class);
        startActivity(intent);
    }
}
