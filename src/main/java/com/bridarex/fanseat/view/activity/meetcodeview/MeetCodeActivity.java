/*
 * Takes a meet code for a bid and sends it for verification. When the code field is full, the
 * listener passes the code and the bidder_id from the launching intent to the presenter's
 * authCode. The presenter reports back through skipInt, skipFail or skipNetwork, and each one
 * opens PaySucessActivity with page "meetcode" and status "succ", "fail" or "network". The field
 * is cleared on every resume so a new code can be entered, and the static instance is valid from
 * initView until onDestroy.
 */
package com.bridarex.fanseat.view.activity.meetcodeview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.presenter.MeetCodePresenter;
import com.bridarex.fanseat.view.PwdEditText;
import com.bridarex.fanseat.view.activity.paysuccessview.PaySucessActivity;

public class MeetCodeActivity extends BaseActivity<MeetCodePresenter, MeetCodeView> implements MeetCodeView {
    public static MeetCodeActivity instance = null;
    private ImageButton mImgBack;
    private TextView mTvTitle;
    private TextView mTvStatement;
    private PwdEditText mEtSafe;

    private String bidderId;

    /**
     * Cached so the input listener can reach the presenter directly.
     */
    private MeetCodePresenter presenter;
    /**
     * One intent shared by the three result methods; each rewrites the same keys, so its status
     * always holds the latest outcome.
     */
    private Intent mIntent;

    @Override
    protected MeetCodePresenter createPresenter() {
        return new MeetCodePresenter(false);
    }

    @Override
    protected MeetCodeView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        instance = this;
        bidderId = getIntent().getStringExtra("bidder_id");
        presenter = getPresenter();
        mImgBack = (ImageButton) findViewById(R.id.iv_include_title);
        mTvTitle = (TextView) findViewById(R.id.tv_include_title);
        mTvStatement = (TextView) findViewById(R.id.tv_title_end_data);
        mEtSafe = (PwdEditText) findViewById(R.id.meetcode_et_safe);

        mImgBack.setOnClickListener(this);

        mTvTitle.setText("见面码");
        mTvStatement.setVisibility(View.VISIBLE);
        mTvStatement.setText("声明");

        mIntent = new Intent();

        mEtSafe.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String pwd) {
                // Runs for each completed entry, so the same bid can be checked again after a
                // failed attempt.
                presenter.authCode(pwd, bidderId);

            }
        });

        mEtSafe.setFocusable(true);
        mEtSafe.setFocusableInTouchMode(true);
        mEtSafe.requestFocus();
        // Keeps the keyboard open so the code can be typed at once.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        isSetStatusBar = false;
        return R.layout.activity_meet_code;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Empties the field on return from the result screen, so a full new code fires the finish
        // listener again.
        mEtSafe.getText().clear();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_include_title:
                finish();
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void skipInt() {
        mIntent.setClass(this, PaySucessActivity.class);
        mIntent.putExtra("status","succ");
        mIntent.putExtra("page","meetcode");
        startActivity(mIntent);
    }
    @Override
    public void skipFail() {
        mIntent.setClass(this, PaySucessActivity.class);
        mIntent.putExtra("status","fail");
        mIntent.putExtra("page","meetcode");
        startActivity(mIntent);
    }
    @Override
    public void skipNetwork() {
        mIntent.setClass(this, PaySucessActivity.class);
        mIntent.putExtra("status","network");
        mIntent.putExtra("page","meetcode");
        startActivity(mIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field stops it from keeping the destroyed screen.
        instance = null;
    }
}
