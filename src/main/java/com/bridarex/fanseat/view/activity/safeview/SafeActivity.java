/*
 * Runs the security center screen, whose three click targets are wired in initView and dispatched
 * in widgetClick. A boolean status read from the launching intent goes out with every launch of
 * SecodeActivity under request code 100. onActivityResult overwrites it with the boolean that
 * comes back, so the next launch carries the latest value. The income row starts InComeActivity
 * without waiting for a result, and the back arrow finishes. initView looks up its views in the
 * layout that addLayout returns.
 */
package com.bridarex.fanseat.view.activity.safeview;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.presenter.SafePresenter;
import com.bridarex.fanseat.view.activity.incomeview.InComeActivity;
import com.bridarex.fanseat.view.activity.secodeview.SecodeActivity;

/**
 * Security screen. It passes the "status" flag it received on to SecodeActivity and takes back the
 * one SecodeActivity returns; otherwise it only routes clicks.
 */
public class SafeActivity extends BaseActivity<SafePresenter,SafeView> implements SafeView {

    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mRelaSet;
    private RelativeLayout mRelaIncome;
    /**
     * One Intent is reused for both launches, and setClass only changes the target. So after the
     * set row has been used, the status extra is still on the intent when it later opens
     * InComeActivity.
     */
    private Intent mIntent;
    private boolean status;
    @Override
    protected SafePresenter createPresenter() {
        return new SafePresenter(false);
    }

    @Override
    protected SafeView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // This defaults to false when the launching intent has no "status" extra. It is read once
        // here and updated by the result of SecodeActivity.
        status = getIntent().getBooleanExtra("status",false);
        Log.e("zzz",status+"");
        mImgBack = findViewById(R.id.iv_include_title);
        mTvTitle = findViewById(R.id.tv_include_title);
        mRelaSet = findViewById(R.id.safe_rela_set);
        mRelaIncome = findViewById(R.id.safe_rela_income);

        mImgBack.setOnClickListener(this);
        mTvTitle.setText("安全中心");
        mRelaSet.setOnClickListener(this);
        mRelaIncome.setOnClickListener(this);

        mIntent = new Intent();
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        isSetStatusBar = false;
        return R.layout.activity_safe;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.iv_include_title:
                finish();
                break;
            case R.id.safe_rela_set:
                mIntent.setClass(SafeActivity.this, SecodeActivity.class);
                mIntent.putExtra("status",status);
                // Request code 100 is the value onActivityResult checks, so the two must change
                // together.
                startActivityForResult(mIntent,100);
                break;
            case R.id.safe_rela_income:
                mIntent.setClass(SafeActivity.this, InComeActivity.class);
                startActivity(mIntent);
                break;
            default:break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(SafeActivity.this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SecodeActivity passes on the status its pay password screen returned
        if (requestCode == 100 && data != null){
            // A returned intent without the extra resets status to false. A null intent, as when
            // SecodeActivity ends without setting a result, leaves status unchanged.
            status = data.getBooleanExtra("status",false);
        }
    }
}
