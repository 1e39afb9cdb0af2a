/*
 * Fetches one user's profile by posting user_id and user_device to the getUserById endpoint, then
 * reports the outcome through an OnUserListener. The request runs asynchronously through OkGo, and
 * the StringCallback decides which listener method fires. On an HTTP 200 body whose status is
 * "200", the inherited gson parses it into BaseBean<UserBean> and only its data goes to onSucc.
 * Any other status sends the server's info text to onFail.
 */
package com.bridarex.fanseat.biz.minebiz;

import android.util.Log;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.UserBean;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MineBiz extends BaseBiz {

    public void getUserMsg(String user_id, String user_device, final OnUserListener onUserListener){
        // The "userTag" tag lets pending user requests be cancelled as a group through OkGo's
        // cancel-by-tag.
        PostRequest request= OkGo.post("https://www.backend.example/app/index.php/Home/User/getUserById")
                .tag("userTag")
                .params("user_id",user_id)
                .params("user_device",user_device);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Other HTTP codes reaching onSuccess notify neither listener method.
                if(response.code() == 200){
                    Type type = new TypeToken<BaseBean<UserBean>>() {}.getType();
                    s = toUtf8(s);
                    try {
                        JSONObject jo = new JSONObject(s);
                        String status = jo.getString("status");
                        String info = jo.getString("info");
                        if("200".equals(status)){
                            BaseBean<UserBean> baseBean = gson.fromJson(s, type);
                            // Logs the user's toString at error level under tag zzz before handing
                            // the object on.
                            Log.e("zzz",baseBean.getData().toString());
                            onUserListener.onSucc(baseBean.getData());
                        }else {
                            onUserListener.onFail(info);
                        }
                    } catch (JSONException e) {
                        // A malformed body, or one lacking status or info, is only printed, and
                        // the listener gets no call.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // This path only logs, and onFail is not called, so the caller gets no callback
                // after a request error.
                if (e instanceof SocketTimeoutException){
                    Log.e("zzz","vvvvv");
                }
            }
        });

    }
}
