/*
 * Posts a remittance record for a bidder and user with a payment type and serial number, and tells
 * a TransferListener whether the server accepted it. The answer goes through the inherited toUtf8
 * and is read with org.json. Status "200" calls onPaySucc with no data, and any other status calls
 * onPayFail with the info text.
 */
package com.bridarex.fanseat.biz.transferbiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.UserBean;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 支付汇款
 */
public class TransferBiz extends BaseBiz{


    public  void  postMoistpersonhall(String bidder_id, String user_id, String remits_type, String remits_serial_number, final TransferListener transferListener){


        OkGo.post("https://www.app-host.example/app/index.php/Home/Moistpersonhall/remits")


                .tag(this)
                .params("bidder_id",bidder_id)
                .params("user_id",user_id)
                .params("remits_type",remits_type)
                .params("remits_serial_number",remits_serial_number)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if(response.code()==200){
                            new TypeToken<BaseBean<UserBean>>(){}.getType();
                            String s1 = toUtf8(s);
                            try {
                                JSONObject json = new JSONObject(s1);
                                String status = json.getString("status");
                                // info is read before the status check, so an answer missing info
                                // fails as JSON even when status is "200".
                                String info = json.getString("info");

                                if ("200".equals(status)) {

                                    transferListener.onPaySucc();


                                } else {
                                    transferListener.onPayFail(info);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

}
