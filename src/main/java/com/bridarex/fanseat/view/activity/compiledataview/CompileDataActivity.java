/*
 * Profile editing screen: it loads the current user's data, lets the user change the head image,
 * cover image, nickname, birth date, blood type, height and weight, and hands the result to
 * CompileDataPresenter. initView binds the views, builds the birth-date picker, attaches input
 * checks and click handling, then calls getUserMsg; the loaded user comes back through showUi,
 * which fills the fields and downloads any existing images. Picking an image stores a crop ratio
 * and an output size, then offers gallery or camera; permission and activity results are passed
 * back to the presenter. The presenter returns the final bitmap through showImages. Save sends
 * both bitmaps to the presenter, the getters expose the trimmed field text, and exit decides where
 * the page goes afterwards.
 */
package com.bridarex.fanseat.view.activity.compiledataview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.UserBean;
import com.bridarex.fanseat.presenter.CompileDataPresenter;
import com.bridarex.fanseat.utils.ConstellationUtils;
import com.bridarex.fanseat.utils.LimitInputTextWatcher;
import com.bridarex.fanseat.view.activity.mineauction.MineAuctionActivity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 编辑资料页
 */
public class CompileDataActivity extends BaseActivity<CompileDataPresenter, CompileDataView> implements CompileDataView {

    /**
     * Request codes that onActivityResult and onRequestPermissionsResult switch on to choose the
     * presenter call; a code not listed there is ignored.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;
    private ImageView mImgBack;
    private ImageView mTvSave;
    private RoundedImageView mImgHead;
    private ImageView mImgConver;
    private TextView mTvChange;
    private EditText mEtName;
    private TextView mEtBirth;
    private TextView mEtBlood;
    private TextView mTvCons;
    private EditText mEtHeight;
    private EditText mEtWeight;
    private CompileDataPresenter presenter;
    /**
     * Crop ratio of the last image pick: 1:1 for the head, 3:2 for the cover. It stays set after
     * the pick, is passed to lookPhoto and takePhoto, and decides in showImages which image gets
     * the result. Before any pick it is 0, which showImages treats as the head.
     */
    private int aspectX;
    private int aspectY;
    private AlertDialog alertDialog;
    private AlertDialog bloodAlert;
    private String imgHeadUrl = "";
    private String imgConverUrl = "";
    /**
     * Bitmaps handed to presenter.save. They are filled either by a new pick through showImages or
     * by downloading the existing images in showUi, and stay null until one of these happens.
     */
    private Bitmap mBitHead;
    private Bitmap mBitConver;
    /**
     * Taken from the launching intent; only the value "mine" changes what exit does.
     */
    private String pageTag;
    private Intent mIntent;

    //选择年月
    TimePickerDialog mDialogYearMonthDayReg;
    TimePickerDialog mDialogYearMonthDay;

    @Override
    protected CompileDataPresenter createPresenter() {
        return new CompileDataPresenter(false);
    }

    @Override
    protected CompileDataView getUi() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // A missing extra leaves pageTag null, which exit treats like any value other than "mine".
        pageTag = getIntent().getStringExtra("pageTag");
        mImgBack = findViewById(R.id.com_img_back);
        mTvSave = findViewById(R.id.com_tv_save);
        mImgHead = findViewById(R.id.com_img_head);
        mImgConver = findViewById(R.id.com_img_conver);
        mTvChange = findViewById(R.id.com_tv_change);
        mEtName = findViewById(R.id.com_et_nickname);
        mEtBirth = findViewById(R.id.com_et_birth);
        mEtBlood = findViewById(R.id.com_et_blood);
        mEtHeight = findViewById(R.id.com_et_height);
        mEtWeight = findViewById(R.id.com_et_weight);
        mTvCons = findViewById(R.id.com_tv_cons);

