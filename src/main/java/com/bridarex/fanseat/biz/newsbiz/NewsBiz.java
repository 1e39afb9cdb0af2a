/*
 * Loads the message list for a user from getMessageList and delivers it through OnGetNews. On HTTP
 * 200 with status "200", gson parses the body into BaseBean<ArrayList<MessageBean>> and only the
 * list goes to onSucc. Any other status, a JSON parse error, or a request error reaching onError
 * all end in onFail.
 */
package com.bridarex.fanseat.biz.newsbiz;

import android.util.Log;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.MessageBean;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsBiz extends BaseBiz {
    public void getMsgList(String user_id, final OnGetNews onGet){
        PostRequest request=OkGo.post("https://www.backend.example/app/index.php/Home/Moistpersonhall/getMessageList")
                .tag("msgListTag")
                .params("user_id",user_id);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Non-200 HTTP codes notify neither callback.
                if(response.code() == 200){
                    // The anonymous TypeToken subclass keeps the generic ArrayList<MessageBean>
                    // argument that erasure would drop, so gson builds MessageBean elements rather
                    // than maps.
                    Type type = new TypeToken<BaseBean<ArrayList<MessageBean>>>() {}.getType();
                    s = toUtf8(s);
                    try {
                        JSONObject jo = new JSONObject(s);
                        String status = jo.getString("status");
                        // info must be present even when status is "200", or the JSONException goes
                        // to onFail.
                        String info = jo.getString("info");
                        if ("200".equals(status)){
                            BaseBean<ArrayList<MessageBean>> baseBean = gson.fromJson(s, type);
                            ArrayList<MessageBean> data = baseBean.getData();
                            onGet.onSucc(data);
                        }else {
                            onGet.onFail(info);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Here onFail receives the parser's message, not a server info text, so
                        // the caller sees a technical string.
                        onGet.onFail(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Request failures such as timeouts also reach onFail, and e.getMessage() there
                // can be null.
                onGet.onFail(e.getMessage());
                // String.valueOf logs a null exception message as "null" instead of passing null
                // to Log.e.
                Log.e("zzz",String.valueOf(e.getMessage()));
            }
        });
    }
}
