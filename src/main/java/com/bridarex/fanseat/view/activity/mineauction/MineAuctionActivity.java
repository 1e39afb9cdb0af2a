/*
 * Collects what is needed to publish an auction activity (cover image, video, start time, city,
 * activity type and prices) and passes it to MineAuctionPresenter. initView binds the views,
 * routes clicks to widgetClick and attaches two text watchers: one derives the floor price and the
 * other range-checks the stay price. Each picker or result callback stores one value in a field
 * (mBitImg, videoPath, startTime, codeByAMap, activityId). The issue click sends them only once
 * all five are non-null. The activity type list comes back from the presenter through
 * showActivityType, and the MineAuctionView getters expose the trimmed text of the form fields.
 */
package com.bridarex.fanseat.view.activity.mineauction;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.citypicker.bean.BaseCity;
import com.bridarex.fanseat.citypicker.bin.CityPicker;
import com.bridarex.fanseat.citypicker.callback.IOnCityPickerCheckedCallBack;
import com.bridarex.fanseat.presenter.MineAuctionPresenter;
import com.bridarex.fanseat.singelpicker.LineConfig;
import com.bridarex.fanseat.singelpicker.OnItemPickListener;
import com.bridarex.fanseat.singelpicker.SinglePicker;
import com.bridarex.fanseat.utils.PhotoUtils;
import com.bridarex.fanseat.view.activity.selectvideoview.SelectVideoActivity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;

public class MineAuctionActivity extends BaseActivity<MineAuctionPresenter, MineAuctionView> implements MineAuctionView {

    /**
     * Compared against both the request code and the result code in onActivityResult. Only the
     * result-code branch stores the videoPath field that issue requires.
     */
    private static final int SELECT_RESULT = 200;
    private ImageView mImgBack;
    private TextView mTvTitle;
    private TextView mTvRule;
    private ImageView mImgUpload;
    private ImageView mImgVideo;
    private EditText mEtStart;
    private TextView mEtCash;
    private EditText mEtStop;
    private RelativeLayout mRelaAdd;
    private RelativeLayout mRelaSeleTime;
    private RelativeLayout mRelaSeleType;
    private TextView mTvIssue;
    private Intent mIntent;
    private TextView mTvAdd;
    private TextView mTvTime;
    private TextView mTvType;
    private MineAuctionPresenter presenter;
    /**
     * City code taken from the picked city's getCodeByAMap. It is one of the five values that must
     * be set before issue.
     */
    private String codeByAMap;
    /**
     * Id taken from the id array at the same index as the picked type name.
     */
    private String activityId;
    TimePickerDialog mDialogYearMonthDayReg;
    /**
     * Start time in yyyy-MM-dd HH:mm form for the presenter. The label shows the same instant in a
     * dotted pattern instead.
     */
    private String startTime;
    private Bitmap mBitImg;
    private String videoPath;
    /**
     * Crop aspect written on each image click and read back when the capture, pick and crop
     * results arrive in onActivityResult.
     */
    private int aspectX;
    private int aspectY;
    /**
     * Request code used when tBtnQuit launches SelectVideoActivity.
     */
    private static final int SELECTVIDEO = 212;

    @Override
    protected MineAuctionPresenter createPresenter() {
        return new MineAuctionPresenter(false);
    }

    @Override
    protected MineAuctionView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mImgBack = ((ImageView) findViewById(R.id.auction_img_back));
        mTvTitle = ((TextView) findViewById(R.id.auction_tv_title));
        mTvRule = ((TextView) findViewById(R.id.auction_tv_rule));
        mImgUpload = ((ImageView) findViewById(R.id.auction_img_uploadimg));
        mImgVideo = ((ImageView) findViewById(R.id.auction_img_uploadvideo));
        mEtStart = ((EditText) findViewById(R.id.auction_et_start));
        mEtCash = ((TextView) findViewById(R.id.auction_et_cash));
        mEtStop = ((EditText) findViewById(R.id.auction_et_stop));
        mRelaAdd = ((RelativeLayout) findViewById(R.id.auction_rela_add));
        mRelaSeleTime = ((RelativeLayout) findViewById(R.id.auction_rela_time));
        mRelaSeleType = ((RelativeLayout) findViewById(R.id.auction_rela_type));
        mTvIssue = ((TextView) findViewById(R.id.auction_tv_issue));
        mTvAdd = ((TextView) findViewById(R.id.auction_tv_select_add));
        mTvTime = ((TextView) findViewById(R.id.auction_tv_select_time));
        mTvType = ((TextView) findViewById(R.id.auction_tv_select_type));

        mImgBack.setOnClickListener(this);
        mImgUpload.setOnClickListener(this);
        mImgVideo.setOnClickListener(this);
        mRelaAdd.setOnClickListener(this);
        mRelaSeleType.setOnClickListener(this);
        mRelaSeleTime.setOnClickListener(this);
        mTvIssue.setOnClickListener(this);

