/*
 * Serves a detail screen through three independent POST requests: loading one bidder's info for a
 * user, submitting a price offer, and paging the remit list. Each request checks HTTP 200, runs
 * the body through toUtf8 and reads status and info with org.json before choosing between the
 * listener's success and failure methods. They differ in what they hand back: the inner data
 * object, only the info text, or the whole mapped BaseBean. Only the remit list also reports parse
 * and transport errors.
 */
package com.bridarex.fanseat.biz.starbiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.bean.SlideRemitsBean;
import com.bridarex.fanseat.biz.playerbiz.OfferPriceListener;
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

public class StarBiz extends BaseBiz{
    public void getStarData(String user_id, String bidder_id, final StarListener starListener) {
        // Only this request in the class carries a tag, so it alone can be cancelled through the
        // object's tag.
        PostRequest stringPostRequest = OkGo.post("https://api.example/app/index.php/Home/Star/getStarInfo")
                .tag(this)
                .params("user_id",user_id)
                .params("bidder_id",bidder_id);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                int code = response.code();
                if (code == 200) {
                    Type type = new TypeToken<BaseBean<PlayerBean>>(){}.getType();
                    String utf8 = toUtf8(s);
                    try {
                        JSONObject jsonObject = new JSONObject(utf8);
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
                        if ("200".equals(status)) {
                            BaseBean<PlayerBean> baseBean = gson.fromJson(utf8,type);
                            // The wrapper is unpacked here, so StarListener receives just the
                            // PlayerBean from the data field, which Gson leaves null if the body
                            // has none.
                            starListener.onSucc(baseBean.getData());
                        } else {
                            starListener.onFail(info);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
    /**
     * Submits an offer for a bidder. There is no typed result, so no TypeToken is built and the
     * listener only sees info text.
     */
    public void getOfferPrice(String bidder_id, String user_id, String offer_price, final OfferPriceListener offerPriceListener) {
        PostRequest stringPostRequest = OkGo.post("https://api.example/app/index.php/Home/Moistpersonhall/offerPrice")
                .params("bidder_id",bidder_id)
                .params("user_id",user_id)
                .params("offer_price",offer_price);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                int code = response.code();
                if (code == 200) {
                    String utf8 = toUtf8(s);
                    try {
                        JSONObject jsonObject = new JSONObject(utf8);
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
                        // Both outcomes pass info, so a caller tells an accepted offer from a
                        // rejected one only by which method fires; status "200" sends its info to
                        // onPriceSucc.
                        if ("200".equals(status)) {
                            offerPriceListener.onPriceSucc(info);
                        } else {
                            offerPriceListener.onPriceFail(info);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * currentPage and pageSize are sent as given, so the caller keeps track of which page comes
     * next.
     */
    public void getSlideRemits(String bidder_id, String user_id, String activity_id, String currentPage, String pageSize, final SlideRemitsListener slideRemitsListener) {
        PostRequest stringPostRequest = OkGo.post("https://api.example/app/index.php/Home/Moistpersonhall/slideRemits")
                .params("bidder_id", bidder_id)
                .params("user_id", user_id)
                .params("activity_id",activity_id)
                .params("currentPage",currentPage)
                .params("pageSize",pageSize);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                int code = response.code();
                if (code == 200) {
                    Type type = new TypeToken<BaseBean<List<SlideRemitsBean>>>(){}.getType();
                    String utf8 = toUtf8(s);
                    try {
                        JSONObject jsonObject = new JSONObject(utf8);
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
                        if ("200".equals(status)) {
                            BaseBean<List<SlideRemitsBean>> baseBean = gson.fromJson(utf8,type);
                            slideRemitsListener.onSucc(baseBean);
                        } else {
                            slideRemitsListener.onFail(info);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                        // Unlike the other two methods here, a body that fails to parse or lacks
                        // status or info still reaches the listener, with the exception's message.
                        slideRemitsListener.onFail(e.getMessage());
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                slideRemitsListener.onFail(e.getMessage());
            }
        });
    }

}
