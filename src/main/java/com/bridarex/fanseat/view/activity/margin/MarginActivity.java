/*
 * Lets the user pay an auction deposit for a bid, either online or by bank transfer. initView
 * reads start_price, bidder_id and type from the launching intent and binds the views, and
 * initData must run after it because it reads those values to show half the start price as the
 * deposit. Each onResume asks the presenter for the balance, which arrives in onSucc and turns the
 * online button on or off. getPayDeposit sends a pay type to the presenter, whose charge comes
 * back in goToActivity and starts a Ping++ payment. The payment result returns through
 * onActivityResult and opens PaySucessActivity with page "margin".
 */
package com.bridarex.fanseat.view.activity.margin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.PingBean;
import com.bridarex.fanseat.presenter.MarginPresenter;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.UserAgreementActivity;
import com.bridarex.fanseat.view.activity.paysuccessview.PaySucessActivity;
import com.bridarex.fanseat.view.activity.transfer.TransferActivity;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;

import java.text.DecimalFormat;

public class MarginActivity extends BaseActivity<MarginPresenter, MarginView> implements MarginView {

    /**
     * Static reference to this screen, set in initView so other code can reach the running
     * instance.
     */
    public static MarginActivity IsActivity = null;

    /**
     * Built once in initData and aimed at TransferActivity; the transfer click fills its extras
     * and tBtnQuit reuses it.
     */
    private Intent intent;
    private TextView mTvTitle;
    private TextView mTvData;
    private TextView mTvPay_money;
    /**
     * Deposit amount, which is always half of start_price.
     */
    private Double money;

    private String start_price;
    private String bidder_id;
    /**
     * Latest balance string from onSucc; it stays null until the first balance reply arrives.
     */
    private String myMoney;
    /**
     * When this is "1", the transfer button first warns that a new serial number will replace the
     * one already under review.
     */
    private String type;
    private TextView mTvOnline;

    @Override
    protected MarginPresenter createPresenter() {
        return new MarginPresenter(false);
    }

    @Override
    protected MarginView getUi() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing the balance on every resume re-checks the online button after the user
        // returns from another screen.
        getPresenter().getUserBalance();
    }

    @Override
    public void initData() {
        intent = new Intent(this, TransferActivity.class);
        mTvData.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.auction_cash);
        // start_price must be numeric here; for example "3000" becomes 1500.0 and is shown as
        // "1500.00", and the pattern keeps one integer digit, so 0.5 shows as "0.50".
        money = Double.valueOf(start_price) / 2;
        mTvPay_money.setText(new DecimalFormat("######0.00").format(money));
    }

    @Override
    public void initView() {
        IsActivity = this;

        // This is the launching intent, not the transfer intent held in the field.
        Intent intent = getIntent();
        start_price = intent.getStringExtra("start_price");
        bidder_id = intent.getStringExtra("bidder_id");
        type = intent.getStringExtra("type");

        mTvTitle = (TextView) findViewById(R.id.tv_include_title);
        mTvData = (TextView) findViewById(R.id.tv_title_end_data);
        mTvPay_money = (TextView) findViewById(R.id.tv_margin_pay_money);
        mTvOnline = (TextView) findViewById(R.id.tv_margin_online);


        // Each of these four views is handled by its id in widgetClick.
        mTvOnline.setOnClickListener(this);
        findViewById(R.id.iv_include_title).setOnClickListener(this);
        findViewById(R.id.tv_margin_transfer).setOnClickListener(this);
        mTvData.setOnClickListener(this);

    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        return R.layout.activity_margin;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_include_title:
                finish();
                break;
            case R.id.tv_title_end_data:
                // separate intent so the transfer intent keeps pointing at TransferActivity
                Intent agreementIntent = new Intent(this, UserAgreementActivity.class);
                agreementIntent.putExtra("type", "payment");
                startActivity(agreementIntent);
                break;
            case R.id.tv_margin_online:
                // Passes the raw balance and the full start price, not the halved deposit; the
                // balance is null if no reply has arrived yet.
                showDialog(myMoney, start_price);
                break;
            case R.id.tv_margin_transfer:
                // Extras go onto the shared intent, so repeated clicks overwrite the same keys;
                // start_price carries the displayed deposit text, such as "1500.00", not the
                // original price.
                intent.putExtra("bidder_id", bidder_id);
                intent.putExtra("remits_type", "1");
                intent.putExtra("start_price", mTvPay_money.getText().toString());
                // For type "1", the launch waits on the dialog and happens in tBtnQuit.
                if ("1".equals(type)) {
                    showTBtnDialog("提示", "您已提交过流水号,我们正在审核当中如再次提交流水号，新的流水号将覆盖之前的流水号,您是否确定要再次提交？", "取消", "确定");
                } else {
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public void showToast(String msg) {

    }

    @Override
    protected void tBtnQuit() {
        super.tBtnQuit();
        // Starts the transfer intent with the extras set by the transfer click.
        startActivity(intent);
    }

    @Override
    public String getBidder_id() {
        return bidder_id;
    }

    @Override
    public String getUser_id() {
        // Reads the user id stored under "driverId"; if it is absent, the "" default comes back as
        // an empty string.
        return String.valueOf(SPUtils.get(this, "driverId", ""));
    }

    @Override
    public String getPay_type() {
        return payType;
    }

    @Override
    public void goToActivity(String object) {

        // Parses the server reply, serializes only its charge object back to JSON, and hands it to
        // Ping++, which returns its result to onActivityResult.
        Gson gson = new Gson();
        PingBean dd = gson.fromJson(object, PingBean.class);
        String s = gson.toJson(dd.getData().getCharge());
        if (s != null) {
            Pingpp.createPayment(this, s);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores other request codes after passing them to super.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {

            // Non-OK result codes open no result screen.
            if (resultCode == Activity.RESULT_OK) {

                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");

                Log.e("devlog",result+"*********---");
                Log.e("devlog",result+"*********---");
                Log.e("devlog",errorMsg+"*********---");
                Log.e("devlog",extraMsg+"*********---");
                // Both outcomes open the same screen with page "margin"; status is "succ" only for
                // an exact "success", and any other value gives "fail".
                Intent intent = new Intent(this,PaySucessActivity.class);
                if(result.equals("success")){
                    intent.putExtra("page", "margin");
                    intent.putExtra("status", "succ");
                    startActivity(intent);
                }else {
                    intent.putExtra("page", "margin");
                    intent.putExtra("status", "fail");
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void disInfo(String msg) {

    }

    @Override
    public void onSucc(String msg) {
        // msg is the balance as a decimal string, kept for the online-payment dialog.
        myMoney = msg;
        // Online payment is disabled only when the balance is below the start price and the start
        // price exceeds 10000. For example, a balance of 5000 with a start price of 20000 disables
        // it, but a start price of 8000 does not. A reload with enough balance enables it again.
        if (Double.valueOf(myMoney) < Double.valueOf(start_price) && Double.valueOf(start_price) > 10000) {
            mTvOnline.setEnabled(false);
            mTvOnline.setBackgroundResource(R.color.cdddddd);
        } else {
            mTvOnline.setEnabled(true);
            mTvOnline.setBackgroundResource(R.color.cff001b);
        }
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    protected void getPayDeposit(String payType) {
        // The presenter's charge reply for this pay type arrives in goToActivity.
        super.getPayDeposit(payType);
        getPresenter().getPayDeposit(payType);
    }

}
