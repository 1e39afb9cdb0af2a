/*
 * Base for fragments driven by a presenter: the fragment builds the presenter on attach, gives it
 * the host activity, itself and the UI, then forwards each lifecycle callback to it. Once the view
 * exists, subclasses set up views and data, and a local broadcast receiver starts passing pushed
 * message titles to the presenter's push handler until the view is destroyed. Clicks go through a
 * one-second filter before reaching widgetClick. Helpers show a two-button dialog and a progress
 * dialog.
 */
package com.bridarex.fanseat.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.jpush.ExampleUtil;

public abstract class BaseFragment<T extends BasePresenter<U>,U extends BaseUI>
		extends Fragment implements  View.OnClickListener{


	/**
	 * Created in onAttach; onCreate and every later lifecycle method dereference it, so they rely
	 * on onAttach having run first.
	 */
	private T mPresenter;
	private  View mStatusBarView;


	public T getPresenter() {
		return mPresenter;
	}
	protected abstract T createPresenter();


	protected abstract U getUi();


	/**
	 * Static, so it is shared by every fragment instance: whichever fragment resumed or paused
	 * last sets it.
	 */
	public static boolean isForeground = false;

	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	protected MessageReceiver mMessageReceiver;




	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The presenter must exist here because onCreate, which follows onAttach, already calls
		// into it.
		this.mPresenter = createPresenter();
		mPresenter.onFragmentAttach(activity,this);
		mPresenter.onUiInit(getUi());
	}


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initView();
		initData();
		// Runs after the subclass has set up its views and data, so a pushed message never reaches
		// an uninitialised fragment.
		registerMessageReceiver();
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		 // Inflated without a parent, so the root's layout params are not applied here; the
		 // layout's root must be a ViewGroup or the cast throws.
		 mView = (ViewGroup) inflater.inflate(addLayout(savedInstanceState), null);
		return mView;
	}
	protected ViewGroup mView;
	protected abstract int addLayout(Bundle savedInstanceState);

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onViewCreated, so each view lifecycle holds one
		// registration.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter.onCreate(genBundle(savedInstanceState));
	}



	/**
	 * Arguments are copied over saved state, winning on shared keys; with no saved state the
	 * arguments Bundle itself is returned, which may be null, so the presenter's onCreate can
	 * receive null.
	 */
	private Bundle genBundle(Bundle savedInstanceState) {
		if (null!=savedInstanceState){
			Bundle arguments = getArguments();
			if (null!=arguments){
				savedInstanceState.putAll(arguments);
			}
		}else {
			savedInstanceState = getArguments();
		}
		return savedInstanceState;
	}

	//	初始化views
	protected abstract void initView();


//	初始化数据
	protected abstract void initData();

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, filter);
	}



	/**
	 * Builds "message : …" plus an extras line when extras is non-empty; any exception while
	 * reading the intent is swallowed.
	 */
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

		  try {
			  if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				  String messge = intent.getStringExtra(KEY_MESSAGE);
				  String extras = intent.getStringExtra(KEY_EXTRAS);
				  String title =  intent.getStringExtra(KEY_TITLE);
				  StringBuilder showMsg = new StringBuilder();
				  showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				  if (!ExampleUtil.isEmpty(extras)) {
					  showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				  }
				  // The built text goes only to subclass overrides; the base version uses the
				  // title alone.
				  setCostomMsg(showMsg.toString(),title);
			  }
		  } catch (Exception e){

		  }

		}
	}


	@Override
	public void onStart() {
		super.onStart();

		mPresenter.onStart();
	}

	/**
	 * The title is forwarded to the presenter, which parses it as JSON.
	 */
	protected void setCostomMsg(String msg,String title) {
		mPresenter.push(title);
	}
	@Override
	public void onResume() {
		super.onResume();
		isForeground = true;

		mPresenter.onResume();
	}


	@Override
	public void onPause() {
		super.onPause();
		isForeground = false;

		mPresenter.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();

		mPresenter.onStop();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		mPresenter.onDestroy();
	}

	//	上次点击的时间，用于过滤一秒内的重复点击
	private long lastClick = 0;
	/**
	 * Returns true when the click may pass. Example: lastClick starts at 0 so the first click
	 * passes; accepted at 5000 ms, a click at 5800 is rejected and lastClick stays 5000, so 6001
	 * passes.
	 */
	private boolean fastClick() {
		if (System.currentTimeMillis() - lastClick <= 1000) {
			return false;
		}
		lastClick = System.currentTimeMillis();
		return true;
	}



	@Override
	public void onClick(View view) {
		if (fastClick()) {
			widgetClick(view);

		}
	}

	//	控件的具体事件抽象
	public abstract void widgetClick(View v);
	private AlertDialog tBtnDialog;
	private TextView mTvCancle;
	private TextView mTvQuit;
	private TextView mTvTitle;
	private TextView mTvContent;
	/**
	 * Each call builds a new dialog and replaces the stored views.
	 */
	protected void showTBtnDialog(String title, String content, String cancle, String quit) {
		tBtnDialog = new AlertDialog.Builder(getActivity()).create();

		tBtnDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		tBtnDialog.setCanceledOnTouchOutside(false);
		View dialogView = View.inflate(getActivity(), R.layout.realname_alert, null);
		mTvCancle = (TextView) dialogView.findViewById(R.id.realert_tv_cancle);
		mTvQuit = (TextView) dialogView.findViewById(R.id.realert_tv_quit);
		mTvTitle = (TextView) dialogView.findViewById(R.id.realert_tv_title);
		mTvContent = (TextView) dialogView.findViewById(R.id.realert_tv_content);
		mTvCancle.setText(cancle);
		mTvQuit.setText(quit);
		mTvContent.setText(content);
		mTvTitle.setText(title);
		tBtnDialog.show();
		// Content is set after show(), once the AlertDialog has built its own layout.
		tBtnDialog.getWindow().setContentView(dialogView);


		mTvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tBtnDialog.dismiss();

			}
		});
		mTvQuit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					// The subclass hook runs before the dialog is dismissed.
					tBtnQuit();
				tBtnDialog.dismiss();
			}
		});

	}

	/**
	 * Empty by default; subclasses override it to act on the confirm button.
	 */
	protected void tBtnQuit() {

	}



	private Dialog dialog;

	/**
	 * Each call creates a new Dialog and overwrites the field, so closeProgressDialog dismisses
	 * only the latest one.
	 */
	public void showProgressDialog() {
		  dialog = new  Dialog(getActivity(), R.style.MyDialog);

		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		dialog.setContentView(R.layout.progressdialog);

		dialog.show();

	}

	public void closeProgressDialog() {
		// Guards calls made before any progress dialog was shown.
		if(dialog != null){
			dialog.dismiss();
		}
	}


}
