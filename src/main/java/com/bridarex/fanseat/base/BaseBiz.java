/*
 * Shared base for the app's network helpers. Every server call here posts through OkGo and handles
 * the answer the same way: only HTTP 200 is parsed, the body's status and info are read with
 * JSONObject, and status "200" makes Gson read the whole body into a BaseBean whose data goes to
 * the listener's success method, while any other status hands info to the failure method. Uploads
 * take a token from getToken or getVideoToken and send bytes or a file to Qiniu under a random
 * key, reporting the address built from QINIU_URL and that key.
 */
package com.bridarex.fanseat.base;

import android.graphics.Bitmap;

import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.TopicBean;
import com.bridarex.fanseat.biz.compiledatabiz.OnGetTokenListener;
import com.bridarex.fanseat.biz.marginbiz.MarginListener;
import com.bridarex.fanseat.biz.peripherybiz.OnTopicListener;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every Biz: the shared Gson, the upload tokens and uploads to Qiniu, and the calls that
 * several screens share (balance, topics).
 */
public class BaseBiz {

    /**
     * Address under which Qiniu serves the uploaded files; the file's key follows it.
     */
    private static final String QINIU_URL = "http://cdn.app-server.example/";

    /**
     * One Gson shared by all calls of this Biz; Gson instances can be used from several threads.
     */
    protected Gson gson = new Gson();

    /**
     * The answer text as the JSON that JSONObject and Gson read. OkGo already hands over the body
     * decoded as UTF-8, so the text is returned as it is.
     */
    protected String toUtf8(String s) {
        return s;
    }

    /**
     * Fetches the token for image uploads; its data is the token string.
     */
    public void getToken(final OnGetTokenListener onGetTokenListener) {
        // The tag lets OkGo cancel this request by tag name.
        token("https://api.example/app/index.php/Home/Token/getUpLoadImgToken", "getTokenTag", onGetTokenListener);
    }

    /**
     * Fetches the token for video uploads; its data is the token string.
     */
    public void getVideoToken(final OnGetTokenListener onGetTokenListener) {
        token("https://www.seat-app.example/app/index.php/Home/Token/getUpLoadVideoToken", "videoTag", onGetTokenListener);
    }

    /**
     * Both token calls go through here, and they differ only in address and tag.
     */
    private void token(String url, String tag, final OnGetTokenListener onGetTokenListener) {
        OkGo.<String>post(url)
                .tag(tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // For any other HTTP code, neither listener method is called.
                        if (response.code() == 200) {
                            // The anonymous TypeToken subclass captures the generic type
                            // BaseBean<String>, so that Gson fills data as a string.
                            Type type = new TypeToken<BaseBean<String>>() {
                            }.getType();
                            String utf8 = toUtf8(s);
                            try {
                                JSONObject jsonObject = new JSONObject(utf8);
                                // getString throws JSONException when status or info is missing;
                                // that is caught below, and then no listener method is called.
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");
                                // Compared as text, and getString turns a numeric status into
                                // text, so both a string and a number 200 pass.
                                if ("200".equals(status)) {
                                    BaseBean<String> baseBean = gson.fromJson(utf8, type);
                                    onGetTokenListener.onSucc(baseBean.getData());
                                } else {
                                    onGetTokenListener.onFail(info);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // onFail gets the exception's message, which can be null.
                        onGetTokenListener.onFail(e.getMessage());
                    }
                });
    }

    /**
     * Uploads the bitmap as a PNG; onSucc gets the uploaded image's address.
     */
    public void upPng(String token, Bitmap bitmap, final OnGetMsgListener onGetMsgListener) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored; the whole encoded image is held in
        // memory before the upload.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // A random UUID gives each upload its own key, so uploads do not overwrite one another,
        // and the returned address ends in .png.
        String key = UUID.randomUUID().toString() + ".png";
        // The null last argument means the upload uses no extra upload options.
        getUploadManager().put(baos.toByteArray(), key, token, uploaded(onGetMsgListener), null);
    }

    /**
     * Uploads the file at filePath; onSucc gets the uploaded file's address.
     */
    public void upFile(String token, String filePath, final OnGetMsgListener onGetMsgListener) {
        // Built as in upPng, but the key always ends in .mp4, whatever the file's own name.
        String key = UUID.randomUUID().toString() + ".mp4";
        getUploadManager().put(filePath, key, token, uploaded(onGetMsgListener), null);
    }

    /**
     * Answers the uploaded file's address, or Qiniu's error.
     */
    private UpCompletionHandler uploaded(final OnGetMsgListener onGetMsgListener) {
        return new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // On success, the reported address is QINIU_URL followed by the key, passed
                // through FanseatApp.toServer.
                if (info.isOK()) {
                    onGetMsgListener.onSucc(FanseatApp.toServer(QINIU_URL + key));
                } else {
                    // info.error carries Qiniu's error text for the failed upload.
                    onGetMsgListener.onFail(info.error);
                }
            }
        };
    }

    /**
     * With the server setting, uploads go to that server over http, which also serves the files
     * back; otherwise Qiniu picks its own upload host.
     */
    private UploadManager getUploadManager() {
        // A new UploadManager is built for every upload.
        if (FanseatApp.server != null) {
            // Example: a setting with host h and port 8080 gives the single upload host "h:8080";
            // HttpUrl reports 80 or 443 when the setting names no port.
            HttpUrl server = HttpUrl.parse(FanseatApp.server);
            Configuration config = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{server.host() + ":" + server.port()}))
                    .useHttps(false)
                    .build();
            return new UploadManager(config);
        }
        return new UploadManager();
    }

    public void getUserBalance(String user_id, final MarginListener marginListener) {
        // Tagged with this Biz object, so its requests can be cancelled together.
        OkGo.<String>post("https://www.seat-app.example/app/index.php/Home/Moistpersonhall/getUserBalance")
                .tag(this)
                .params("user_id", user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only the success path is handled here: a failing request calls neither
                        // marginListener method.
                        if (response.code() == 200) {
                            Type type = new TypeToken<BaseBean<String>>() {
                            }.getType();
                            String utf8 = toUtf8(s);
                            try {
                                JSONObject jsonObject = new JSONObject(utf8);
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");
                                if ("200".equals(status)) {
                                    BaseBean<String> baseBean = gson.fromJson(utf8, type);
                                    // The data field is the balance, delivered as a string.
                                    marginListener.onSucc(baseBean.getData());
                                } else {
                                    marginListener.onFail(info);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public void getTopic(String currentPage, String pageSize, final OnTopicListener onTopicListener) {
        // The paging values are sent exactly as the caller passes them, as strings.
        OkGo.<String>post("https://api.example/app/index.php/Home/Around/getTopic")
                .tag("PerTopicTag")
                .params("currentPage", currentPage)
                .params("pageSize", pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (response.code() == 200) {
                            Type type = new TypeToken<BaseBean<List<TopicBean>>>() {
                            }.getType();
                            String utf8 = toUtf8(s);
                            try {
                                JSONObject jsonObject = new JSONObject(utf8);
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");
                                if ("200".equals(status)) {
                                    BaseBean<List<TopicBean>> baseBean = gson.fromJson(utf8, type);
                                    // Gson reads data as a list of TopicBean.
                                    onTopicListener.onTopicSucc(baseBean.getData());
                                } else {
                                    onTopicListener.onTopicFail(info);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
