/*
 * Activity extending BaseActivity's raw type with no behaviour of its own: createPresenter and
 * getUi return null, addLayout returns 0, and initData, initView and widgetClick are empty.
 */
package com.bridarex.fanseat.view.activity.sensationview;

import android.os.Bundle;
import android.view.View;

import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.base.BaseUI;

public class DetailsActivity extends BaseActivity {
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseUI getUi() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void widgetClick(View v) {

    }
}
