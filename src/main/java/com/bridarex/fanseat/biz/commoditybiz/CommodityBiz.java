/*
 * Sends three form-encoded POST requests through OkGo: fetching item data for a bidder and user,
 * placing a bid, and listing a page of slide remits. Each reply is turned into listener calls.
 * Every handler reads only an HTTP 200 reply, passes the body through toUtf8, and uses a
 * JSONObject to read status and info. Only a status of "200" leads to the success callback, after
 * a Gson parse where data is needed; any other status hands info to the failure callback.
 * Callbacks run after the method has returned.
 */
package com.bridarex.fanseat.biz.commoditybiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.bean.SlideRemitsBean;
import com.bridarex.fanseat.biz.playerbiz.OfferPriceListener;
import com.bridarex.fanseat.biz.starbiz.SlideRemitsListener;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityBiz extends BaseBiz {

    /**
     * Only the data field reaches the listener. For example,
     * {"status":"200","info":"ok","data":{...}} gives onSucc with that object, while
     * {"status":"500","info":"busy"} gives onFail("busy").
     */
    public void getCommodityData(String bidder_id, String user_id, final CommodityListener commodityListener) {
        // Tagging with this instance lets callers cancel the request through OkGo by that tag. The
        // other two methods here send untagged requests.
        OkGo.<String>post("https://api.example/app/index.php/Home/Around/getGoodsAuction")
                .tag(this)
                .params("bidder_id",bidder_id)
                .params("user_id",user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (response.code() == 200) {
                            // The anonymous TypeToken subclass keeps the generic argument at
                            // runtime, so Gson builds BaseBean<PlayerBean> rather than an untyped
                            // map.
                            Type type = new TypeToken<BaseBean<PlayerBean>>() {
                            }.getType();
                            String result = toUtf8(s);
                            try {
                                // Checking status with a JSONObject first means an error reply is
                                // handled without its data having to fit PlayerBean.
                                JSONObject jsonObject = new JSONObject(result);
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");
                                if ("200".equals(status)) {
                                    BaseBean<PlayerBean> baseBean = gson.fromJson(result, type);
                                    commodityListener.onSucc(baseBean.getData());
                                } else {
                                    commodityListener.onFail(info);
                                }

                            } catch (JSONException e) {
                                // A body that is not JSON, or that lacks status or info, stops
                                // here after the trace is printed, and neither listener method is
                                // called.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //出价
    public void getOfferPrice(String bidder_id, String user_id, String offer_price, final OfferPriceListener offerPriceListener) {
        // Both outcomes hand the server's info text to the listener, and no data is parsed.
        OkGo.<String>post("https://api.example/app/index.php/Home/Moistpersonhall/offerPrice").params("bidder_id",bidder_id).params("user_id",user_id)
                .params("offer_price",offer_price).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {
                    String result = toUtf8(s);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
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

    //有奖打赏列表
    public void getCommoditySlideRemits(String bidder_id, String user_id, String activity_id, String currentPage, String pageSize, String name, final SlideRemitsListener slideRemitsListener) {
        // Paging values are sent as strings. Unlike getCommodityData, success passes the whole
        // BaseBean, so the caller also sees status and info.
        OkGo.<String>post("https://api.example/app/index.php/Home/Moistpersonhall/slideRemits").params("bidder_id",bidder_id).params("user_id",user_id)
                .params("activity_id",activity_id).params("currentPage",currentPage).params("pageSize",pageSize)
                .params("name",name).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {
                    // The data field must be a JSON array or null for this Gson type to parse.
                    Type type = new TypeToken<BaseBean<List<SlideRemitsBean>>>(){}.getType();
                    String result = toUtf8(s);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
                        if ("200".equals(status)) {
                            BaseBean<List<SlideRemitsBean>> baseBean = gson.fromJson(result, type);
                            slideRemitsListener.onSucc(baseBean);
                        } else {
                            slideRemitsListener.onFail(info);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }
}
