/*
 * Sends a request to change a user's pay password and reports the outcome through
 * OnGetMsgListener. amend posts its four arguments as form fields asynchronously, then routes the
 * reply. A JSON status of "200" goes to onSucc with the server's info text. Any other status, or
 * an unreadable body, goes to onFail. A request error goes to onFail with the exception message.
 */
package com.bridarex.fanseat.biz.amendbiz;

import android.util.Log;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AmendBiz extends BaseBiz{
    public void amend(String user_id,String user_device,String user_pay_old_pwd,String user_pay_new_pwd,final OnGetMsgListener onGet){
        // The amendPay tag lets a caller cancel this pending request through OkGo by tag.
        OkGo.post("https://www.bidding-app.example/app/index.php/Home/User/updateUserPayPwd")
                .tag("amendPay")
                .params("user_id", user_id)
                .params("user_device", user_device)
                .params("user_pay_old_pwd", user_pay_old_pwd)
                .params("user_pay_new_pwd", user_pay_new_pwd)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Any HTTP code other than 200 calls neither onSucc nor onFail.
                        if (response.code() == 200) {
                            String netData = toUtf8(s);
                            try {
                                JSONObject jsonObject = new JSONObject(netData);
                                // getString throws JSONException when a key is missing, and both
                                // keys are read before the status check, so a "200" reply without
                                // info still ends in onFail.
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");
                                if ("200".equals(status)) {
                                    onGet.onSucc(info);
                                } else {
                                    onGet.onFail(info);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onGet.onFail(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // e.getMessage() may be null; the listener receives that null as is, while
                        // String.valueOf makes the log line read "null" instead.
                        super.onError(call, response, e);
                        onGet.onFail(e.getMessage());
                        Log.e("zzz", String.valueOf(e.getMessage()));
                    }
                });
    }
}
