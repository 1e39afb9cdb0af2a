/*
 * Sends the same item-data and bid requests as CommodityBiz, with identical URLs, parameters and
 * reply handling, but has no slide-remits call. Each reply counts only with HTTP 200 and a status
 * field of "200". Otherwise the info text goes to the failure callback, and a malformed body
 * reaches neither callback. The gson instance and toUtf8 come from BaseBiz.
 */
package com.bridarex.fanseat.biz.commoditybiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.biz.playerbiz.OfferPriceListener;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemCommodityBiz extends BaseBiz {

    /**
     * The listener gets baseBean.getData(), so a success reply with no data field calls onSucc
     * with null.
     */
    public void getCommodityData(String bidder_id, String user_id, final CommodityListener commodityListener) {
        // The tag is this ItemCommodityBiz object, so cancelling by a CommodityBiz tag does not
        // stop this request.
        OkGo.<String>post("https://api.example/app/index.php/Home/Around/getGoodsAuction")
                .tag(this)
                .params("bidder_id",bidder_id)
                .params("user_id",user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (response.code() == 200) {
                            // The type token is built before parsing so Gson can resolve the
                            // nested PlayerBean.
                            Type type = new TypeToken<BaseBean<PlayerBean>>() {
                            }.getType();
                            String result = toUtf8(s);
                            try {
                                // Status and info are read before Gson runs, so failure replies
                                // need no valid data.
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
                                // Missing status or info fields also land here, and no callback
                                // fires.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //出价
    public void getOfferPrice(String bidder_id, String user_id, String offer_price, final OfferPriceListener offerPriceListener) {
        // This request is untagged, so it cannot be cancelled by this object's tag.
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
                            // Success and failure both carry only the server's info text.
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
}
