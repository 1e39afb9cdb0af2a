/*
 * Settings screen that shows the cache size, clears the cache, opens the feedback, agreement,
 * privacy and legal pages, dials a support number and logs out through the presenter. Cache
 * clearing runs in the clearCache Runnable on its own thread, and it posts message 0 to the
 * handler so the toast and the size text are updated on the thread that owns the views. Dialling
 * starts with a two-button dialog whose action reaches onCall. On API 23 and up, onCall may first
 * request CALL_PHONE, and the call then happens in onRequestPermissionsResult. Logout ends in
 * skipInt, which clears the stored login values, finishes the main screen and this one, and opens
 * login.
 */
package com.bridarex.fanseat.view.activity.setview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.presenter.SetPresenter;
import com.bridarex.fanseat.utils.CacheDataManager;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.RelevantLegalActivity;
import com.bridarex.fanseat.view.activity.UserAgreementActivity;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.activity.feedback.FeedBackActivity;
import com.bridarex.fanseat.view.activity.loginview.LoginActivity;

public class SetActivity extends BaseActivity<SetPresenter, SetView> implements SetView {


    private TextView mTvTiltle;
    private TextView mTvCache;
    private SetPresenter presenter;
    private Intent mIntent;
    /**
     * Created while the activity is being built, so it is bound to the main thread's looper and
     * can touch views; message 0 is the only one it handles.
     */
    private Handler handler = new Handler() {// 通过Handler接收消息

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    Toast.makeText(SetActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                    try {
                        // Shows the size again after clearing; if reading it fails, only the stack
                        // trace is printed and the old text stays.
                        mTvCache.setText(CacheDataManager.getTotalCacheSize(SetActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    @Override
    protected SetPresenter createPresenter() {
        return new SetPresenter(false);
    }

    @Override
    protected SetView getUi() {
        return this;
    }

    @Override
    public void initData() {
        // Relies on initView having already bound mTvTiltle and mTvCache.
        mTvTiltle.setText("设置");
        try {
            mTvCache.setText(CacheDataManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        mTvTiltle = (TextView) findViewById(R.id.tv_include_title);
        mTvCache = (TextView) findViewById(R.id.tv_set_cache_data);

        findViewById(R.id.rl_setting_the_cache).setOnClickListener(this);
        findViewById(R.id.iv_include_title).setOnClickListener(this);
        findViewById(R.id.rl_setting_feed_back).setOnClickListener(this);
        findViewById(R.id.set_exit_btn).setOnClickListener(this);
        findViewById(R.id.set_rela_phone).setOnClickListener(this);
        findViewById(R.id.rl_user_agreement).setOnClickListener(this);
        findViewById(R.id.rl_privacy_policy).setOnClickListener(this);
        findViewById(R.id.rl_relevant_legal).setOnClickListener(this);

        // Shared by the navigation cases and skipInt; each case sets its target class, and extras
        // put by earlier cases stay on it.
        mIntent = new Intent();

        presenter = getPresenter();
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {

        isSetStatusBar = false;
        return R.layout.activity_set;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

            case R.id.iv_include_title:
                finish();
                break;
            case R.id.rl_setting_the_cache:// 清理缓存
                // Runs off the main thread because clearing does file work and sleeps for three
                // seconds.
                new Thread(new clearCache()).start();

                break;

            case R.id.rl_setting_feed_back:// 反馈

                mIntent.setClass(this, FeedBackActivity.class);
                startActivity(mIntent);
                break;

            case R.id.rl_user_agreement:// 用户协议

                mIntent.setClass(this, UserAgreementActivity.class);
                mIntent.putExtra("type", "agreement");
                startActivity(mIntent);
                break;

            case R.id.rl_privacy_policy:// 隐私政策
                mIntent.setClass(this, UserAgreementActivity.class);
                mIntent.putExtra("type", "privacy");
                startActivity(mIntent);
                break;

            case R.id.rl_relevant_legal:// 相关法律法规

                mIntent.setClass(this, RelevantLegalActivity.class);
                startActivity(mIntent);
                break;

            case R.id.set_rela_phone://电话客服
                // Only shows the dialog; the call itself is placed from tBtnQuit.
                showTBtnDialog("客服", "400-555-0100", "取消", "拨打");
                break;

            case R.id.set_exit_btn:// 退出登录

                // The presenter carries out logout, and skipInt is this screen's follow-up step.
                presenter.loginOut();

                break;
        }
    }

    @Override
    protected void tBtnQuit() {
        super.tBtnQuit();
        // Places the call after the base class has handled the dialog button.
        onCall();
    }

    /**
     * Clears the cache, waits three seconds and then checks the remaining size; any exception,
     * including an interrupted sleep, is swallowed, and no message is sent.
     */
    class clearCache implements Runnable {

        @Override
        public void run() {
            try {
                CacheDataManager.clearAllCache(SetActivity.this);
                Thread.sleep(3000);
                // Success is judged by whether the formatted size text starts with "0"; any other
                // size sends no message, so no toast appears.
                if (CacheDataManager.getTotalCacheSize(SetActivity.this).startsWith("0")) {
                    handler.sendEmptyMessage(0);
                }

            } catch (Exception e) {
            }
        }

    }

    @Override
    public void skipInt() {
        // Marks the user as logged out and drops the stored ids before leaving.
        SPUtils.put(this, "loginStatus", false);
        SPUtils.remove(this, "driverId");
        SPUtils.remove(this, "idcard");
        // Finishes the main screen through its static handle as well, so going back from login
        // does not return to the logged-in screens.
        FanseatActivity.instance.finish();
        finish();
        // finish only schedules closing, so starting the login screen afterwards still works.
        mIntent.setClass(this, LoginActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Links the permission request in onCall to its answer in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_CALL_PHONE = 200;

    public void onCall() {

        // Runtime permission checks apply from API 23; below that, the permission is granted at
        // install time and the call is placed directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(SetActivity.this, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SetActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
                // Without the permission, nothing is dialled here; the call waits for a grant in
                // onRequestPermissionsResult.
                return;
            } else {
                Intent mIntent = new Intent(Intent.ACTION_CALL);
                mIntent.setData(Uri.parse("tel:" + "4005550100"));
                startActivity(mIntent);
            }
        } else {
            Intent mIntent = new Intent(Intent.ACTION_CALL);
            mIntent.setData(Uri.parse("tel:" + "4005550100"));
            startActivity(mIntent);
        }
    }

    /**
     * The call is only reached after CALL_PHONE has just been granted, which lint cannot see.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // A cancelled request gives empty results, and so does a denial with no grant, so
                // no call is made.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent mIntent = new Intent(Intent.ACTION_CALL);
                    mIntent.setData(Uri.parse("tel:" + "4005550100"));
                    startActivity(mIntent);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