        // A single Intent reused each time the video selector is launched.
        mIntent = new Intent();
        presenter = getPresenter();
        //输入账面起始价后，底价的自动浮现为其一半的数（四舍五入）
        mEtStart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, for example after clearing the field, leaves the previous floor
                // price shown.
                if (s.length() > 0) {
                    //账面起始价
                    int start = Integer.parseInt(s.toString());
                    //底价
                    double mPrice = start * 0.5;
                    long cash = Math.round(mPrice);
                    mEtCash.setText(cash + "");

                }
            }
        });
        //停留价跟随必选起始价而定，取值在起始价到3.00倍
        mEtStop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    //停留价
                    int stop = Integer.parseInt(s.toString());
                    // The range check only runs when a start price exists; without one the stay
                    // text colour stays as it was.
                    String start = getStart();
                    if (!TextUtils.isEmpty(start)) {
                        int iStart = Integer.parseInt(start);
                        // Example: a start of 100 allows stays from 100 to 300, and 99 or 301
                        // turns the text red with a toast. The check runs on every edit, so the
                        // partial values typed on the way (1, then 15, then 150) are tested too.
                        int max = iStart * 3;
                        if (stop <= max && stop >= iStart) {
                            mEtStop.setTextColor(getResources().getColor(R.color.c666666));
                        } else {
                            showToast("停留价为" + iStart + "~" + max + "之间,请重新输入");
                            mEtStop.setTextColor(Color.RED);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        isSetStatusBar = false;
        return R.layout.activity_mine_auction;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.auction_img_back:
                finish();
                break;
            case R.id.auction_img_uploadimg:
                // Crop aspect and output size are stored before the permission request because the
                // image results come back later and read these fields.
                aspectX = 4;
                aspectY = 5;
                output_X = 480;
                output_Y = 720;
                autoObtainStoragePermission();
                break;
            case R.id.auction_img_uploadvideo:
                // tBtnQuit, overridden below, launches the video selector.
                showTBtnDialog("选择形象视频", "请选择时长为15~60秒的视频", "取消", "上传");
                break;
            case R.id.auction_rela_add:
                CityPicker.with(MineAuctionActivity.this)
                        .setUseGpsCity(true)
                        .setMaxHistory(0)
                        .setSearchViewDrawable(R.color.gray_bg)
                        .setOnCityPickerCallBack(new IOnCityPickerCheckedCallBack() {
                            @Override
                            public void onCityPickerChecked(BaseCity cityBean) {
                                // Only the code and the name are kept; the pinyin getter results
                                // below are discarded.
                                codeByAMap = cityBean.getCodeByAMap();
                                String cityName = cityBean.getCityName();
                                mTvAdd.setText(cityName);
                                mTvAdd.setTextColor(getResources().getColor(R.color.c666666));
                                cityBean.getCityPinYin();
                                cityBean.getCityPYFirst();
                            }
                        }).open();
                break;
            case R.id.auction_rela_time:
                // The L suffixes keep the arithmetic in long. Fifty years is 1,576,800,000,000 ms,
                // far beyond int range.
                long fiftyYears = 50L * 365 * 1000 * 60 * 60 * 24L;
                long oneYear = 365L * 1000 * 60 * 60 * 24L;
                mDialogYearMonthDayReg = new TimePickerDialog.Builder()
                        .setType(Type.ALL)
                        .setMinMillseconds(System.currentTimeMillis() - fiftyYears)
                        .setMaxMillseconds(System.currentTimeMillis() + oneYear)
                        .setToolBarTextColor(getResources().getColor(R.color.colorAccent))
                        .setThemeColor(getResources().getColor(R.color.colorAccent))
                        .setTitleStringId("")
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                // The start must be at least 24 hours minus one minute ahead,
                                // which is 86,340,000 ms. With that minute of slack, picking the
                                // same clock time tomorrow still passes after time spent in the
                                // dialog.
                                long untilStart = millseconds - System.currentTimeMillis();
                                if (untilStart < (24L * 60 * 60 * 1000 - 60 * 1000)) {
                                    showToast("发布日期仅允许发布隔24小时活动，请重新选择");
                                    return;
                                }
                                //一周后
                                long outTime = System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000;
                                //停留时间
                                long stopTime = millseconds + 60 * 60 * 1000;
                                SimpleDateFormat sp = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                if (millseconds > (outTime)) {
                                    showToast("发布日期仅可发布当天日期后的7天时间内的活动,请重新选择");
                                    return;
                                }
                                String stop = getDateToString(stopTime, sp);
                                String startTime = getDateToString(millseconds, sp);
                                // The local startTime shadows the field, so the field is written
                                // through MineAuctionActivity.this in the dash pattern.
                                MineAuctionActivity.this.startTime = getDateToString(millseconds, dateFormat);
                                mTvTime.setText(startTime + "~" + stop);
                                mTvTime.setTextSize(13f);
                                mTvTime.setTextColor(getResources().getColor(R.color.c666666));
                            }
                        })
                        .build();
                // A new dialog is built and shown on each click on the time row.
                mDialogYearMonthDayReg.show(getSupportFragmentManager(), "all");
                break;
            case R.id.auction_rela_type:
                onActivityTypePicker();
                break;
            case R.id.auction_tv_issue:
                // The five values come from separate callbacks: showImg, the video result, the
                // time picker, the city picker and the type picker. The price fields are not
                // checked here.
                if (mBitImg == null || videoPath == null || startTime == null || codeByAMap == null || activityId == null) {
                    showAlert();
                    return;
                }
                presenter.issue(mBitImg, videoPath, startTime, codeByAMap, activityId);
                break;
            default:
                break;
        }
    }

    //选择形象视频
    @Override
    protected void tBtnQuit() {
        super.tBtnQuit();
        // The shared Intent is retargeted at the selector, and the result returns to
        // onActivityResult.
        mIntent.setClass(this, SelectVideoActivity.class);
        startActivityForResult(mIntent, SELECTVIDEO);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void onActivityTypePicker() {
        presenter.getActivityType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK the request code picks the action. A result code equal to SELECT_RESULT
        // (200) is the branch that stores videoPath.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_RESULT:
                    String videoPath = data.getStringExtra("videoPath");
                    // This branch only loads a thumbnail; the local videoPath leaves the field
                    // untouched.
                    Glide.with(this).load(videoPath).into(mImgVideo);
                    break;
                // Codes 161, 160 and 162 route to takePhoto, lookPhoto and showImg, using the crop
                // aspect saved at the image click.
                case 161:
                    takePhoto(aspectX, aspectY);
                    break;
                case 160:
                    lookPhoto(data, aspectX, aspectY);
                    break;
                case 162:
                    showImg();
                    break;
            }
        } else if (resultCode == SELECT_RESULT) {
            videoPath = data.getStringExtra("videoPath");
            // Glide loads a preview frame from the chosen video path into the video slot.
            Glide.with(this).load(videoPath).into(mImgVideo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3:
                // Only the first grant result is checked; a denial or an empty result array does
                // nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    perssionGranted();
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photoPerssionGranted();
                }
                break;
        }
    }

    public void showImg() {
        // Reads the cropped image from cropImageUri. A null bitmap leaves both the preview and
        // mBitImg unchanged, so issue stays blocked.
        Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
        if (bitmap != null) {
            mImgUpload.setImageBitmap(bitmap);
            mBitImg = bitmap;
        }
    }

    @Override
    public String getStart() {
        // Trimmed text; the stay-price watcher parses this value to set its allowed range.
        return mEtStart.getText().toString().trim();
    }

    @Override
    public String getStopPrice() {
        return mEtStop.getText().toString().trim();
    }

    @Override
    public void showAlert() {
        showIssueDialog();
    }

    @Override
    public String getAdd() {
        return mTvAdd.getText().toString().trim();
    }

    @Override
    public String getTime() {
        return mTvTime.getText().toString().trim();
    }

    @Override
    public String getType() {
        return mTvType.getText().toString().trim();
    }

    @Override
    public String getCash() {
        // Returns the derived floor price, which the start-price watcher writes rather than the
        // user.
        return mEtCash.getText().toString().trim();
    }

    @Override
    public void showActivityType(String[] name, final String[] id) {
        // name and id are parallel arrays, and the picked index is used for both.
        SinglePicker<String> picker = new SinglePicker<>(this, name);
        picker.setCanLoop(true);//不禁用循环
        picker.setTopBackgroundColor(0xFFEEEEEE);
        picker.setTopHeight(50);
        picker.setTopLineColor(Color.parseColor("#99dddddd"));
        picker.setTopLineHeight(1);
        picker.setTitleText("");
        picker.setTitleTextColor(0xFF333333);
        picker.setTitleTextSize(14);
        picker.setCancelTextColor(0xFF33B5E5);
        picker.setCancelTextSize(13);
        picker.setSubmitTextColor(0xFF33B5E5);
        picker.setSubmitTextSize(13);
        picker.setSelectedTextColor(0xFFEE0000);
        picker.setUnSelectedTextColor(0xFF999999);
        LineConfig config = new LineConfig();
        config.setColor(0xFFEE0000);//线颜色
        config.setAlpha(140);
        config.setRatio(1.0f / 8.0f);//线比率
        picker.setLineConfig(config);
        picker.setItemWidth(200);
        picker.setBackgroundColor(0xFFE1E1E1);
        picker.setSelectedIndex(7);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mTvType.setText(item);
                mTvType.setTextColor(Color.parseColor("#666666"));
                // The id at the same index as the chosen name is stored, completing one of the
                // values issue requires.
                activityId = id[index];
            }
        });
        picker.show();
    }

    @Override
    public void exit() {
        Log.e("zzz", "2222");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the reference is dropped; each click on the time row builds a fresh dialog anyway.
        mDialogYearMonthDayReg = null;
    }
}
