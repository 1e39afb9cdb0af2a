/*
 * Wraps three form POSTs to the server: requesting a message for a phone number, checking a phone
 * number with an SMS code, and sending a new password together with the phone, SMS code and a
 * device value. Each method sets its own OkGo tag. Its callback converts the body with the
 * inherited toUtf8 and reads the JSON status and info fields. Status "200" calls the listener's
 * success method, and any other status or any network error reported by OkGo calls onFail. getMsg
 * and getSmsCode report the server's info text, while update passes a parsed RegBean.
 */
package com.bridarex.fanseat.biz.loginbiz;

import android.util.Log;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.GetMsgBean;
import com.bridarex.fanseat.bean.RegBean;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.bridarex.fanseat.biz.regbiz.OnRegListener;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetBiz extends BaseBiz {
    /**
     * Posts only the phone number; on status "200" the listener receives the server's info text,
     * not any parsed data.
     */
    public void getMsg(String user_phone, final OnGetMsgListener onGet) {
        OkGo.<String>post("https://www.seat-app.example/app/index.php/Home/Register/getForgotPhoneMessage")
                .tag("findTag")
                .params("user_phone", user_phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Any HTTP code other than 200 reaches neither listener method.
                        if (response.code() == 200) {
                            Type type = new TypeToken<BaseBean<GetMsgBean>>() {
                            }.getType();
                            String utf8 = toUtf8(s);
                            try {
                                JSONObject jsonObject = new JSONObject(utf8);
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");
                                // status is compared as a string, and getString also turns a
                                // numeric 200 in the JSON into "200", so that case matches too.
                                if ("200".equals(status)) {
                                    BaseBean<GetMsgBean> baseBean = gson.fromJson(utf8, type);
                                    onGet.onSucc(info);
                                } else onGet.onFail(info);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // e.getMessage() can be null, so onFail may receive null; the log line
                        // wraps it in String.valueOf so it still prints.
                        onGet.onFail(e.getMessage());
                        Log.e("zzz", String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * Sends the phone, new password, SMS code and device value in one request; on status "200" the
     * listener gets the RegBean parsed from the response.
     */
    public void update(String user_phone, String user_pwd, String user_sms,String user_device, final OnRegListener onRegListener) {
        OkGo.<String>post("https://www.seat-app.example/app/index.php/Home/Register/updateUserPwd")
                .tag("updateTag")
                .params("user_phone", user_phone)
                .params("user_pwd", user_pwd)
                .params("user_sms", user_sms)
                .params("user_device", user_device)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (response.code()==200){
                            Type type = new TypeToken<BaseBean<RegBean>>() {
                            }.getType();
                            String utf8 = toUtf8(s);
                            try {
                                JSONObject jsonObject = new JSONObject(utf8);
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");
                                // Deserialization runs only after the status check, so a rejected
                                // response is never mapped onto RegBean.
                                if ("200".equals(status)){
                                    BaseBean<RegBean> baseBean = gson.fromJson(utf8, type);
                                    onRegListener.onSucc(baseBean.getData());
                                }else onRegListener.onFail(info);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network failures take the same onFail path as a server rejection, so the
                        // listener cannot tell them apart by which method is called.
                        onRegListener.onFail(e.getMessage());
                        Log.e("zzz", String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * Posts the phone number with an SMS code and, on status "200", reports the server's info text
     * to the listener.
     */
    public void getSmsCode(String user_phone,String user_sms,final OnGetMsgListener onGet) {
        PostRequest post = OkGo.<String>post("https://www.seat-app.example/app/index.php/Home/Register/getSmsCode")
                .tag("checkOutTag")
                .params("user_phone", user_phone)
                .params("user_sms",user_sms);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code()==200){
                    Type type = new TypeToken<BaseBean<GetMsgBean>>() {
                    }.getType();
                    String utf8 = toUtf8(s);
                    try {
                        JSONObject jsonObject = new JSONObject(utf8);
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
                        if ("200".equals(status)){
                            BaseBean<GetMsgBean> baseBean = gson.fromJson(utf8,type);
                            onGet.onSucc(info);
                        }else onGet.onFail(info);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onGet.onFail(e.getMessage());
                Log.e("zzz", String.valueOf(e.getMessage()));
            }
        });
    }
}
