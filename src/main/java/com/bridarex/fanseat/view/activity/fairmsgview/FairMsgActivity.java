/*
 * Shows the auction result for one bidder, whose bidder_id comes from the launching intent, and
 * refetches it on every onResume. setEval switches the layout by bidder_status: "3" and every
 * status except "1" and "4" start a one-second countdown worker, and "2" also shows payment
 * buttons and requests the balance. The worker thread posts messages to timeHandler on the main
 * thread, which takes one second off countdown and redraws the time left until it runs out or
 * isRun is cleared. Bank transfer opens TransferActivity, while skipInt turns a charge JSON into a
 * Ping++ payment whose result returns in onActivityResult.
 */
package com.bridarex.fanseat.view.activity.fairmsgview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.PingBean;
import com.bridarex.fanseat.bean.PublishInfoBean;
import com.bridarex.fanseat.presenter.FairMsgPresenter;
import com.bridarex.fanseat.view.activity.paysuccessview.PaySucessActivity;
import com.bridarex.fanseat.view.activity.transfer.TransferActivity;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;

public class FairMsgActivity extends BaseActivity<FairMsgPresenter, FairMsgView> implements FairMsgView {

    private ImageView mImgBack, mImgHead;
    private TextView mTvTitle, mTvName, mTvBidder, mTvFinalo, mTvCong, mTvCon, mTvMeet, mTvTip, mTvRule, mTvFinalCon, mTvOnline, mTvTransfer, mTvAct, mTvCom;
    private TextView mTvAuction, mTvCountDown;
    private FrameLayout mFlAuction;
    private Intent mIntent;
    private LinearLayout mLinePay;

    /**
     * Days, hours and minutes left, recomputed by computeTime on each tick and read by
     * timeHandler.
     */
    private long day;
    private long hour;
    private long minute;

    /**
     * payment is the amount sent to getPay and passed as start_price to TransferActivity; balance
     * is the last value given to showBalance and goes to the online-pay dialog.
     */
    private String payment, balance, bidderId, status;
    /**
     * Milliseconds left, loaded from price_time in setEval and lowered by 1000 on each tick.
     */
    private int countdown;

    private FairMsgPresenter presenter;
    private Runnable mRun;
    private Thread mThread;
    /**
     * Set in setEval; decides whether the transfer button asks first before reopening
     * TransferActivity.
     */
    private boolean remitsStatus; //若为true，则已提交过流水号


    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views; the worker only posts what == 1 messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Each message takes exactly one second off, so the count follows messages
                // received rather than wall-clock time.
                computeTime();

