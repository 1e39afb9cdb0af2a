/*
 * Drives a profile-editing screen: it gets a picture from the gallery or the camera, crops it to
 * output_X by output_Y pixels, shows the cropped bitmap, checks the form, uploads any images and
 * saves the profile, and loads the current profile. Picture handling is a chain across activity
 * results: a permission check or grant launches the gallery or camera, then lookPhoto or takePhoto
 * starts the crop, then showImg reads the crop file. These steps share the imageUri and
 * cropImageUri fields, so they must run in that order on the same presenter.
 */
package com.bridarex.fanseat.presenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.UserBean;
import com.bridarex.fanseat.biz.compiledatabiz.CompileDataBiz;
import com.bridarex.fanseat.biz.compiledatabiz.OnGetTokenListener;
import com.bridarex.fanseat.biz.compiledatabiz.OnUpdateMsgListener;
import com.bridarex.fanseat.biz.minebiz.MineBiz;
import com.bridarex.fanseat.biz.minebiz.OnUserListener;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.bridarex.fanseat.utils.MD5;
import com.bridarex.fanseat.utils.PhotoUtils;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.utils.UuidUtils;
import com.bridarex.fanseat.view.activity.compiledataview.CompileDataActivity;
import com.bridarex.fanseat.view.activity.compiledataview.CompileDataView;

import java.io.File;

public class CompileDataPresenter extends BasePresenter<CompileDataView> {
    /**
     * Request codes sent with each launched activity or permission request, so that each result
     * can be matched to the gallery, the camera, the crop or a permission dialog.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;//相册请求码
    private static final int CODE_CAMERA_REQUEST = 0xa1;//拍照请求码
    private static final int CODE_RESULT_REQUEST = 0xa2;//裁剪后的返回码
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;//相机权限
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;//存储权限
    /**
     * View handle, refreshed from getUi at the start of most entry points; the async callbacks
     * read this field later.
     */
    private CompileDataView ui;
    private Uri imageUri;//拍照时保存图片的uri
    /**
     * Fixed camera output file in the external storage root, so each new photo overwrites the last
     * one.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Fixed crop output file: lookPhoto and takePhoto both write here and showImg reads it back,
     * so each new crop replaces the old one.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private Uri cropImageUri;//裁剪完成后的uri
    /**
     * Pixel size of the cropped output passed to PhotoUtils.cropImageUri; it is public, so callers
     * may set it before a crop.
     */
    public int output_X = 480, output_Y = 480;//裁剪图片的宽高
    /**
     * Set only by showImg; save uses its own local activity instead.
     */
    private BaseActivity activity;
    /**
     * compileDataBiz gets upload tokens, uploads images and saves the profile; mineBiz fetches the
     * profile.
     */
    private final CompileDataBiz compileDataBiz = new CompileDataBiz();
    private final MineBiz mineBiz = new MineBiz();

