/*
 * Runs the safe-code screen on the same layout as the security center, relabelling its two rows.
 * The status flag from the launching intent gates both rows. While it is false, the set row opens
 * SetPayPassActivity for a result under code 100 and the change row only shows a toast. While it
 * is true, the set row only shows a toast and the change row opens AmendActivity. A code-100
 * result that carries data updates status and is handed on as this screen's own result.
 */
package com.bridarex.fanseat.view.activity.secodeview;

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
import com.bridarex.fanseat.presenter.SecodePresenter;
import com.bridarex.fanseat.view.activity.amendview.AmendActivity;
import com.bridarex.fanseat.view.activity.setpassview.SetPayPassActivity;

public class SecodeActivity extends BaseActivity<SecodePresenter,SecodeView> implements SecodeView {


    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mRelaSet;
    private RelativeLayout mRelaIncome;
    /**
     * Shared by both launches, so once the set row has put the "page" extra on it, that extra is
     * still present when the change row later opens AmendActivity.
     */
    private Intent mIntent;
    private boolean status;
    private TextView mTvSet;
    private TextView mTvIncome;


    @Override
    protected SecodePresenter createPresenter() {
        return new SecodePresenter(false);
    }

    @Override
    protected SecodeView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        status = getIntent().getBooleanExtra("status",false);
        Log.e("zzz",status+"");
        mImgBack = findViewById(R.id.iv_include_title);
        mTvTitle = findViewById(R.id.tv_include_title);
        mRelaSet = findViewById(R.id.safe_rela_set);
        mRelaIncome = findViewById(R.id.safe_rela_income);
        mTvSet = findViewById(R.id.safe_tv_set);
        mTvIncome = findViewById(R.id.safe_tv_income);

        // The layout is the one SafeActivity uses, so the row labels and the title are overwritten
        // here for this screen.
        mTvSet.setText("设置安全码");
        mTvIncome.setText("修改安全码");

        mTvTitle.setText("安全码");
        mImgBack.setOnClickListener(this);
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
               // Example: when launched with status true, a tap here only shows a toast and opens
               // nothing.
               if (status){
                   showToast("已经设置过支付密码");
               }else {
                   mIntent.setClass(SecodeActivity.this, SetPayPassActivity.class);
                   mIntent.putExtra("page","secode");
                   startActivityForResult(mIntent,100);
               }
                break;
            case R.id.safe_rela_income:
                if (status){
                    mIntent.setClass(SecodeActivity.this, AmendActivity.class);
                    startActivity(mIntent);
                }else {
                    showToast("还未设置安全码，请先设置安全码");
                }

                break;
            default:break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(SecodeActivity.this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the pay password screen is left without a result
        if (requestCode == 100 && data != null){
            // A missing extra reads as false, which keeps the set row enabled and the change row
            // blocked.
            status = data.getBooleanExtra("status",false);
            // Passed back to SafeActivity, so it opens this screen with the new status next time.
            setResult(resultCode, data);
        }
    }
}
