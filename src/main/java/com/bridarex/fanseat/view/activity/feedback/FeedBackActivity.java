/*
 * Shows a feedback form with a back arrow and a submit button. Submit asks FeedBackPresenter to
 * post, and the view gives it the stored user id and the typed text through getters. Both outcome
 * callbacks close the screen.
 */
package com.bridarex.fanseat.view.activity.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.presenter.FeedBackPresenter;
import com.bridarex.fanseat.utils.SPUtils;

/*意见反馈*/
public class FeedBackActivity extends BaseActivity<FeedBackPresenter,FeedBackView> implements FeedBackView{

    private TextView mTvFeedTitle;
    private EditText savefeedBack;

    @Override
    protected FeedBackPresenter createPresenter() {
        return new FeedBackPresenter(false);
    }

    @Override
    protected FeedBackView getUi() {
        return this;
    }

    @Override
    public void initData() {


        // mTvFeedTitle is found in initView, so initView has to run before initData or this line
        // has no view to set.
        mTvFeedTitle.setText("意见反馈");


    }

    @Override
    public void initView() {

        savefeedBack = (EditText) findViewById(R.id.et_feed_data);            // 反馈内容
        mTvFeedTitle = (TextView) findViewById(R.id.tv_include_title);        // 标题

        // Both clicks go through widgetClick, which the base activity is expected to call for
        // views that use this activity as their listener.
        findViewById(R.id.iv_include_title).setOnClickListener(this);         // 返回
        findViewById(R.id.btn_feed_ok).setOnClickListener(this);               // 提交点击事件
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        isSetStatusBar=false;
        return R.layout.activity_feed_back;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.iv_include_title:         // 返回
                finish();
                break;
            case R.id.btn_feed_ok:
                // 提交点击事件
                getPresenter().postFeedBack();
                break;
        }
    }



    @Override
    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getUser_id() {
        // Reads the id stored under the key "driverId" with "" as the default, so a missing value
        // comes back as an empty string rather than null.
        return String.valueOf(SPUtils.get(this,"driverId",""));
    }

    @Override
    public String getFeedback_info() {
        // Returns the text as typed, with no trimming and no check for empty input.
        return savefeedBack.getText().toString();
    }

    /**
     * Succ and Fail both call finish, so the user leaves the form whatever the result.
     */
    @Override
    public void Succ() {
       finish();

    }

    @Override
    public void Fail() {
        finish();
    }
}
