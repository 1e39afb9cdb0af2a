/*
 * Sets a user's payment password by POSTing the user id, device and password, then reports the
 * outcome as plain text through OnGetMsgListener. Three failure paths reach onFail: a non-"200"
 * status sends the server's info, a parse error sends the exception message, and a transport error
 * from OkGo's onError sends that error's message. The success path also passes text rather than
 * data.
 */
package com.bridarex.fanseat.biz.setpaybiz;

import android.util.Log;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.GetMsgBean;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPayBiz extends BaseBiz{

    /**
     * 绑定支付密码
     * @param user_id
     * @param user_device
     * @param user_pay_pwd
     * @param onGet
     */
    public void setPay(String user_id, String user_device, final String user_pay_pwd, final OnGetMsgListener onGet) {
        // The fixed string tag "setPayTag" lets this request be cancelled by that name from
        // anywhere, not only through the biz instance, unlike the list requests tagged with their
        // object.
        PostRequest stringPostRequest = OkGo.post("https://api.example/app/index.php/Home/User/setUserPayPwd").tag("setPayTag")
                .params("user_id", user_id)
                .params("user_device", user_device)
                .params("user_pay_pwd", user_pay_pwd);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                int code = response.code();
                if (code == 200) {
                    Type type = new TypeToken<BaseBean<GetMsgBean>>() {
                    }.getType();
                    String utf8 = toUtf8(s);
                    try {
                        JSONObject jsonObject = new JSONObject(utf8);
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
                        if ("200".equals(status)) {
                            BaseBean<GetMsgBean> baseBean = gson.fromJson(utf8,type);
                            // Success passes the server's info text, not the mapped bean, so the
                            // caller receives only the message.
                            onGet.onSucc(info);
                        } else {
                            onGet.onFail(info);
                        }
                    } catch (JSONException e) {
                        // A malformed body or missing status/info lands here and calls onFail.
                        e.printStackTrace();
                        onGet.onFail(e.getMessage());
                    }
                }

            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                // The super call keeps OkGo's default error handling before the listener is told.
                // e.getMessage() can be null, so the listener may receive null, and String.valueOf
                // turns it into the text "null" for the log line.
                super.onError(call,response,e);
                onGet.onFail(e.getMessage());
                Log.e("zzz", String.valueOf(e.getMessage()));
            }
        });
    }
}