        mIntent = new Intent();
        mDialogYearMonthDayReg = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setMinMillseconds(System.currentTimeMillis() - (long) 365 * 24 * 60 * 60 * 1000 * 50)
                .setToolBarTextColor(getResources().getColor(R.color.colorAccent))
                .setThemeColor(getResources().getColor(R.color.colorAccent))
                .setTitleStringId("")
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // No maximum date is set on the picker, so future dates are rejected here
                        // with a toast, and the field keeps its old value.
                        if (millseconds > System.currentTimeMillis()) {
                            showToast("选择日期大于当前日期，请重新选择");
                        } else {
                            String text = getDateToString(millseconds);
                            mEtBirth.setText(text);
                            mEtBirth.setTextColor(getResources().getColor(R.color.c666666));
                            // The constellation is worked out again from the new date text, so
                            // mTvCons always matches the chosen birth date.
                            ConstellationUtils.getConstellations(text, mTvCons);
                        }
                    }
                })
                .build();

        mEtHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only warns; the text stays in the field. Typing "201" shows the toast on
                // the third digit, and each later digit shows it again.
                if (s.length() > 0 && Integer.parseInt(s.toString()) > 200) {
                    showToast("身高不能高于2米，请重新输入");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same warning-only check as height, with the same limit of 200.
                if (s.length() > 0 && Integer.parseInt(s.toString()) > 200) {
                    showToast("体重不能大于200kg，请重新输入");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The presenter is fetched before the listeners are attached, because the click handlers
        // and getUserMsg below use it.
        presenter = getPresenter();
        mImgBack.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mImgHead.setOnClickListener(this);
        mTvChange.setOnClickListener(this);
        mEtBirth.setOnClickListener(this);
        mEtBlood.setOnClickListener(this);
        mEtName.addTextChangedListener(new LimitInputTextWatcher(mEtName));
        Log.e("zzz", "init");
        // Starts loading the profile; the result comes back in showUi.
        presenter.getUserMsg();
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        return R.layout.activity_compile_data;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("zzz", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("zzz", "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("zzz", "onDestroy");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("zzz", "onStart");
    }

    @Override
    public void widgetClick(View v) {
        // Routes clicks by view id. Views with no case here do nothing.
        switch (v.getId()) {
            case R.id.com_img_back:
                finish();
                break;
            case R.id.com_tv_save:
                presenter.save(mBitHead, mBitConver);
                break;
            case R.id.com_img_head:
                // Head image: square crop with a 480x480 output. The ratio and size are stored
                // before the dialog opens, so they are ready when the chosen picture comes back.
                aspectX = 1;
                aspectY = 1;
                presenter.output_X = 480;
                presenter.output_Y = 480;
                showDialog();
                break;
            case R.id.com_tv_change:
                // Cover image: 3:2 crop with a 720x480 output (720/480 = 3/2). showImages uses
                // aspectX == 3 to send the result to the cover.
                aspectX = 3;
                aspectY = 2;
                presenter.output_X = 720;
                presenter.output_Y = 480;
                showDialog();
                break;
            case R.id.com_et_birth:
                mDialogYearMonthDayReg.show(getSupportFragmentManager(), "year_month_day");
                break;
            case R.id.com_et_blood:
                showBlood();
                break;
        }
    }

    /**
     * 滑出头像选择
     */
    private void showDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        // A transparent window background lets only the custom layout's own shape show.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(this, R.layout.head_dialog, null);
        // show() must come before setContentView, because AlertDialog sets up its own content when
        // it is first shown and would replace a view set earlier.
        alertDialog.show();
        alertDialog.getWindow().setContentView(view);
        view.findViewById(R.id.head_tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter requests the permission and then goes on to the gallery or camera;
                // the dialog closes right away either way.
                presenter.autoObtainStoragePermission();
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.head_tv_take).setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onClick(View v) {
                presenter.autoObtainCameraPermission();
                alertDialog.dismiss();
            }
        });

    }

    public void showBlood() {
        bloodAlert = new AlertDialog.Builder(this).create();
        bloodAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Unlike the image dialog, touching outside does not close it, so the user normally leaves
        // by choosing one of the four types.
        bloodAlert.setCanceledOnTouchOutside(false);
        View v = View.inflate(this, R.layout.blood_alert, null);
        bloodAlert.show();
        bloodAlert.getWindow().setContentView(v);
        v.findViewById(R.id.blood_a).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option writes its letter and switches the text to the c666666 colour used
                // for filled-in values.
                mEtBlood.setText("A");
                mEtBlood.setTextColor(getResources().getColor(R.color.c666666));
                bloodAlert.dismiss();
            }
        });
        v.findViewById(R.id.blood_b).setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onClick(View v) {
                mEtBlood.setText("B");
                mEtBlood.setTextColor(getResources().getColor(R.color.c666666));
                bloodAlert.dismiss();
            }
        });
        v.findViewById(R.id.blood_ab).setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onClick(View v) {
                mEtBlood.setText("AB");
                mEtBlood.setTextColor(getResources().getColor(R.color.c666666));
                bloodAlert.dismiss();
            }
        });
        v.findViewById(R.id.blood_o).setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onClick(View v) {
                mEtBlood.setText("O");
                mEtBlood.setTextColor(getResources().getColor(R.color.c666666));
                bloodAlert.dismiss();
            }
        });
    }

    @Override
    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick, capture or crop leaves the
        // current images as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    presenter.lookPhoto(data, aspectX, aspectY);
                    break;
                case CODE_CAMERA_REQUEST:
                    // Unlike the gallery case, no data intent is passed here; only the current
                    // crop ratio is.
                    presenter.takePhoto(aspectX, aspectY);
                    break;
                case CODE_RESULT_REQUEST:
                    // The last stage: the presenter then delivers the bitmap through showImages.
                    presenter.showImg();
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                // Only the first grant result is checked. A denial does nothing and shows no
                // message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.perssionGranted();
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.photoPerssionGranted();
                }
                break;
        }
    }

    @Override
    public void showImages(Bitmap bitmap) {
        // Sends the bitmap to the image whose button was pressed last, based on aspectX from
        // widgetClick.
        if (aspectX == 3) {
            mBitConver = bitmap;
            mImgConver.setImageBitmap(bitmap);
        } else {
            mBitHead = bitmap;
            mImgHead.setImageBitmap(bitmap);
        }
    }

    @Override
    public String getNickName() {
        // Each getter returns trimmed text, so a field with only spaces gives an empty string.
        return mEtName.getText().toString().trim();
    }

    @Override
    public String getBirth() {
        // This returns the picker's date text. If nothing was picked or loaded, it returns
        // whatever the layout shows.
        return mEtBirth.getText().toString().trim();
    }

    @Override
    public String getConstellation() {
        return mTvCons.getText().toString().trim();
    }

    @Override
    public String getBlood() {
        // This returns the letter shown (A, B, AB or O), not the numeric code that showUi reads.
        return mEtBlood.getText().toString().trim();
    }


    @Override
    public String getUserHeight() {
        return mEtHeight.getText().toString().trim();
    }

    @Override
    public String getUserWeight() {
        return mEtWeight.getText().toString().trim();
    }

    @Override
    public void exit() {
        // When opened with pageTag "mine", the page opens MineAuctionActivity before closing;
        // otherwise it only closes.
        if ("mine".equals(pageTag)) {
            mIntent.setClass(CompileDataActivity.this, MineAuctionActivity.class);
            startActivity(mIntent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void showUi(final UserBean userBean) {
        imgHeadUrl = userBean.getUser_head();
        imgConverUrl = userBean.getUser_background();
        // Each field is set only when the bean has a value, so missing fields keep what the layout
        // shows.
        if (userBean.getUser_nickname() != null) {
            mEtName.setText(userBean.getUser_nickname().trim());
        }
        if (userBean.getUser_birth() != null) {
            mEtBirth.setText(userBean.getUser_birth());
            mEtBirth.setTextColor(getResources().getColor(R.color.c666666));
        }
        if (userBean.getUser_constellation() != null) {
            mTvCons.setText(userBean.getUser_constellation());
        }
        // 1为A型、2为B型、3为AB型、4为O型
        if (userBean.getUser_blood() != null) {
            // A code other than 1 to 4 leaves the text unchanged, but the colour below still
            // switches to the filled-in colour.
            switch (userBean.getUser_blood()) {
                case "1":
                    mEtBlood.setText("A");
                    break;
                case "2":
                    mEtBlood.setText("B");
                    break;
                case "3":
                    mEtBlood.setText("AB");
                    break;
                case "4":
                    mEtBlood.setText("O");
                    break;
            }
            mEtBlood.setTextColor(getResources().getColor(R.color.c666666));
        }
        if (userBean.getUser_hight() != null) {
            mEtHeight.setText(userBean.getUser_hight());
        }

        if (userBean.getUser_weight() != null) {
            mEtWeight.setText(userBean.getUser_weight());
        }

        // Empty strings and the literal text "null" are skipped along with real nulls, so no
        // download starts for them.
        if (userBean.getUser_head() != null && !"".equals(userBean.getUser_head())&&!"null".equals(userBean.getUser_head())) {
            getBitmap(userBean.getUser_head(), new OnGetBitmap() {
                @Override
                public void onSucc(Bitmap bitmap) {
                    // The downloaded bitmap is kept so save has a head image even if the user
                    // never picks a new one; Glide loads the URL separately for display.
                    mBitHead = bitmap;
                    Glide.with(CompileDataActivity.this).load(userBean.getUser_head()).into(mImgHead);
                }
            });
        }
        if (userBean.getUser_background() != null && !"".equals(userBean.getUser_background())&&!"null".equals(userBean.getUser_background())) {
            getBitmap(userBean.getUser_background(), new OnGetBitmap() {
                @Override
                public void onSucc(Bitmap bitmap) {
                    // Same as the head image: the bitmap is kept for save, and the view is filled
                    // from the URL.
                    mBitConver = bitmap;
                    Glide.with(CompileDataActivity.this).load(userBean.getUser_background()).into(mImgConver);
                }
            });
        }

    }


}
