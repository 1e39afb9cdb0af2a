/*
 * Logs the user in with the view's union id, app id and device. A progress dialog stays up until
 * the reply, which goes to the view as registration data or is shown as a toast on failure.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.RegBean;
import com.bridarex.fanseat.biz.loginbiz.LoginBiz;
import com.bridarex.fanseat.biz.regbiz.OnRegListener;
import com.bridarex.fanseat.view.activity.loginview.LoginActivity;
import com.bridarex.fanseat.view.activity.loginview.LoginView;

public class LoginPresenter extends BasePresenter<LoginView> {


    private final LoginBiz loginBiz = new LoginBiz();
    private LoginView loginView;
    private BaseActivity mActivity;

    public LoginPresenter(boolean isFragment) {
        super(isFragment);

    }

    public void login() {

        loginView = getUi();
        mActivity = (BaseActivity) getActivity();
        // getActivity is cast to LoginActivity for the dialog, so this presenter must be attached
        // to that activity.
        final LoginActivity activity = (LoginActivity) getActivity();
        activity.showProgressDialog();
        // The platform argument is always the literal "android".
        loginBiz.login(loginView.getUnionid(), loginView.getAppid(), "android", loginView.getUser_device(), new OnRegListener() {
            @Override
            public void onSucc(RegBean regBean) {
                activity.closeProgressDialog();
                loginView.skipInt(regBean);
            }

            @Override
            public void onFail(String msg) {

                activity.closeProgressDialog();
                loginView.showToast(msg);
            }
        });

    }


}
