/*
 * Screen where the user enters a name and an ID number and submits them for identity checking.
 * Clicking the ident button hands the page tag to the presenter. That presenter is built in
 * createPresenter and picked up in initView. On success, skipInt saves the number to shared
 * preferences. It then either just closes or opens MineAuctionActivity, depending on which page
 * started this screen. Failures come back as a toast or as a one-button dialog.
 */
package com.bridarex.fanseat.view.activity.realnameview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.presenter.RealNamePresenter;
import com.bridarex.fanseat.utils.LimitInputTextWatcher;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.mineauction.MineAuctionActivity;

public class RealNameActivity extends BaseActivity<RealNamePresenter, RealNameView> implements RealNameView {

    private ImageView mImgBack;
    private TextView mTvTitle;
    private EditText mEtName;
    private EditText mEtNum;
    private TextView mTvIdent;
    private RealNamePresenter presenter;
    private Intent mIntent;
    private String pageTag;

    @Override
    protected RealNamePresenter createPresenter() {
        return new RealNamePresenter(false);
    }

    @Override
    protected RealNameView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Null when the caller passed no "pageTag" extra. In that case skipInt's "my" check fails
        // and the user is sent to MineAuctionActivity.
        pageTag = intent.getStringExtra("pageTag");

        mImgBack = (ImageView) findViewById(R.id.realname_img_back);
        mTvTitle = (TextView) findViewById(R.id.realname_tv_title);
        mEtName = (EditText) findViewById(R.id.realname_et_name);
        mEtNum = (EditText) findViewById(R.id.realname_et_num);
        mTvIdent = (TextView) findViewById(R.id.realname_tv_ident);

        presenter = getPresenter();
        // One Intent is reused for the forward jump in skipInt. Its target class is set only at
        // that point.
        mIntent = new Intent();

        mTvIdent.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        // Only the name field gets this input watcher. The number field accepts whatever is typed.
        mEtName.addTextChangedListener(new LimitInputTextWatcher(mEtName));
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        isSetStatusBar = false;
        return R.layout.activity_real_name;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.realname_img_back:
                finish();
                break;
            case R.id.realname_tv_ident:
                presenter.ident(pageTag);
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getName() {
        return mEtName.getText().toString().trim();
    }

    @Override
    public String getNum() {
        return mEtNum.getText().toString().trim();
    }

    @Override
    public void skipInt(String pageTag) {
        // Stores the same trimmed text that getNum returns, under "idcard". This happens before
        // the screen is closed, on both branches.
        SPUtils.put(this, "idcard", mEtNum.getText().toString().trim());
        // For example, a tag of "my" only closes this screen, returning to whatever was beneath
        // it. Any other value, null included, opens MineAuctionActivity first.
        if ("my".equals(pageTag)) {
            finish();
        } else {
            mIntent.setClass(this, MineAuctionActivity.class);
            startActivity(mIntent);
            finish();
        }
    }

    @Override
    public void showWrongDialog(String msg) {
        // The title is a fixed literal; only the message varies.
        showOBtnDialog("提示", msg);
    }
}
