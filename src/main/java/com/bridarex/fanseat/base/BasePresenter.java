/*
 * Base presenter holding the UI, host activity and fragment set by its owner; its lifecycle
 * methods are empty hooks for subclasses. Validators check phone, invite code, verification code
 * and password, toast a message through the UI and return false on bad input. The push handler
 * parses a JSON title and dispatches by type: price offers go to jpushData, and forced logout
 * opens a dialog that clears stored login fields and returns to the login screen.
 */
package com.bridarex.fanseat.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.bean.PushBean;
import com.bridarex.fanseat.utils.MobileUtils;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.activity.loginview.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class BasePresenter<U extends BaseUI> implements BasePresenterInterface {
	   /**
	    * Null until onUiInit or onUiReady runs and again after onUiDestroy; the validators call
	    * showToast on it, so they need it set.
	    */
	   private U mUi;			 //	View层
	   private Activity mActivity; 	 //上下文
		private Fragment mFragment;
	   private boolean mIsFragment;	 //是否是Fragment层
	   private final Gson gson;

	   public BasePresenter(boolean isFragment) {
	       this.mIsFragment = isFragment;
		   gson = new Gson();
	   }




		/**
		 * Sets only the activity and fragment; BaseFragment follows with onUiInit to set the UI.
		 */
		public  void onFragmentAttach(Activity activity,Fragment fragment){
			this.mActivity = activity;
			this.mFragment = fragment;
		}

	   public  void onUiReady(U ui,Activity activity){
	       this.mUi = ui;
	       this.mActivity =activity;

	   }

	   public void onUiInit(U ui) {
	       this.mUi =  ui;
	   }

	   /**
	    * Final so subclass cleanup goes in onUiUnready, which runs while mUi is still set.
	    */
	   public final void onUiDestroy(U ui) {
	       onUiUnready(ui);
	       this.mUi = null;
	   }

	   public void onUiUnready(U ui) {

	   }





		public  void onCreate(Bundle bundle){}

	 public U getUi() {

	       return mUi;

	   }
		public Activity getActivity() {
			return mActivity;
		}
		public Fragment getFragment() {
			return mFragment;
		}

		@Override
	public void onStart() {
	}
	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}
	@Override
	public void onDestroy() {

	}

	@Override
	public void onStop() {
	}

	//判断手机 验证
	public boolean judgePhone(String phone) {
		U ui = getUi();
		// Empty and badly formatted numbers show the same toast.
		if (TextUtils.isEmpty(phone)) {
			ui.showToast("手机号为空或有误请重新输入");
			return false;
		} else {
			if (!MobileUtils.isMobile(phone)) {
				ui.showToast("手机号为空或有误请重新输入");
				return false;
			}
		}
		return true;
	}

	public boolean judgeInvite(String invite) {
		U ui = getUi();
		if (TextUtils.isEmpty(invite)) {
			ui.showToast("邀请码为空请重新输入");
			return false;
		} else {
			// Only a minimum length is checked: a 9-character code passes, a 7-character one
			// fails.
			if (!(invite.length()>=8)) {
				ui.showToast("邀请码为八位数字请重新输入");
				return false;
			}
		}
		return true;
	}
	public boolean judgeAuth(String auth) {
		U ui = getUi();
		if (TextUtils.isEmpty(auth)) {
			ui.showToast("验证码为空请重新输入");
			return false;
		} else {
			// Same minimum-length rule with 4: "1234" passes, "123" fails.
			if (!(auth.length()>=4)) {
				ui.showToast("验证码为四位数字请重新输入");
				return false;
			}
		}
		return true;
	}
	public boolean judgePass(String pass) {
		U ui = getUi();
		if (TextUtils.isEmpty(pass)) {
			ui.showToast("密码为空请重新输入");
			return false;
		} else {
			// Minimum of 8 characters: "abcdefgh" passes, "abcdefg" fails.
			if (!(pass.length()>=8)) {
				ui.showToast("密码位数至少8位请重新输入");
				return false;
			}
		}
		return true;
	}
	/**
	 * The title carries JSON, and jpush_type selects the action. Unknown types, a missing type,
	 * an empty title and a title that is not JSON are ignored.
	 */
	protected void push(String title) {
		PushBean pushBean;
		try {
			pushBean = gson.fromJson(title, PushBean.class);
		} catch (JsonSyntaxException e) {
			return;
		}
		if (pushBean == null || pushBean.getJpush_type() == null) {
			return;
		}
		// Types other than these two cases reach no branch and do nothing.
		switch (pushBean.getJpush_type()){
			case "offer_price":
				jpushData(pushBean.getInfo());
				break;
			case "login_out":
				Log.e("zzz","loginOut");
				loginOut();
				break;
		}

	}

	protected void loginOut() {
		showDialog();
	}

	private AlertDialog dialog;
	/**
	 * Touch-outside cancelling is off and forced_quit has the only click handler; content is set
	 * after show(), once the AlertDialog has built its own layout.
	 */
	private void showDialog() {
		dialog = new AlertDialog.Builder(getActivity()).create();

		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		final View dialogView = View.inflate(getActivity(), R.layout.forced_dialog, null);
		dialog.show();
		dialog.getWindow().setContentView(dialogView);


		dialogView.findViewById(R.id.forced_quit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				// Marks the user logged out and drops stored identity fields before opening the
				// login screen.
				SPUtils.put(getActivity(),"loginStatus",false);
				SPUtils.remove(getActivity(),"driverId");
				SPUtils.remove(getActivity(),"driverPhone");
				SPUtils.remove(getActivity(),"idcard");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				getActivity().startActivity(intent);
				// From any other activity, FanseatActivity.instance is finished too, so this
				// relies on that static being set.
				if (getActivity() instanceof FanseatActivity){
					getActivity().finish();
				} else {
					FanseatActivity.instance.finish();
					getActivity().finish();
				}
			}
		});


	}

	/**
	 * Empty hook; subclasses override it to handle the info of an offer_price push.
	 */
	protected void jpushData(PlayerBean info) {

	}
}
