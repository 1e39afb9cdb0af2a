/*
 * Shows the result of one auction, identified by the bidder_id extra, and lets the winner open the
 * meet-code screen. initView binds the widgets and leaves the meet-code button disabled. Every
 * onResume asks the presenter for the record again, and the presenter hands the result back
 * through setEval. setEval fills the fields and switches which rows are visible according to the
 * bidder status. widgetClick handles the back arrow and the meet-code button, and the button
 * forwards the same bidder_id.
 */
package com.bridarex.fanseat.view.activity.auctionnewsview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.PublishInfoBean;
import com.bridarex.fanseat.presenter.AuctionMsgPresenter;
import com.bridarex.fanseat.view.activity.meetcodeview.MeetCodeActivity;

public class AuctionMsgActivity extends BaseActivity<AuctionMsgPresenter, AuctionMsgView> implements AuctionMsgView {
    /**
     * Assigned in initView and used by onResume to request the auction record.
     */
    private AuctionMsgPresenter presenter;
    private ImageView mImgBack;
    private TextView mTvTitle, mTvMeet, mTvName, mTvCom, mTvPerfect,
            mTvCong, mTvAct, mTvFinal, mTvFinally, mTvTip;
    private ImageView mImgHead;
    private TextView mTvBidder;
    private TextView mTvFinFinal;
    private TextView mTvCon;
    private TextView mTvRule;
    /**
     * Auction id from the launching intent; it is sent to the presenter on each resume and passed
     * on to MeetCodeActivity.
     */
    private String bidderId;
    private String status;
    /**
     * One intent reused for every meet-code launch; its target class and extra are set again on
     * each click.
     */
    private Intent mIntent;
    private FrameLayout mFlAuction;
    private TextView mTvAuction;

    @Override
    public void initData() {

    }

    @Override
    protected AuctionMsgPresenter createPresenter() {
        return new AuctionMsgPresenter(false);
    }

    @Override
    protected AuctionMsgView getUi() {
        return this;
    }

    @Override
    public void initView() {
        bidderId = getIntent().getStringExtra("bidder_id");
        status = getIntent().getStringExtra("status");
        presenter = getPresenter();
        mFlAuction = ((FrameLayout) findViewById(R.id.fl_auction));
        mTvAuction = ((TextView) findViewById(R.id.tv_auction));
        mImgBack = ((ImageView) findViewById(R.id.iv_include_title));
        mTvTitle = ((TextView) findViewById(R.id.tv_include_title));
        mImgHead = ((ImageView) findViewById(R.id.auctionmsg_img_head));
        mTvName = ((TextView) findViewById(R.id.auctionmsg_tv_name));
        mTvBidder = ((TextView) findViewById(R.id.auctionmsg_tv_bidder_con));
        mTvFinFinal = ((TextView) findViewById(R.id.auctionmsg_tv_final_con));
        mTvCong = ((TextView) findViewById(R.id.auctionnsg_tv_cong));
        mTvCon = ((TextView) findViewById(R.id.auctionmsg_tv_conss));
        mTvMeet = ((TextView) findViewById(R.id.auctionmsg_tv_meetcode));
        mTvTip = ((TextView) findViewById(R.id.auctionmsg_tv_tip));
        mTvRule = ((TextView) findViewById(R.id.tv_title_end_data));
        mTvCom = ((TextView) findViewById(R.id.auctionmsg_tv_com));
        mTvPerfect = ((TextView) findViewById(R.id.auctionmsg_tv_perfect));
        mTvAct = (TextView) findViewById(R.id.auctionmsg_tv_con);
        mTvFinally = (TextView) findViewById(R.id.auctionmsg_tv_final);
        //添加事件
        mImgBack.setOnClickListener(this);
        mTvMeet.setOnClickListener(this);
        mTvTitle.setText("拍卖信息");
        // Stays disabled until setEval sees status "3", which is the only branch that enables it.
        mTvMeet.setEnabled(false);
        mIntent = new Intent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, not only on creation, so the screen refreshes after returning
        // from the meet-code screen or any other activity.
        presenter.getMsg(bidderId);
    }

