/*
 * Posts a deposit payment request with a bidder id, a user id and a chosen pay type, then reports
 * the outcome to a PayListener. Status "200" passes the response body to onPaySucc. Any other
 * status, a JSON parse failure or a network error goes to onPayFail.
 */
package com.bridarex.fanseat.biz.marginbiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MarginBiz extends BaseBiz {
    public void getPayDeposit(String bidder_id,String user_id,final String pay_type,final PayListener payListener) {
        // Tagging with this instance ties the request to this MarginBiz object, so cancelling by
        // that tag stops it.
        PostRequest post = OkGo.<String>post("https://www.seat-app.example/app/index.php/Home/Moistpersonhall/payDeposit")
                .tag(this)
                .params("bidder_id", bidder_id)
                .params("user_id", user_id)
                .params("pay_type", pay_type);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200){
                    try {
                        JSONObject jsonObject = new JSONObject(toUtf8(s));
                        if ("200".equals(jsonObject.getString("status"))) {
                            // The unconverted body s is forwarded here, not the toUtf8 text that
                            // was used for parsing.
                            payListener.onPaySucc(s);
                        } else {
                            payListener.onPayFail(jsonObject.getString("info"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        payListener.onPayFail(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                payListener.onPayFail(e.getMessage());
            }
        });
    }
}
