/*
 * Makes two asynchronous calls to Moistpersonhall endpoints keyed by bidder_id and user_id.
 * getBidderData fetches one PlayerBean through getMoistListById, and getOfferPrice submits an
 * offer_price to offerPrice. Both act only on HTTP 200 and read status and info with org.json
 * first. They call the success method when status is "200", and otherwise the failure method with
 * info. JSON errors are only printed, and no onError is overridden, so neither case reaches a
 * listener.
 */
package com.bridarex.fanseat.biz.playerbiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PlayerBean;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *
 * 投球的业务模型处理
 * */

public class ItemPlayerBiz extends BaseBiz {
    public void getBidderData(String bidder_id, String user_id, final PlayerListener playerListener){
        PostRequest request=OkGo.post("https://www.backend.example/app/index.php/Home/Moistpersonhall/getMoistListById")
                .tag(this)
                .params("bidder_id",bidder_id)
                .params("user_id",user_id);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Other HTTP codes reaching onSuccess call neither listener method.
                if(response.code()==200){
                    Type type=new TypeToken<BaseBean<PlayerBean>>(){}.getType();
                    s = toUtf8(s);
                    try {
                        JSONObject jo=new JSONObject(s);
                        String status = jo.getString("status");
                        String info = jo.getString("info");
                        if ("200".equals(status)){
                            // gson runs only after the status check, so a failing response never
                            // has to match the PlayerBean shape.
                            BaseBean<PlayerBean> baseBean=gson.fromJson(s,type);
                            playerListener.onSucc(baseBean.getData());
                        }else {
                            playerListener.onFail(info);
                        }
                    } catch (JSONException e) {
                        // A malformed body, or one without status or info, is only printed, and
                        // playerListener is not told.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void getOfferPrice(String bidder_id, String user_id, String offer_price, final OfferPriceListener offerPriceListener){
        // No tag is set, so this request is not cancelled together with requests tagged by this
        // object.
        PostRequest postRequest=OkGo.post("https://www.backend.example/app/index.php/Home/Moistpersonhall/offerPrice")
                .params("bidder_id",bidder_id)
                .params("user_id",user_id)
                .params("offer_price",offer_price);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if(response.code() == 200){
                    // No TypeToken is needed because only status and info are used. For example,
                    // {"status":"200","info":"ok"} calls onPriceSucc("ok").
                    s = toUtf8(s);
                    try {
                        JSONObject jo = new JSONObject(s);
                        String status = jo.getString("status");
                        String info = jo.getString("info");
                        if ("200".equals(status)){
                            offerPriceListener.onPriceSucc(info);
                        }else {
                            offerPriceListener.onPriceFail(info);
                        }
                    } catch (JSONException e) {
                        // Parse failures stop here without calling offerPriceListener.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