    public CompileDataPresenter(boolean isFragment) {
        super(isFragment);
    }
    /**
     * 检查存储权限，已有权限时打开相册
     */
    public void autoObtainStoragePermission() {
        // Only read access to external storage is checked. When it is missing, a request is made
        // and the gallery is not opened here; photoPerssionGranted opens it without a check.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//检查是否有存储权限
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(getActivity(), CODE_GALLERY_REQUEST);
        }
    }

    /**
     * Launches the camera when camera and storage-read permissions are both granted; otherwise it
     * requests both. perssionGranted repeats the launch step without the check.
     */
    public void autoObtainCameraPermission() {
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {//检查是否有存储和相机权限
            // When external storage is not mounted, nothing happens and no message is shown.
            if (hasSdcard()) {
                // Remember where the camera writes, because takePhoto later crops from imageUri.
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(getActivity(), "au.com.example.AppA.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(getActivity(), imageUri, CODE_CAMERA_REQUEST);
            }
        } else {
            // Both permissions are then requested in one dialog, and the result comes back under
            // CAMERA_PERMISSIONS_REQUEST_CODE.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
            }
            //申请权限
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            }, CAMERA_PERMISSIONS_REQUEST_CODE);

        }
    }
    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; read-only media and every other state give false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 裁剪从相册选取的图片
     *
     * @param data    相册返回的数据
     * @param aspectX 裁剪框宽度比例
     * @param aspectY 裁剪框高度比例
     */
    public void lookPhoto(Intent data, int aspectX, int aspectY) {
        // Does nothing when storage is not mounted.
        if (hasSdcard()) {
            // The crop always writes to the fixed crop file through a file Uri; showImg reads the
            // same cropImageUri afterwards.
            cropImageUri = Uri.fromFile(fileCropUri);
            // PhotoUtils.getPath turns the gallery result into a file path, which is parsed back
            // into a Uri; the content Uri from data is not passed on.
            Uri newUri = Uri.parse(PhotoUtils.getPath(getActivity(), data.getData()));
            if (Build.VERSION.SDK_INT >= 24) {
                // From API 24 the path is wrapped in a File and shared through FileProvider, for
                // the same reason as the camera Uri.
                newUri = FileProvider.getUriForFile(getActivity(), "au.com.example.AppA.fileprovider", new File(newUri.getPath()));
            }
            // The caller sets the aspect ratio; the output size is output_X by output_Y, which is
            // 480 by 480 unless changed.
            PhotoUtils.cropImageUri(getActivity(), newUri, cropImageUri, aspectX, aspectY, output_X, output_Y, CODE_RESULT_REQUEST);
        }

    }
    /**
     * 拍照后裁剪
     *
     * @param aspectX 裁剪框宽度比例
     * @param aspectY 裁剪框高度比例
     */
    public void takePhoto(int aspectX, int aspectY) {
        // Crops the photo the camera just wrote, so imageUri must already be set by
        // autoObtainCameraPermission or perssionGranted on this presenter. Unlike lookPhoto, this
        // does not check the storage state.
        cropImageUri = Uri.fromFile(fileCropUri);
        PhotoUtils.cropImageUri(getActivity(), imageUri, cropImageUri, aspectX, aspectY, output_X, output_Y, CODE_RESULT_REQUEST);

    }
    /**
     * 相机权限获取成功后调用该方法进行拍照
     */
    public void perssionGranted() {
        // Same launch step as the granted branch of autoObtainCameraPermission, with no permission
        // recheck.
        if (hasSdcard()) {
            imageUri = Uri.fromFile(fileUri);
            //通过FileProvider创建一个content类型的Uri
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(getActivity(), "au.com.example.AppA.fileprovider", fileUri);
            }
            PhotoUtils.takePicture(getActivity(), imageUri, CODE_CAMERA_REQUEST);
        }
    }

    public void photoPerssionGranted() {
        // Opens the gallery directly, with no permission check.
        PhotoUtils.openPic(getActivity(), CODE_GALLERY_REQUEST);
    }
    /**
     * 显示图片
     */
    public void showImg() {
        ui = getUi();
        activity = (BaseActivity) getActivity();
        // Decodes the crop file through cropImageUri, so lookPhoto or takePhoto must have run
        // first; the bitmap goes straight to the view.
        Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri,getActivity());
        ui.showImages(bitmap);
    }
    /**
     * Checks the fields in a fixed order; at the first empty or out-of-range field it shows a
     * toast and returns before any network call. After that, exactly one of four branches runs,
     * chosen by which of head and conver is non-null.
     */
    public void save(final Bitmap head, final Bitmap conver) {
        ui = getUi();
        // This local activity hides the field; every callback below captures it to show and close
        // the progress dialog.
        CompileDataActivity activity = (CompileDataActivity) getActivity();
        final String nickName = ui.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            ui.showToast("\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            return;
        }
        final String birth = ui.getBirth();
        final String constellation = ui.getConstellation();
        // Birth and constellation are checked together, and one toast covers both.
        if (TextUtils.isEmpty(birth) || TextUtils.isEmpty(constellation)) {
            ui.showToast("\u751f\u65e5\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
            return;
        }
        final String bloodType;
        String blood = ui.getBlood();
        if (TextUtils.isEmpty(blood)) {
            ui.showToast("\u8840\u578b\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            return;
        }
        // Blood type is sent as a code: A gives "1", B gives "2", AB gives "3", and any other
        // non-empty text, such as O, gives "4".
        if ("A".equals(blood)) {
            bloodType = "1";
        } else if ("B".equals(blood)) {
            bloodType = "2";
        } else if ("AB".equals(blood)){
            bloodType = "3";
        } else {
            bloodType = "4";
        }
        final String userHeight = ui.getUserHeight();
        if (TextUtils.isEmpty(userHeight)) {
            ui.showToast("\u8eab\u9ad8\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            return;
        }else {
            // A height must be above 0 and at most 200: 175 and 200 pass, while 0, -5 and 200.5
            // are rejected.
            double height = Double.parseDouble(userHeight);
            if (height==0 || height>200 || height<0){
                ui.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u9ad8\u6570\u636e");
                return;
            }
        }
        final String userWeight = ui.getUserWeight();
        if (TextUtils.isEmpty(userWeight)) {
            ui.showToast("\u4f53\u91cd\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            return;
        }else {
            // A weight must be above 0 and at most 100: 60 and 100 pass, while 0 and 100.1 are
            // rejected.
            double weight = Double.parseDouble(userWeight);
            if (weight<0 || weight == 0 || weight>100) {
                ui.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u4f53\u91cd\u6570\u636e");
                return;
            }
        }
        //两个都为空
        if (head == null && conver == null) {
            // The request signature is the MD5 of the stored phone followed by the device UDID; an
            // unset driverId or driverPhone falls back to "-1". Every branch builds it the same
            // way.
            final String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
            final String udid = UuidUtils.getUDID(getActivity());
            String userPhone = (String) SPUtils.get(getActivity(), "driverPhone", "-1");
            String sign = MD5.digest(userPhone + udid);
            activity.showProgressDialog();
            // With no images, the fourth argument (head image) and tenth argument (cover) are both
            // sent as null.
            compileDataBiz.save(userId, sign, nickName, null, birth, userHeight, userWeight, bloodType, constellation, null,
                    new OnUpdateMsgListener() {
                        @Override
                        public void onSucc() {
                            // Every success path closes the dialog and leaves through ui.exit;
                            // every failure path closes it and shows the server message.
                            activity.closeProgressDialog();
                            ui.exit();
                        }

                        @Override
                        public void onFail(String msg) {
                            activity.closeProgressDialog();
                            ui.showToast(msg);
                        }
                    }
            );
        }
        // Both images: one token from getToken serves both uploads, which run one after the other.
        // The head upload's result becomes headImg, and the cover upload's result is passed as the
        // tenth save argument.
        if (head != null && conver != null) {
            activity.showProgressDialog();
            compileDataBiz.getToken(new OnGetTokenListener() {
                @Override
                public void onSucc(final String token) {
                    compileDataBiz.upPng(token, head, new OnGetMsgListener() {
                        @Override
                        public void onSucc(final String headImg) {
                            compileDataBiz.upPng(token, conver, new OnGetMsgListener() {
                                @Override
                                public void onSucc(String msg) {
                                    // The signature is built only after both uploads succeed; a
                                    // failure at any step ends the chain with a toast.
                                    String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
                                    String udid = UuidUtils.getUDID(getActivity());
                                    String userPhone = (String) SPUtils.get(getActivity(), "driverPhone", "-1");
                                    String sign = MD5.digest(userPhone + udid);
                                    compileDataBiz.save(userId, sign, nickName, headImg, birth, userHeight,
                                            userWeight, bloodType, constellation, msg,
                                            new OnUpdateMsgListener() {
                                                @Override
                                                public void onSucc() {
                                                    activity.closeProgressDialog();
                                                    ui.exit();
                                                }

                                                @Override
                                                public void onFail(String msg) {
                                                    activity.closeProgressDialog();
                                                    ui.showToast(msg);

                                                }
                                            }
                                    );
                                }

                                @Override
                                public void onFail(String msg) {
                                    activity.closeProgressDialog();
                                    ui.showToast(msg);
                                }
                            });
                        }

                        @Override
                        public void onFail(String msg) {
                            activity.closeProgressDialog();
                            ui.showToast(msg);
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    activity.closeProgressDialog();
                    ui.showToast(msg);
                }
            });
        }
        // Head only: the uploaded head result goes in the fourth argument, and the cover stays
        // null.
        if (head != null && conver == null) {
            activity.showProgressDialog();
            compileDataBiz.getToken(new OnGetTokenListener() {
                @Override
                public void onSucc(final String token) {
                    compileDataBiz.upPng(token, head, new OnGetMsgListener() {
                        @Override
                        public void onSucc(String msg) {
                            String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
                            String udid = UuidUtils.getUDID(getActivity());
                            String userPhone = (String) SPUtils.get(getActivity(), "driverPhone", "-1");
                            String sign = MD5.digest(userPhone + udid);
                            compileDataBiz.save(userId, sign, nickName, msg, birth, userHeight,
                                    userWeight, bloodType, constellation, null,
                                    new OnUpdateMsgListener() {
                                        @Override
                                        public void onSucc() {
                                            activity.closeProgressDialog();
                                            ui.exit();
                                        }

                                        @Override
                                        public void onFail(String msg) {
                                            activity.closeProgressDialog();
                                            ui.showToast(msg);

                                        }
                                    }
                            );
                        }

                        @Override
                        public void onFail(String msg) {
                            activity.closeProgressDialog();
                            ui.showToast(msg);
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    activity.closeProgressDialog();
                    ui.showToast(msg);
                }
            });
        }
        // Cover only: the uploaded cover result goes in the tenth argument, and the head stays
        // null.
        if (head == null && conver != null) {
            activity.showProgressDialog();
            compileDataBiz.getToken(new OnGetTokenListener() {
                @Override
                public void onSucc(final String token) {
                    compileDataBiz.upPng(token, conver, new OnGetMsgListener() {
                        @Override
                        public void onSucc(final String msg) {
                            String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
                            String udid = UuidUtils.getUDID(getActivity());
                            String userPhone = (String) SPUtils.get(getActivity(), "driverPhone", "-1");
                            String sign = MD5.digest(userPhone + udid);
                            compileDataBiz.save(userId, sign, nickName, null, birth, userHeight,
                                    userWeight, bloodType, constellation, msg,
                                    new OnUpdateMsgListener() {
                                        @Override
                                        public void onSucc() {
                                            activity.closeProgressDialog();
                                            ui.exit();
                                        }

                                        @Override
                                        public void onFail(String msg) {
                                            activity.closeProgressDialog();
                                            ui.showToast(msg);
                                        }
                                    }
                            );
                        }

                        @Override
                        public void onFail(String msg) {
                            activity.closeProgressDialog();
                            ui.showToast(msg);
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    activity.closeProgressDialog();
                    ui.showToast(msg);
                }
            });
        }
    }
    /**
     * Loads the saved profile with the same id and signature scheme as save and passes the
     * UserBean to showUi; a failure only shows a toast.
     */
    public void getUserMsg() {
        ui = getUi();
        String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");
        String udid = UuidUtils.getUDID(getActivity());
        String userPhone = (String) SPUtils.get(getActivity(), "driverPhone", "-1");
        String sign = MD5.digest(userPhone + udid);
        mineBiz.getUserMsg(userId, sign, new OnUserListener() {
            @Override
            public void onSucc(UserBean userBean) {
                ui.showUi(userBean);
            }
            @Override
            public void onFail(String msg) {
                ui.showToast(msg);
            }
        });
    }
}
