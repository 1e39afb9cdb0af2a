/*
 * Sends two message requests for a user and message type, and reports back through listeners.
 * getMsgInfo fetches a page of MessageInfoBean and gives onGet only the data list, while clear
 * posts a delete and gives back the server's info text. Both read status and info with org.json
 * after the inherited toUtf8, and treat status "200" as success. Both send request errors to
 * onFail. Each request carries its own OkGo tag, so a pending fetch or delete can be cancelled on
 * its own.
 */
package com.bridarex.fanseat.biz.sysbiz;

import android.util.Log;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.MessageInfoBean;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemBiz extends BaseBiz{


    /**
     * start and limit are posted under the names currentPage and pageSize, so a call with "1" and
     * "10" sends currentPage=1 and pageSize=10.
     */
    public void getMsgInfo(String user_id, String message_type, String start, String limit, final OnGetMsgInfo onGet){
        OkGo.post("https://www.app-host.example/app/index.php/Home/Moistpersonhall/getMessageInfo")
                .tag("msgInfoTag")
                .params("user_id",user_id)
                .params("message_type",message_type)
                .params("currentPage",start)
                .params("pageSize",limit)
        .execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Any other HTTP code ends here with no listener call.
                if(response.code()==200){
                    // The TypeToken keeps the generic type so that Gson builds an ArrayList of
                    // MessageInfoBean inside the BaseBean rather than plain maps.
                    Type type = new TypeToken<BaseBean<ArrayList<MessageInfoBean>>>(){}.getType();
                    String utf8 = toUtf8(s);
                    try {
                        final JSONObject json = new JSONObject(utf8);
                        final String status = json.getString("status");
                        final String info = json.getString("info");
                        if("200".equals(status)){

                            BaseBean<ArrayList<MessageInfoBean>> messageInfoBeans = gson.fromJson(utf8, type);
                            // Only the list from getData is passed on, and the wrapper is dropped
                            // here.
                            ArrayList<MessageInfoBean> data = messageInfoBeans.getData();
                            onGet.onSucc(data);
                        }else {
                            onGet.onFail(info);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not JSON, or that lacks status or info, reaches onFail
                        // with the exception message.
                        onGet.onFail(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // OkGo's default error handling runs first. The listener then gets e.getMessage(),
                // which can be null, and String.valueOf makes the log line read "null" in that
                // case.
                super.onError(call, response, e);
                onGet.onFail(e.getMessage());
                Log.e("zzz",String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * onSucc here takes the server's info string, since the delete's answer is read for status and
     * info only and nothing is unwrapped.
     */
    public void clear(String user_id,String message_type,final OnGetMsgListener onGet){
        OkGo.post("https://www.app-host.example/app/index.php/Home/Moistpersonhall/delMessageInfo")
                .tag("clearTag")
                .params("user_id",user_id)
                .params("message_type",message_type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Of the answers, only an HTTP 200 with both status and info present
                        // reaches onGet.
                        if(response.code()==200){
                            String utf8 = toUtf8(s);
                            try {
                                final JSONObject json = new JSONObject(utf8);
                                final String status = json.getString("status");
                                final String info = json.getString("info");
                                if("200".equals(status)){
                                    onGet.onSucc(info);
                                }else {
                                    onGet.onFail(info);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onGet.onFail(e.getMessage());
                        Log.e("zzz",String.valueOf(e.getMessage()));
                    }
                });
    }


}
