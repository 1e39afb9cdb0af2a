/*
 * Shows the outcome of a payment-related step and closes the right screens when the user confirms.
 * initView reads the "page" and "status" extras from the launching intent and picks the image,
 * title, tip, result text and sometimes the button label for that pair. The button then calls
 * complete, which uses the same two fields. On failure it only closes this screen; otherwise it
 * also finishes earlier screens of the flow through their static activity references. Both fields
 * must be read in initView before complete runs.
 */
package com.bridarex.fanseat.view.activity.paysuccessview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.presenter.PaySuccessPresenter;
import com.bridarex.fanseat.view.activity.enterpayview.EnterPayActivity;
import com.bridarex.fanseat.view.activity.margin.MarginActivity;
import com.bridarex.fanseat.view.activity.meetcodeview.MeetCodeActivity;
import com.bridarex.fanseat.view.activity.setpassview.SetPayPassActivity;
import com.bridarex.fanseat.view.activity.transfer.TransferActivity;
import com.bridarex.fanseat.view.activity.withdrawview.WithDrawActivity;

/**
 * 支付状态
 */

public class PaySucessActivity extends BaseActivity<PaySuccessPresenter, PaySucessView>
    implements PaySucessView {
  private ImageView mImgResult;
  private TextView mTvResult;
  private TextView mTvTip;
  private TextView mBtnCom;

  /**
   * Compared against "succ", "fail" and, in complete, "network"; null or any other value falls
   * through these checks.
   */
  private String status;  //用于区分是成功还是失败
  /**
   * Expected to be "meetcode", "margin", "cash", "with", "withenter" or "fair"; any other value
   * leaves every view as the layout sets it.
   */
  private String page;    //用于区分是哪个界面跳转过来

  private ImageButton mImgBack;
  private TextView mTvTitle;

  @Override protected PaySuccessPresenter createPresenter() {
    return new PaySuccessPresenter(false);
  }

  @Override protected PaySucessView getUi() {
    return this;
  }

  @Override public void initData() {

  }

  @Override public void initView() {
    Intent intent = getIntent();
    status = intent.getStringExtra("status");
    page = intent.getStringExtra("page");

    mImgBack = (ImageButton) this.findViewById(R.id.iv_include_title);
    mTvTitle = (TextView) this.findViewById(R.id.tv_include_title);
    mImgResult = (ImageView) this.findViewById(R.id.pay_img_result);
    mTvResult = (TextView) this.findViewById(R.id.pay_tv_result);
    mTvTip = (TextView) this.findViewById(R.id.pay_tv_tip);
    mBtnCom = (TextView) this.findViewById(R.id.btn_success_ok);

    mBtnCom.setOnClickListener(this);
    mImgBack.setOnClickListener(this);
    // Only this page has a catch-all branch: any status other than "succ" or "fail", null
    // included, shows the network-failure tip.
    if ("meetcode".equals(page)) {
      if ("succ".equals(status)) {
        mImgResult.setImageResource(R.mipmap.success_image);
        mTvTitle.setText(getResources().getString(R.string.meet_status_succ));
        mTvTip.setText(getResources().getString(R.string.meet_status_succ_tip));
        mTvResult.setText(getResources().getString(R.string.meet_status_succ));
        // Only this success case sets the button label; the other success cases keep the layout's
        // text.
        mBtnCom.setText("完成");
      } else if ("fail".equals(status)) {
        mImgResult.setImageResource(R.mipmap.wrong);
        mTvTitle.setText(getResources().getString(R.string.meet_status_fail));
        mTvTip.setText(getResources().getString(R.string.meet_status_fail_tip));
        mTvResult.setText(getResources().getString(R.string.meet_status_fail));
        mBtnCom.setText("重新输入");
      } else {
        mImgResult.setImageResource(R.mipmap.wrong);
        mTvTitle.setText(getResources().getString(R.string.meet_status_fail));
        mTvTip.setText(getResources().getString(R.string.meet_status_fail_network));
        mTvResult.setText(getResources().getString(R.string.meet_status_fail));
        mBtnCom.setText("重新输入");
      }
    } else if ("margin".equals(page)) {
      // A status other than "succ" or "fail" changes nothing here, so the layout's default image
      // and texts stay.
      if ("succ".equals(status)) {
        mImgResult.setImageResource(R.mipmap.success_image);
        mTvTitle.setText(getResources().getString(R.string.margin_status_succ));
        mTvTip.setText(getResources().getString(R.string.margin_status_succ_tip));
        mTvResult.setText(getResources().getString(R.string.margin_status_succ));
      } else if ("fail".equals(status)) {
        mImgResult.setImageResource(R.mipmap.wrong);
        mTvTitle.setText(getResources().getString(R.string.margin_status_fail));
        mTvTip.setText(getResources().getString(R.string.margin_status_fail_tip));
        mTvResult.setText(getResources().getString(R.string.margin_status_fail));
        mBtnCom.setText("重新输入");
      }
    } else if ("cash".equals(page) || "with".equals(page) || "withenter".equals(page)) {
      if ("succ".equals(status)) {
        mImgResult.setImageResource(R.mipmap.success_image);
        mTvTitle.setText(getResources().getString(R.string.cash_status_succ));
        mTvTip.setText(getResources().getString(R.string.cash_status_succ_tip));
        mTvResult.setText(getResources().getString(R.string.cash_status_succ));
      } else if ("fail".equals(status)) {
        mImgResult.setImageResource(R.mipmap.wrong);
        mTvTitle.setText(getResources().getString(R.string.cash_status_fail));
        mTvTip.setText(getResources().getString(R.string.cash_status_fail_tip));
        mTvResult.setText(getResources().getString(R.string.cash_status_fail));
        mBtnCom.setText("重新输入");
      }
    } else if ("fair".equals(page)) {
      if ("succ".equals(status)) {
        mImgResult.setImageResource(R.mipmap.success_image);
        mTvTitle.setText(getResources().getString(R.string.margin_status_succ));
        mTvTip.setText(getResources().getString(R.string.margin_status_succ_tip));
        mTvResult.setText(getResources().getString(R.string.margin_status_succ));
      } else if ("fail".equals(status)) {
        mImgResult.setImageResource(R.mipmap.wrong);
        mTvTitle.setText(getResources().getString(R.string.margin_status_fail));
        mTvTip.setText(getResources().getString(R.string.margin_status_fail_tip));
        mTvResult.setText(getResources().getString(R.string.margin_status_fail));
        mBtnCom.setText("重新输入");
      }
    }
  }

  @Override public int addLayout(Bundle savedInstanceState) {
    isSetStatusBar = false;
    return R.layout.activity_paysucess;
  }

  /**
   * The back arrow closes only this screen, skipping the flow cleanup that the confirm button does
   * in complete.
   */
  @Override public void widgetClick(View v) {
    switch (v.getId()) {
      case R.id.iv_include_title:
        finish();
        break;
      case R.id.btn_success_ok:
        complete();
        break;
    }
  }

  @Override public void showToast(String msg) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * On "fail" or "network" only this screen closes, which returns the user to the previous step to
   * retry. On any other status the screens of the matching flow are closed through their static
   * fields, then this one. MarginActivity is closed only when one was opened: the bidder's final
   * payment (FairMsgActivity) reaches "margin" and "cash" without it. If page matches none of the
   * listed values, the button does nothing.
   */
  public void complete() {
    // Checked before page, so for example page "with" with status "network" closes only this
    // screen, even though initView set no texts for that status.
    if ("fail".equals(status) || "network".equals(status)) {
      finish();
    } else {
      if ("meetcode".equals(page)) {
        // No null check here, unlike MarginActivity.IsActivity below, so this branch expects the
        // code-entry screen's instance to be set.
        MeetCodeActivity.instance.finish();
        finish();
      } else if ("margin".equals(page)) {
        if (MarginActivity.IsActivity != null) MarginActivity.IsActivity.finish();
        finish();
      } else if ("cash".equals(page)) {
        if (MarginActivity.IsActivity != null) MarginActivity.IsActivity.finish();
        // The transfer screen is finished without a check, so its instance must be set whenever
        // page is "cash" and status is not a failure.
        TransferActivity.IsActivity.finish();
        finish();
      } else if ("fair".equals(page)) {
        // Only this screen closes for "fair", even on success.
        finish();
      } else if ("with".equals(page)) {
        // Withdrawal through the pay-password screen: both it and the withdraw screen are closed
        // before this one.
        SetPayPassActivity.instance.finish();
        WithDrawActivity.instance.finish();
        finish();
      } else if ("withenter".equals(page)) {
        // Same as "with", but the screen closed alongside the withdraw screen is EnterPayActivity.
        EnterPayActivity.instance.finish();
        WithDrawActivity.instance.finish();
        finish();
      }
    }
  }
}
