/*
 * Wraps three registration calls to the app server: requesting a message for a phone number,
 * saving a new user, and checking an invite code against phone and SMS values. Each call posts
 * form fields with OkGo, then treats HTTP 200 plus a JSON status of "200" as success and any other
 * status as failure. Results go to a listener the caller supplies with each call, and the class
 * keeps no state between calls.
 */
package com.bridarex.fanseat.biz.regbiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.GetMsgBean;
import com.bridarex.fanseat.bean.RegBean;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegBiz extends BaseBiz {
    /**
     * On success the server's info text is passed on instead of decoded data, so OnGetMsgListener
     * only ever receives strings.
     */
    public void getMsg(String user_phone, final OnGetMsgListener onGet) {
        OkGo.<String>post("https://www.app-server.example/app/index.php/Home/Register/getMessage")
                .tag("getMsgTag")
                .params("user_phone", user_phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        int code = response.code();
                        // Other HTTP codes that reach onSuccess give no callback.
                        if (code == 200) {
                            Type type = new TypeToken<BaseBean<GetMsgBean>>() {
                            }.getType();
                            String utf8 = toUtf8(s);
                            try {
                                JSONObject jsonObject = new JSONObject(utf8);
                                // getString throws when status or info is absent, which drops into
                                // the catch below; a numeric status comes back as text and still
                                // matches "200".
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");
                                if ("200".equals(status)) {
                                    BaseBean<GetMsgBean> baseBean = gson.fromJson(utf8, type);
                                    onGet.onSucc(info);
                                } else {
                                    onGet.onFail(info);
                                }
                            } catch (JSONException e) {
                                // A JSON failure only prints a stack trace and leaves the listener
                                // uncalled.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // e.getMessage() may be null and is forwarded unchanged.
                        onGet.onFail(e.getMessage());
                    }
                });
    }

    public void reg(String user_phone, String user_device, String user_app, String user_sms, String user_invite_code, String unionid, String appid, final OnRegListener onRegListener) {
        OkGo.<String>post("https://www.app-server.example/app/index.php/Home/Register/saveUser")
                .tag("regTag")
                .params("user_phone", user_phone)
                .params("user_device", user_device)
                .params("user_app", user_app)
                .params("user_sms", user_sms)
                .params("user_invite_code", user_invite_code)
                .params("unionid", unionid)
                .params("appid", appid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        int code = response.code();
                        if (code == 200) {
                            // The TypeToken keeps RegBean as the generic argument so Gson decodes
                            // the data part into a RegBean instead of a map.
                            Type type = new TypeToken<BaseBean<RegBean>>() {
                            }.getType();
                            String utf8 = toUtf8(s);
                            try {
                                JSONObject jsonObject = new JSONObject(utf8);
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");
                                if ("200".equals(status)) {
                                    BaseBean<RegBean> baseBean = gson.fromJson(utf8, type);
                                    // Only the data part reaches the listener; status and info are
                                    // not passed on when the call succeeds.
                                    onRegListener.onSucc(baseBean.getData());
                                } else {
                                    // A failure status forwards the server's info text.
                                    onRegListener.onFail(info);
                                }
                            } catch (JSONException e) {
                                // Unparseable replies end here without any listener callback.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onRegListener.onFail(e.getMessage());
                    }
                });
    }

    /**
     * Checks an invite code together with phone and SMS values; both success and failure give the
     * listener a text.
     */
    public void checkOut(String user_invite_code, String user_phone, String user_sms, final OnAuthListener onAuth) {
        OkGo.<String>post("https://www.app-server.example/app/index.php/Home/Register/getInvitCode")
                .tag("checkOutTag")
                .params("user_invite_code", user_invite_code)
                .params("user_phone", user_phone)
                .params("user_sms", user_sms)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        int code = response.code();
                        if (code == 200) {
                            String utf8 = toUtf8(s);
                            try {
                                JSONObject jsonObject = new JSONObject(utf8);
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");
                                if ("200".equals(status)) {
                                    // The raw BaseBean.class gives Gson no type argument, so any
                                    // data field is decoded as generic JSON values; only info is
                                    // read from the result.
                                    BaseBean<String> baseBean = gson.fromJson(utf8, BaseBean.class);
                                    // The listener receives info as Gson mapped it into BaseBean,
                                    // taken from the same key already read above.
                                    onAuth.onSucc(baseBean.getInfo());
                                } else {
                                    onAuth.onFail(info);
                                }
                            } catch (JSONException e) {
                                // As in the other calls, a parse failure leaves the listener
                                // uncalled.
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Transport errors forward a message that may be null.
                        onAuth.onFail(e.getMessage());
                    }
                });
    }
}
