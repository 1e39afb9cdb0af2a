/*
 * Sends a user's real name and ID card number to the server's certification endpoint and reports
 * the outcome through OnGetMsgListener. As in the other Biz classes, HTTP 200 followed by a JSON
 * status of "200" means success.
 */
package com.bridarex.fanseat.biz.realnamebiz;

import android.util.Log;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.GetMsgBean;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameBiz extends BaseBiz {
    public void ident(String user_id, String user_truename, String user_idcard, final OnGetMsgListener onGetMsgListener) {
        OkGo.<String>post("https://www.app-server.example/app/index.php/Home/User/certification")
                .tag("identTag")
                .params("user_id", user_id)
                .params("user_truename", user_truename)
                .params("user_idcard", user_idcard)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A reply with any HTTP code other than 200 produces no callback.
                        int code = response.code();
                        if (code == 200) {
                            Type type = new TypeToken<BaseBean<GetMsgBean>>() {
                            }.getType();
                            String utf8 = toUtf8(s);
                            try {
                                JSONObject jsonObject = new JSONObject(utf8);
                                // getString throws if status or info is absent, which sends
                                // control to the catch below.
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");
                                if ("200".equals(status)) {
                                    BaseBean<GetMsgBean> baseBean = gson.fromJson(utf8, type);
                                    // On success the listener gets a fixed success text rather
                                    // than the server's info; the Gson-decoded body is not passed
                                    // on.
                                    onGetMsgListener.onSucc("成功");
                                } else {
                                    // Any other status forwards the server's info message.
                                    onGetMsgListener.onFail(info);
                                }
                            } catch (JSONException e) {
                                // Unparseable JSON, or a missing status or info field, only prints
                                // a stack trace.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Transport errors are only logged; the listener gets no callback for
                        // them.
                        Log.e("zzz", String.valueOf(e.getMessage()));
                    }
                });
    }
}