                // Over a day shows days and hours, under a day hours and minutes, e.g. 90,061,000
                // ms left gives day 1, hour 1, so "1天1时".
                if (day > 0) {
                    mTvFinalo.setText(day + "天" + hour + "时");
                } else {
                    mTvFinalo.setText(hour + "时" + minute + "分");

                    // Integer division truncates toward zero, so hour and minute are both 0
                    // anywhere from -59,999 to 59,999 ms; below that they turn negative, which the
                    // second test catches.
                    if ((hour == 0 && minute == 0) || (hour < 0 || minute < 0)) {
                        mTvFinalCon.setVisibility(View.VISIBLE);
                        mTvFinalCon.setText("支付尾款倒计时：");
                        mTvFinalo.setText("已截止");
                        timeHandler.removeCallbacks(null);
                        // The worker checks isRun only after its sleep and post, so one more tick
                        // can still arrive after this.
                        isRun = false;
                        mRun = null;
                    }
                }
            }
        }
    };
    /**
     * Loop flag for the countdown worker, cleared when time runs out and in onDestroy.
     */
    private boolean isRun = true;
    private int remainingMillis;

    /**
     * Takes one second off countdown, then splits the rest by integer division, e.g. 3,725,000
     * becomes 3,724,000, giving day 0, hour 1, minute 2.
     */
    private void computeTime() {
        remainingMillis = countdown - 1000;
        countdown = remainingMillis;
        day = remainingMillis / (1000 * 60 * 60 * 24);
        hour = (remainingMillis - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        minute = (remainingMillis - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (remainingMillis - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute
                * (1000 * 60))
                / (1000);
        long milliSecond = remainingMillis - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute
                * (1000 * 60) - second * (1000);
    }

    /**
     * mThread is assigned only here and never cleared, so each activity instance starts at most
     * one worker, even though every onResume reruns setEval and builds a new mRun.
     */
    private void startRun() {
        if (mRun != null && mThread == null) {
            mThread = new Thread(mRun);
            mThread.start();
        }
    }

    @Override
    protected FairMsgPresenter createPresenter() {
        isSetStatusBar = false;
        return new FairMsgPresenter(false);
    }

    @Override
    protected FairMsgView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // This id keys the getMsg and getPay requests and the transfer screen.
        bidderId = getIntent().getStringExtra("bidder_id");
        status = getIntent().getStringExtra("status");
        presenter = getPresenter();
        mFlAuction = findViewById(R.id.fl_auction);
        mTvAuction = findViewById(R.id.tv_auction);
        mImgBack = findViewById(R.id.iv_include_title);
        mTvTitle = findViewById(R.id.tv_include_title);
        mImgHead = findViewById(R.id.auctionmsg_img_head);
        mTvName = findViewById(R.id.auctionmsg_tv_name);
        mTvBidder = findViewById(R.id.auctionmsg_tv_bidder_con);
        mTvFinalCon = findViewById(R.id.auctionmsg_tv_final);
        mTvFinalo = findViewById(R.id.auctionmsg_tv_final_con);
        mTvCong = findViewById(R.id.auctionnsg_tv_cong);
        mTvCon = findViewById(R.id.auctionmsg_tv_conss);
        mTvMeet = findViewById(R.id.auctionmsg_tv_meetcode);
        mTvTip = findViewById(R.id.auctionmsg_tv_tip);
        mTvRule = findViewById(R.id.tv_title_end_data);
        // Same id as mTvFinalCon, so both fields refer to one label.
        mTvCountDown = findViewById(R.id.auctionmsg_tv_final);
        mLinePay = findViewById(R.id.auctionmsg_line_pay);
        mTvOnline = findViewById(R.id.auctionmsg_tv_online);
        mTvTransfer = findViewById(R.id.auctionmsg_tv_transfer);
        mTvAct = findViewById(R.id.auctionmsg_tv_con);
        mTvCom = findViewById(R.id.auctionmsg_tv_com);

        mTvCountDown.setText("支付尾款倒计时：");
        mTvRule.setVisibility(View.VISIBLE);
        mImgBack.setOnClickListener(this);
        // Online pay stays disabled until showBalance gets a nonzero balance.
        mTvOnline.setEnabled(false);
        mTvOnline.setOnClickListener(this);
        mTvTransfer.setOnClickListener(this);

        mTvTitle.setText("拍卖信息");
        mTvRule.setText("拍卖规则");

        mTvMeet.setEnabled(false);


        // Shared by startActivity() and skipFail; extras put by one stay on the Intent for the
        // other.
        mIntent = new Intent();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again when the screen returns from transfer or payment, so setEval resets countdown
        // from fresh data.
        presenter.getMsg(bidderId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the worker loop end after its current sleep, so it stops posting to timeHandler.
        isRun = false;
    }

    @Override
    public int addLayout(Bundle bundle) {
        isSetStatusBar = false;
        return R.layout.activity_auction_msg;
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.auctionmsg_tv_online:

                // Uses whatever showBalance and setEval last stored; the button is only enabled
                // after showBalance.
                showDialog(balance, payment);
                break;
            case R.id.auctionmsg_tv_transfer:
                // With a serial number already submitted, ask first; tBtnQuit, overridden below,
                // opens the transfer screen.
                if (remitsStatus) {
                    showTBtnDialog("提示", "您已提交过流水号,我们正在审核当中" +
                            "如再次提交流水号，新的流水号将覆盖之前的流水号," +
                            "您是否确定要再次提交？", "取消", "确定");
                } else {
                    startActivity();
                }
                break;
            case R.id.iv_include_title:
                finish();
                break;
        }
    }

    @Override
    protected void tBtnQuit() {
        super.tBtnQuit();
        startActivity();
    }

    /**
     * No-argument overload, separate from Activity.startActivity(Intent), which it calls at the
     * end.
     */
    private void startActivity() {
        mIntent.setClass(this, TransferActivity.class);
        mIntent.putExtra("bidder_id", bidderId);
        mIntent.putExtra("remits_type", "2");
        mIntent.putExtra("start_price", payment);
        startActivity(mIntent);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setEval(PublishInfoBean publishInfoBean) {
        // Swaps the tv_auction view for the auction frame once data has arrived.
        mFlAuction.setVisibility(View.VISIBLE);
        mTvAuction.setVisibility(View.GONE);

        remitsStatus = publishInfoBean.isRemits_status();

        Glide.with(this).load(publishInfoBean.getBidder_img()).into(mImgHead);
        mTvName.setText(publishInfoBean.getUser_truename());
        mTvBidder.setText("￥" + publishInfoBean.getBidder_max_price());
        // price_time is taken as seconds, e.g. 3600 becomes 3,600,000 ms.
        countdown = (int) (1000L * publishInfoBean.getPrice_time());

        payment = publishInfoBean.getPayment();

        mTvCong.setText(publishInfoBean.getBidder_info());
        mTvCon.setText(publishInfoBean.getActivity_info());

        String bidderStatus = publishInfoBean.getBidder_status();
        if ("3".equals(bidderStatus)) {

            mTvMeet.setVisibility(View.GONE);
            mLinePay.setVisibility(View.GONE);
            mTvTip.setText(getResources().getString(R.string.fairmsg_tip_con));

            // Sleeps a second, posts what = 1, and repeats while isRun; any exception,
            // interruption included, is printed and the loop goes on.
            mRun = new Runnable() {
                @Override
                public void run() {
                    while (isRun) {
                        try {
                            Thread.sleep(1000);
                            Message message = Message.obtain();
                            message.what = 1;
                            timeHandler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            startRun();


        } else if ("1".equals(bidderStatus)) {   //拍卖结束   最终拍卖者

            mTvCountDown.setText("最终竞拍者：");
            mTvFinalo.setText(publishInfoBean.getBidder_truename().toString());
            mTvTip.setVisibility(View.GONE);
            mTvMeet.setVisibility(View.VISIBLE);
            mLinePay.setVisibility(View.GONE);
            mTvMeet.setText("竞拍失败");

        } else if ("4".equals(bidderStatus)) {  //圆满成功


            mTvFinalo.setVisibility(View.GONE);
            mTvCountDown.setText("圆满成功");
            mTvMeet.setVisibility(View.GONE);
            mLinePay.setVisibility(View.GONE);
            mTvTip.setVisibility(View.GONE);

            mTvAct.setVisibility(View.GONE);
            mTvCom.setVisibility(View.VISIBLE);
            mTvCong.setVisibility(View.GONE);
            mTvCon.setVisibility(View.GONE);

        } else {

            mTvTip.setText(getResources().getString(R.string.fairmsg_tip));

            if ("2".equals(bidderStatus)) {
                mLinePay.setVisibility(View.VISIBLE);
                mTvMeet.setVisibility(View.GONE);
                // showBalance is the view callback that stores the balance and toggles online pay.
                presenter.getBalance();
            } else {
                mTvMeet.setVisibility(View.VISIBLE);
                mLinePay.setVisibility(View.GONE);
                mTvMeet.setText("过期失效");
            }

            mRun = new Runnable() {
                @Override
                public void run() {
                    while (isRun) {
                        try {
                            Thread.sleep(1000);
                            Message message = Message.obtain();
                            message.what = 1;
                            timeHandler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            startRun();
        }
    }

    @Override
    public void showBalance(String msg) {
        balance = msg;
        // Only exactly zero disables online pay, e.g. "0.00" disables and "12.5" enables;
        // parseDouble throws on null or non-numeric text.
        if (Double.parseDouble(msg) == 0) {

            mTvOnline.setBackgroundColor(getResources().getColor(R.color.cdddddd));
            mTvOnline.setEnabled(false);

        } else {
            mTvOnline.setBackgroundColor(getResources().getColor(R.color.cff001b));
            mTvOnline.setEnabled(true);
        }

    }

    @Override
    public void skipInt(String msg) {
        // msg is PingBean JSON; its data.charge object is serialized back to the JSON string that
        // Pingpp.createPayment takes.
        Gson gson = new Gson();
        PingBean pingBean = gson.fromJson(msg, PingBean.class);
        String data = gson.toJson(pingBean.getData().getCharge());
        if (data != null) {
            Pingpp.createPayment(FairMsgActivity.this, data);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only payment results with RESULT_OK; the pay_result extra picks the status
        // passed to PaySucessActivity.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg");

                Intent intent = new Intent(this, PaySucessActivity.class);
                // Any result other than "success" counts as failure; page is "margin" in both
                // cases.
                if (result.equals("success")) {
                    intent.putExtra("page", "margin");
                    intent.putExtra("status", "succ");
                    startActivity(intent);
                } else {
                    intent.putExtra("page", "margin");
                    intent.putExtra("status", "fail");
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void skipFail() {
        mIntent.setClass(this, PaySucessActivity.class);
        mIntent.putExtra("page", "fair");
        mIntent.putExtra("status", "fail");
        startActivity(mIntent);
    }

    @Override
    protected void getPayDeposit(String payType) {
        super.getPayDeposit(payType);
        presenter.getPay(bidderId, payment, payType);
    }
}
