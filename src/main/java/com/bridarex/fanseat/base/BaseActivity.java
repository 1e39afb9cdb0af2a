package com.bridarex.fanseat.base;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.jpush.ExampleUtil;
import com.bridarex.fanseat.utils.FitStateUI;
import com.bridarex.fanseat.utils.PhotoUtils;
import com.bridarex.fanseat.view.activity.compiledataview.OnGetBitmap;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base for activities driven by a presenter T that reports back through UI interface U. Subclasses
 * supply the layout, the presenter and the UI. Mirrors BaseFragment, and adds the dialogs and the
 * photo helpers that several screens share.
 */
public abstract class BaseActivity<T extends BasePresenter<U>, U extends BaseUI>
		extends AppCompatActivity implements View.OnClickListener {

	private static final int CODE_GALLERY_REQUEST = 0xa0;//相册请求码
	private static final int CODE_CAMERA_REQUEST = 0xa1;//拍照请求码
	private static final int CODE_RESULT_REQUEST = 0xa2;//裁剪后的返回码
	private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;//存储权限

	private T mPresenter;

	public T getPresenter() {
		return mPresenter;
	}

	protected abstract T createPresenter();

	protected abstract U getUi();

	//	修改此参数，显示状态栏颜色
	protected boolean isSetStatusBar = true;
	protected boolean isAllowFragment = true;

	/**
	 * Static, as in BaseFragment: it holds the state set by whichever activity last resumed or
	 * paused.
	 */
	public static boolean isForeground = false;

	protected MessageReceiver mMessageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter gets the UI and the activity before any view exists; initView may use
		// getPresenter().
		mPresenter = createPresenter();
		mPresenter.onUiReady(getUi(), this);
		mPresenter.onCreate(savedInstanceState);
		// addLayout runs before setContentView, so a subclass can set isSetStatusBar there.
		int layout = addLayout(savedInstanceState);
		if (isSetStatusBar) {
			FitStateUI.setImmersionStateMode(this);
		}
		setContentView(layout);
		initView();
		initData();
		registerMessageReceiver();
	}

	public abstract int addLayout(Bundle savedInstanceState);

	//	初始化views
	public abstract void initView();

	//	初始化数据
	public abstract void initData();

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction(BaseFragment.MESSAGE_RECEIVED_ACTION);
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// As in BaseFragment, any exception thrown while handling the message is swallowed.
				if (BaseFragment.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
					String messge = intent.getStringExtra(BaseFragment.KEY_MESSAGE);
					String extras = intent.getStringExtra(BaseFragment.KEY_EXTRAS);
					String title = intent.getStringExtra(BaseFragment.KEY_TITLE);
					StringBuilder showMsg = new StringBuilder();
					showMsg.append(BaseFragment.KEY_MESSAGE + " : " + messge + "\n");
					if (!ExampleUtil.isEmpty(extras)) {
						showMsg.append(BaseFragment.KEY_EXTRAS + " : " + extras + "\n");
					}
					setCostomMsg(showMsg.toString(), title);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * By default only the title is passed on, and the presenter parses it as JSON.
	 */
	protected void setCostomMsg(String msg, String title) {
		mPresenter.push(title);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mPresenter.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
		mPresenter.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isForeground = false;
		mPresenter.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mPresenter.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		mPresenter.onDestroy();
		mPresenter.onUiDestroy(getUi());
	}

	//	上次点击的时间，用于过滤一秒内的重复点击
	private long lastClick = 0;

	/**
	 * Returns true when more than 1000 ms have passed since the last accepted click, and records
	 * the time. Rejected clicks do not restart the window.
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

	/**
	 * Shows dialogView as the whole of a new dialog that a touch outside does not close.
	 */
	private AlertDialog showViewDialog(View dialogView) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The content view is set after show(), because AlertDialog installs its own layout when
		// first shown and would replace an earlier one.
		dialog.getWindow().setContentView(dialogView);
		return dialog;
	}

	protected void showTBtnDialog(String title, String content, String cancle, String quit) {
		View dialogView = View.inflate(this, R.layout.realname_alert, null);
		TextView mTvCancle = (TextView) dialogView.findViewById(R.id.realert_tv_cancle);
		TextView mTvQuit = (TextView) dialogView.findViewById(R.id.realert_tv_quit);
		TextView mTvTitle = (TextView) dialogView.findViewById(R.id.realert_tv_title);
		TextView mTvContent = (TextView) dialogView.findViewById(R.id.realert_tv_content);
		mTvCancle.setText(cancle);
		mTvQuit.setText(quit);
		mTvContent.setText(content);
		mTvTitle.setText(title);
		final AlertDialog tBtnDialog = showViewDialog(dialogView);

		mTvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tBtnDialog.dismiss();
			}
		});
		mTvQuit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The subclass hook runs before the dialog closes.
				tBtnQuit();
				tBtnDialog.dismiss();
			}
		});
	}

	protected void tBtnQuit() {

	}

	/**
	 * A message with a single button that only closes it.
	 */
	protected void showOBtnDialog(String title, String content) {
		View dialogView = View.inflate(this, R.layout.dialog_one_button, null);
		((TextView) dialogView.findViewById(R.id.obtn_tv_title)).setText(title);
		((TextView) dialogView.findViewById(R.id.obtn_tv_content)).setText(content);
		final AlertDialog oBtnDialog = showViewDialog(dialogView);

		dialogView.findViewById(R.id.obtn_tv_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				oBtnDialog.dismiss();
			}
		});
	}

	/**
	 * Tells the user what a publication needs before it can be issued.
	 */
	protected void showIssueDialog() {
		View dialogView = View.inflate(this, R.layout.dialog_issue, null);
		final AlertDialog issueDialog = showViewDialog(dialogView);

		dialogView.findViewById(R.id.issue_tv_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				issueDialog.dismiss();
			}
		});
	}

	/**
	 * The pay channel the user picked last in the pay dialog: "balance", "alipay" or "wx".
	 */
	protected String payType;

	/**
	 * Lets the user pick how to pay. Paying from the balance is offered only when the balance
	 * covers the price; the online channels are always offered. The pick is stored in payType and
	 * handed to getPayDeposit.
	 */
	protected void showDialog(String balance, String price) {
		View dialogView = View.inflate(this, R.layout.dialog_pay, null);
		TextView mTvBalance = (TextView) dialogView.findViewById(R.id.pay_tv_balance);
		TextView mTvBalancePay = (TextView) dialogView.findViewById(R.id.pay_tv_balance_pay);
		mTvBalance.setText(getString(R.string.core_pay_balance, balance == null ? "0" : balance));
		boolean enough = balance != null && Double.parseDouble(balance) >= Double.parseDouble(price);
		mTvBalancePay.setEnabled(enough);
		final AlertDialog payDialog = showViewDialog(dialogView);

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				payDialog.dismiss();
				switch (view.getId()) {
					case R.id.pay_tv_balance_pay:
						payType = "balance";
						break;
					case R.id.pay_tv_alipay:
						payType = "alipay";
						break;
					case R.id.pay_tv_wx:
						payType = "wx";
						break;
					default:
						return;
				}
				getPayDeposit(payType);
			}
		};
		mTvBalancePay.setOnClickListener(listener);
		dialogView.findViewById(R.id.pay_tv_alipay).setOnClickListener(listener);
		dialogView.findViewById(R.id.pay_tv_wx).setOnClickListener(listener);
		dialogView.findViewById(R.id.pay_tv_cancel).setOnClickListener(listener);
	}

	/**
	 * Called with the pay channel picked in the pay dialog.
	 */
	protected void getPayDeposit(String payType) {

	}

	private Dialog dialog;

	/**
	 * Each call creates a new dialog and overwrites the reference, so closeProgressDialog
	 * dismisses only the latest one.
	 */
	public void showProgressDialog() {
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.progressdialog);
		dialog.show();
	}

	public void closeProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
	private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
	private Uri imageUri;//拍照时保存图片的uri
	protected Uri cropImageUri;//裁剪完成后的uri
	protected int output_X = 480, output_Y = 480;//裁剪图片的宽高

	private static boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 检查存储权限，已有权限时打开相册
	 */
	protected void autoObtainStoragePermission() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
		} else {
			PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
		}
	}

	/**
	 * 相机权限获取成功后调用该方法进行拍照
	 */
	protected void perssionGranted() {
		if (hasSdcard()) {
			imageUri = Uri.fromFile(fileUri);
			//通过FileProvider创建一个content类型的Uri
			if (Build.VERSION.SDK_INT >= 24) {
				imageUri = FileProvider.getUriForFile(this, "au.com.example.AppA.fileprovider", fileUri);
			}
			PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
		}
	}

	protected void photoPerssionGranted() {
		PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
	}

	/**
	 * 拍照后裁剪
	 */
	protected void takePhoto(int aspectX, int aspectY) {
		cropImageUri = Uri.fromFile(fileCropUri);
		PhotoUtils.cropImageUri(this, imageUri, cropImageUri, aspectX, aspectY, output_X, output_Y, CODE_RESULT_REQUEST);
	}

	/**
	 * 裁剪从相册选取的图片
	 */
	protected void lookPhoto(Intent data, int aspectX, int aspectY) {
		if (hasSdcard()) {
			cropImageUri = Uri.fromFile(fileCropUri);
			Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
			if (Build.VERSION.SDK_INT >= 24) {
				newUri = FileProvider.getUriForFile(this, "au.com.example.AppA.fileprovider", new File(newUri.getPath()));
			}
			PhotoUtils.cropImageUri(this, newUri, cropImageUri, aspectX, aspectY, output_X, output_Y, CODE_RESULT_REQUEST);
		}
	}

	/**
	 * Formats a time in milliseconds as yyyy-MM-dd.
	 */
	public String getDateToString(long milSecond) {
		return getDateToString(milSecond, new SimpleDateFormat("yyyy-MM-dd"));
	}

	public String getDateToString(long milSecond, SimpleDateFormat format) {
		return format.format(new Date(milSecond));
	}

	/**
	 * Loads the image at url off the main thread and hands the bitmap to the callback on the main
	 * thread. Nothing is called back when the image cannot be fetched.
	 */
	protected void getBitmap(final String url, final OnGetBitmap onGetBitmap) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream is = conn.getInputStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					conn.disconnect();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							onGetBitmap.onSucc(bitmap);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
