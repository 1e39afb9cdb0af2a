/*
 * Signs a user in through a third-party account. login posts the ids and device details, then
 * parses the answer as BaseBean<RegBean>. The RegBean goes to onSucc only when the body's status
 * is "200". Any other status sends info to onFail. In the remaining cases neither callback is
 * called: an HTTP code other than 200, a body that is not JSON, a missing status or info key, or a
 * network error.
 */
package com.bridarex.fanseat.biz.loginbiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.RegBean;
import com.bridarex.fanseat.biz.regbiz.OnRegListener;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBiz extends BaseBiz {
    /**
     * Signs in with the third-party account; the answer's user has no user_phone when the account
     * is not registered yet.
     */
    public void login(String unionid, String appid, String user_app, String user_device, final OnRegListener onRegListener) {
        // The "loginTag" tag lets OkGo cancel this request by tag.
        OkGo.<String>post("https://www.seat-app.example/app/index.php/Home/Login/userLogin")
                .tag("loginTag")
                .params("unionid", unionid)
                .params("appid", appid)
                .params("user_app", user_app)
                .params("user_device", user_device)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        int code = response.code();
                        // Only an HTTP 200 is read. Any other code ends here without notifying the
                        // listener.
                        if (code == 200) {
                            Type type = new TypeToken<BaseBean<RegBean>>() {
                            }.getType();
                            String utf8 = toUtf8(s);
                            try {
                                // Status and info are read with a plain JSONObject before Gson
                                // runs. A failure answer is reported from info alone, and data is
                                // never typed.
                                JSONObject jsonObject = new JSONObject(utf8);
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");
                                // The status is compared as text. A status of "500" goes to onFail
                                // with the server's info. "200" is then parsed in full.
                                if ("200".equals(status)) {
                                    BaseBean<RegBean> baseBean = gson.fromJson(utf8, type);
                                    onRegListener.onSucc(baseBean.getData());
                                } else {
                                    onRegListener.onFail(info);
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON, or that lacks status or info,
                                // ends here without reaching either callback. This also applies
                                // when status is "200".
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // This only defers to StringCallback, so a network failure reaches neither
                        // callback.
                        super.onError(call, response, e);
                    }
                });
    }
}
