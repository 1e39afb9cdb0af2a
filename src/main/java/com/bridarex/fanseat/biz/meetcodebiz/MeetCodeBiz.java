/*
 * Submits a bidder id, a bidder code and a user id to the server and reports the result through
 * the four OnGetCode methods. The callback sorts outcomes by the JSON status: "200" goes to
 * onSucc, "213" to onFail, any other status to onOther, and OkGo network errors to onNetwork. Each
 * server-status result carries the info field.
 */
package com.bridarex.fanseat.biz.meetcodebiz;

import android.util.Log;

import com.bridarex.fanseat.base.BaseBiz;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetCodeBiz extends BaseBiz {
    public void authCode(String bidder_id, String bidder_code, String user_id,final OnGetCode onGet) {
        PostRequest post = OkGo.<String>post("https://www.seat-app.example/app/index.php/Home/Moistpersonhall/meetorder")
                .tag("authCodeTag")
                .params("bidder_id", bidder_id)
                .params("bidder_code", bidder_code)
                .params("user_id", user_id);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code()==200){
                    String utf8= toUtf8(s);
                    try {
                        JSONObject jsonObject = new JSONObject(utf8);
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
                        if ("200".equals(status)){
                            onGet.onSucc(info);
                        }else if ("213".equals(status)){
                            onGet.onFail(info);
                        }else onGet.onOther(info);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onGet.onNetwork(e.getMessage());
                Log.e("zzz", String.valueOf(e.getMessage()));
            }
        });
    }
}
