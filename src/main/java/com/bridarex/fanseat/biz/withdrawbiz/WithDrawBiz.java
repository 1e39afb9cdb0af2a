/*
 * Posts a cash withdrawal or a pay password check for a user to the server. Each call sends its
 * fields as form parameters and runs the answer through the inherited toUtf8. It then reads status
 * and info with org.json, and only status "200" counts as success. Each request has its own OkGo
 * tag, so a pending withdrawal and a pending check can be cancelled apart.
 */
package com.bridarex.fanseat.biz.withdrawbiz;

import android.util.Log;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the withdrawal and pay password calls. Both report through OnGetMsgListener with the
 * server's info text on either outcome, or with the message of a failed request.
 */
public class WithDrawBiz extends BaseBiz{


    /**
     * All seven string arguments are posted unchanged under the field names shown, the pay
     * password among them. No value, such as an amount of "100.00", is checked or converted here.
     */
    public void getCash(String user_id, String cash_price, String cash_name, String cash_bank_no,
                        String cash_bank_name, String cash_bank_zhi_name, String user_pay_pwd,
                        final OnGetMsgListener onGet) {
        OkGo.post("https://www.app-host.example/app/index.php/Home/User/Cash")
                .tag("cashTag")
                .params("user_id",user_id)
                .params("cash_price",cash_price)
                .params("cash_name",cash_name)
                .params("cash_bank_no",cash_bank_no)
                .params("cash_bank_name",cash_bank_name)
                .params("cash_bank_zhi_name",cash_bank_zhi_name)
                .params("user_pay_pwd",user_pay_pwd)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if(response.code()==200){
                            String utf8 = toUtf8(s);
                            try {
                                JSONObject json = new JSONObject(utf8);
                                String status = json.getString("status");
                                // getString throws when a key is missing, so an answer that has
                                // status but no info goes to the catch below rather than to either
                                // outcome branch.
                                String info = json.getString("info");

                                if("200".equals(status)){
                                    onGet.onSucc(info);
                                }else {
                                    onGet.onFail(info);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Here a parse failure still reaches the listener, with the
                                // exception's message as the text.
                                onGet.onFail(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // OkGo's own error handling runs first. Then e.getMessage(), possibly
                        // null, goes to onFail, and String.valueOf makes the log line read "null"
                        // in that case.
                        super.onError(call, response, e);
                        onGet.onFail(e.getMessage());
                        Log.e("zzz",String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * Only the user id and pay password are posted. Status "200" goes to onSucc with the server's
     * info text, and any other status goes to onFail with it.
     */
    public void check(String user_id, String user_pay_pwd, final OnGetMsgListener onGet) {
        OkGo.post("https://www.app-host.example/app/index.php/Home/User/chekcUserPayPwd")
                .tag("checkTag")
                .params("user_id",user_id)
                .params("user_pay_pwd",user_pay_pwd)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Of the answers, only an HTTP 200 with both status and info present
                        // reaches onGet.
                        if(response.code()==200){
                            String utf8 = toUtf8(s);
                            try {
                                JSONObject json = new JSONObject(utf8);
                                String status = json.getString("status");
                                String info = json.getString("info");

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