    @Override
    public int addLayout(Bundle SavedInstanceStates) {
        isSetStatusBar = false;
        return R.layout.activity_auction_msg;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_include_title:
                finish();
                break;
            // Opens the meet-code screen for the same auction; the button is clickable only after
            // setEval has enabled it for status "3".
            case R.id.auctionmsg_tv_meetcode:
                mIntent.setClass(this, MeetCodeActivity.class);
                mIntent.putExtra("bidder_id", bidderId);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setEval(PublishInfoBean publishInfoBean) {
        // Swaps the placeholder label for the detail frame once a record arrives.
        mFlAuction.setVisibility(View.VISIBLE);
        mTvAuction.setVisibility(View.GONE);
        Glide.with(this).load(publishInfoBean.getBidder_img()).into(mImgHead);
        mTvName.setText(publishInfoBean.getUser_truename());
        mTvBidder.setText(publishInfoBean.getBidder_max_price());
        // The winner's name is written only when present, so a null keeps whatever text the label
        // already had.
        if (publishInfoBean.getBidder_truename() != null) {
            mTvFinFinal.setText(publishInfoBean.getBidder_truename().toString());
        }
        mTvCong.setText(publishInfoBean.getBidder_info());
        mTvCon.setText(publishInfoBean.getActivity_info());
        // Status "3" shows the result rows and enables the meet-code button, with the accent
        // colour and the matching tip.
        if ("3".equals(publishInfoBean.getBidder_status())) {
            mTvCom.setVisibility(View.GONE);
            mTvPerfect.setVisibility(View.GONE);
            mTvAct.setVisibility(View.VISIBLE);
            mTvFinFinal.setVisibility(View.VISIBLE);
            mTvFinally.setVisibility(View.VISIBLE);
            mTvCong.setVisibility(View.VISIBLE);
            mTvTip.setVisibility(View.VISIBLE);
            mTvMeet.setVisibility(View.VISIBLE);
            mTvMeet.setEnabled(true);
            mTvMeet.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            mTvTip.setText(getResources().getString(R.string.auctionmsg_tip_con));
            if (publishInfoBean.getBidder_truename() != null) {
                mTvFinFinal.setText(publishInfoBean.getBidder_truename().toString());
            }
            mTvCong.setText(publishInfoBean.getBidder_info());
            mTvCon.setText(publishInfoBean.getActivity_info());


        } else if ("2".equals(publishInfoBean.getBidder_status())) {
            // Status "2" shows the same rows as status "3", but the button stays disabled and
            // greyed and a different tip is shown.
            mTvCom.setVisibility(View.GONE);
            mTvPerfect.setVisibility(View.GONE);
            mTvAct.setVisibility(View.VISIBLE);
            mTvFinFinal.setVisibility(View.VISIBLE);
            mTvFinally.setVisibility(View.VISIBLE);
            mTvCong.setVisibility(View.VISIBLE);
            mTvTip.setVisibility(View.VISIBLE);
            mTvMeet.setVisibility(View.VISIBLE);
            mTvMeet.setEnabled(false);
            mTvMeet.setBackgroundColor(getResources().getColor(R.color.cdddddd));
            mTvTip.setText(getResources().getString(R.string.auctionmsg_tip));
            if (publishInfoBean.getBidder_truename() != null) {
                mTvFinFinal.setText(publishInfoBean.getBidder_truename().toString());
            }
            mTvCong.setText(publishInfoBean.getBidder_info());
            mTvCon.setText(publishInfoBean.getActivity_info());
        } else if ("5".equals(publishInfoBean.getBidder_status())) {
            mTvPerfect.setVisibility(View.VISIBLE);
            mTvPerfect.setText("活动取消");
            mTvCom.setVisibility(View.VISIBLE);
            mTvCom.setText("活动取消,竞拍者未能按时缴纳尾款,保证金已存入钱包请注意查收");
            mTvAct.setVisibility(View.GONE);
            mTvFinFinal.setVisibility(View.GONE);
            mTvFinally.setVisibility(View.GONE);
            mTvCong.setVisibility(View.GONE);
            mTvTip.setVisibility(View.GONE);
            mTvMeet.setVisibility(View.GONE);
        } else {
            // Any other status, including null, shows the two notice labels and hides the result
            // rows. Their text is not set here, so they keep the layout text or text written by an
            // earlier call.
            mTvCom.setVisibility(View.VISIBLE);
            mTvPerfect.setVisibility(View.VISIBLE);
            mTvAct.setVisibility(View.GONE);
            mTvFinFinal.setVisibility(View.GONE);
            mTvFinally.setVisibility(View.GONE);
            mTvCong.setVisibility(View.GONE);
            mTvTip.setVisibility(View.GONE);
            mTvMeet.setVisibility(View.GONE);
        }
    }
}
