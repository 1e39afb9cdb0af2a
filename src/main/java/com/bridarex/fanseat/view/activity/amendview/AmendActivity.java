/*
 * The screen for changing the security code, in the presenter/view pattern, built on three
 * PwdEditText fields: old code, new code and confirmation. Finishing one field moves focus to the
 * next, and once all three have reported a value the submit button is highlighted. Tapping submit
 * passes the three values to AmendPresenter.amend. The presenter talks back through showToast and
 * exit from AmendView.
 */
package com.bridarex.fanseat.view.activity.amendview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.presenter.AmendPresenter;
import com.bridarex.fanseat.view.PwdEditText;

public class AmendActivity extends BaseActivity<AmendPresenter,AmendView> implements AmendView {

    private ImageView mImgBack;
    private TextView mTvTitle;
    private PwdEditText mEtOld;
    private PwdEditText mEtNew;
    private PwdEditText mEtCon;
    private TextView mTvCom;

    /**
     * Each is set only when its field reports a finished input; until then it is null.
     */
    private String old,newText,confirm;
    private AmendPresenter presenter;

    @Override
    protected AmendPresenter createPresenter() {
        // The false flag is passed to the presenter unchanged.
        return new AmendPresenter(false);
    }

    @Override
    protected AmendView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Keeps the presenter from getPresenter so widgetClick can call amend without looking it
        // up again.
        presenter = getPresenter();
        mImgBack = (ImageView) findViewById(R.id.iv_include_title);
        mTvTitle = (TextView) findViewById(R.id.tv_include_title);
        mEtOld = (PwdEditText) findViewById(R.id.amend_et_old);
        mEtNew = (PwdEditText) findViewById(R.id.amend_et_new);
        mEtCon = (PwdEditText) findViewById(R.id.amend_et_con);
        mTvCom = (TextView) findViewById(R.id.amend_tv_com);
        // This activity is the click listener for the back icon and the submit button; widgetClick
        // tells them apart by view id.
        mImgBack.setOnClickListener(this);
        mTvTitle.setText("修改安全码");
        mTvCom.setOnClickListener(this);

        mEtOld.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                old = password;
                // The next field is made focusable before requestFocus, so the focus move works
                // and typing continues in the new-code box.
                mEtNew.setFocusableInTouchMode(true);
                mEtNew.setFocusable(true);
                mEtNew.requestFocus();
            }
        });
        mEtNew.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                newText = password;
                mEtCon.setFocusableInTouchMode(true);
                mEtCon.setFocusable(true);
                mEtCon.requestFocus();
            }
        });
        mEtCon.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                confirm = password;
                // The highlight only appears after all three values are set; it is never reverted
                // if a field is edited later.
                if(old!=null&&newText!=null&&confirm!=null){
                    mTvCom.setBackground(getResources().getDrawable(R.drawable.condition_sex_man));
                }
            }
        });
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        // Set before returning the layout so it applies when the base class builds the screen.
        isSetStatusBar = false;
        return R.layout.activity_amend;
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.iv_include_title:
                finish();
                break;
            case R.id.amend_tv_com:
                // Called even if some fields were never finished, in which case null values reach
                // the presenter.
                presenter.amend(old,newText,confirm);
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void exit() {
        finish();
    }
}
