/*
 * Launch screen with no work of its own. After BaseActivity sets up its layout, initData opens
 * LoginActivity and then finishes at once.
 */
package com.bridarex.fanseat.view.activity.startactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.presenter.StartActivityPresenter;
import com.bridarex.fanseat.view.activity.loginview.LoginActivity;

/**
 * Launcher. Opens LoginActivity, which forwards a logged-in user to FanseatActivity, and closes.
 */
public class StartActivity extends BaseActivity<StartActivityPresenter, StartActivityView> implements StartActivityView {

    @Override
    protected StartActivityPresenter createPresenter() {
        return new StartActivityPresenter(false);
    }

    @Override
    protected StartActivityView getUi() {
        return this;
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        isSetStatusBar = false;
        return R.layout.activity_start;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Finishing right after the start removes this screen from the back stack, so Back from
        // login does not return to it.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
