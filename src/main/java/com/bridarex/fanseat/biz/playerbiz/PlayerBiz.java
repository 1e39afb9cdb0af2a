/*
 * Handles player-side requests to the Moistpersonhall endpoints. getBidderData and getOfferPrice
 * post the same parameters to the same URLs as ItemPlayerBiz and handle responses the same way.
 * getPlayerSlideRemits adds a paged remittance lookup. Each call runs asynchronously through OkGo:
 * on HTTP 200 the body passes through the inherited toUtf8, org.json reads status and info, and
 * only status "200" leads to the success callback. Remittance lookups also report JSON and request
 * errors to onFail, while the other two methods send no callback for them.
 */
package com.bridarex.fanseat.biz.playerbiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.bean.SlideRemitsBean;
import com.bridarex.fanseat.biz.starbiz.SlideRemitsListener;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投球的业务模型处理
 */

public class PlayerBiz extends BaseBiz {

    public void getBidderData(String bidder_id, String user_id, final PlayerListener playerListener) {

        PostRequest request = OkGo.post("https://www.backend.example/app/index.php/Home/Moistpersonhall/getMoistListById")
                .tag(this)
                .params("bidder_id", bidder_id)
                .params("user_id", user_id);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Other HTTP codes reaching onSuccess skip both listener methods.
                if (response.code() == 200) {
                    // The anonymous TypeToken subclass captures BaseBean<PlayerBean> at runtime,
                    // so gson fills data as a PlayerBean.
                    Type type = new TypeToken<BaseBean<PlayerBean>>() {
                    }.getType();
                    s = toUtf8(s);
                    try {
                        JSONObject jo = new JSONObject(s);
                        String status = jo.getString("status");
                        String info = jo.getString("info");
                        if ("200".equals(status)) {
                            // gson parses the body a second time, and only after status has been
                            // checked, so error bodies never need the PlayerBean shape.
                            BaseBean<PlayerBean> baseBean = gson.fromJson(s, type);
                            playerListener.onSucc(baseBean.getData());
                        } else {
                            playerListener.onFail(info);
                        }
                    } catch (JSONException e) {
                        // A malformed body, or one without status or info, is only printed, and
                        // playerListener gets no call.
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    public void getOfferPrice(String bidder_id, String user_id, String offer_price, final OfferPriceListener offerPriceListener) {

        // Unlike getBidderData, this request carries no tag, so cancelling this object's tag
        // leaves it running.
        PostRequest postRequest = OkGo.post("https://www.backend.example/app/index.php/Home/Moistpersonhall/offerPrice")
                .params("bidder_id", bidder_id)
                .params("user_id", user_id)
                .params("offer_price", offer_price);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {
                    s = toUtf8(s);
                    try {
                        JSONObject jo = new JSONObject(s);
                        String status = jo.getString("status");
                        String info = jo.getString("info");
                        // On status "200" the server's info text itself is the success payload.
                        // For example, {"status":"200","info":"ok"} calls onPriceSucc("ok").
                        if ("200".equals(status)) {
                            offerPriceListener.onPriceSucc(info);
                        } else {
                            offerPriceListener.onPriceFail(info);
                        }
                    } catch (JSONException e) {
                        // Parse failures end here, and offerPriceListener is not called.
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    //获取汇款信息
    public void getPlayerSlideRemits(String bidder_id, String user_id, String activity_id, String currentPage, String pageSize,String name, final SlideRemitsListener slideRemitsListener) {
        // All six values go out unchanged as form string parameters, with no tag and no local
        // checks on currentPage or pageSize.
        PostRequest postRequest=OkGo.post("https://www.backend.example/app/index.php/Home/Moistpersonhall/slideRemits")
                .params("bidder_id",bidder_id)
                .params("user_id",user_id)
                .params("activity_id",activity_id)
                .params("currentPage",currentPage)
                .params("pageSize",pageSize)
                .params("name",name);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Non-200 HTTP codes reaching onSuccess still produce no callback here.
                if(response.code() == 200){
                    // The list type token makes gson build SlideRemitsBean elements rather than
                    // generic maps.
                    Type type=new TypeToken<BaseBean<List<SlideRemitsBean>>>() {}.getType();
                    s = toUtf8(s);
                    try {
                        JSONObject jo = new JSONObject(s);
                        String status = jo.getString("status");
                        // A missing info key throws here and goes to onFail.
                        String info = jo.getString("info");
                        if ("200".equals(status)){
                            BaseBean<List<SlideRemitsBean>> baseBean = gson.fromJson(s, type);
                            // The full envelope goes to the listener, so it can read fields beside
                            // data.
                            slideRemitsListener.onSucc(baseBean);
                        }else {
                            slideRemitsListener.onFail(info);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unlike the other two methods, a parse error here still ends in onFail,
                        // carrying the exception message rather than a server info text.
                        slideRemitsListener.onFail(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network failures and timeouts also reach onFail with the exception's message,
                // which can be null.
                slideRemitsListener.onFail(e.getMessage());
            }
        });
    }

}
