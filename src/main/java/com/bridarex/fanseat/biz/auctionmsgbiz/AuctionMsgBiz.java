/*
 * Wraps three POST requests about bid items and hands each result to a listener. getAuctionMsg and
 * getFairMsg share one flow. On HTTP 200 the body goes through toUtf8, and status and info are
 * read with org.json. Only a "200" status triggers the full Gson parse into
 * BaseBean<PublishInfoBean>, whose data is passed to OnPublishInfo.onSucc. getPay instead reports
 * through OnGetMsgListener. Each request carries its own OkGo tag, and every outcome arrives
 * asynchronously in the callbacks.
 */
package com.bridarex.fanseat.biz.auctionmsgbiz;

import android.util.Log;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PublishInfoBean;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AuctionMsgBiz extends BaseBiz {
    /**
     * Looks up the item with the given bidder_id. The Gson parse runs only after the status check,
     * so a failed reply never has to match PublishInfoBean's shape.
     */
    public void getAuctionMsg(String bidder_id, final OnPublishInfo onPublishInfo){
        OkGo.post("https://www.bidding-app.example/app/index.php/Home/Bidder/getMyPublishInfo")
                .tag("publishInfoTag")
                .params("bidder_id", bidder_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (response.code() == 200) {

                            // The anonymous TypeToken subclass keeps the generic argument at
                            // runtime, which Gson needs in order to build the data field as
                            // PublishInfoBean rather than as a map.
                            Type type = new TypeToken<BaseBean<PublishInfoBean>>() {
                            }.getType();
                            String netData = toUtf8(s);

                            try {

                                JSONObject jsonObject = new JSONObject(netData);
                                // getString also returns a numeric status 200 as the text "200",
                                // so the string comparison below matches either form.
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");

                                if ("200".equals(status)) {
                                    // Only JSONException is caught, so a Gson error while mapping
                                    // the body is not turned into onFail. If the body has no data
                                    // field, data is null and onSucc receives null.
                                    BaseBean<PublishInfoBean> publishInfoBeanBaseBean = gson.fromJson(netData, type);
                                    PublishInfoBean data = publishInfoBeanBaseBean.getData();
                                    onPublishInfo.onSucc(data);
                                } else {
                                    onPublishInfo.onFail(info);
                                }
                            } catch (JSONException e) {
                                // A body that does not parse is a failure; a non-200 code calls
                                // neither listener method.
                                e.printStackTrace();
                                onPublishInfo.onFail(e.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onPublishInfo.onFail(e.getMessage());
                        // The message may be null; String.valueOf keeps the log call from
                        // receiving a null message.
                        Log.e("zzz", String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * Same flow as getAuctionMsg, but for a bid the given user attends: it sends user_id as well
     * and uses the fairMsgTag tag, so it can be cancelled apart from the other lookup.
     */
    public void getFairMsg(String bidder_id, String user_id,final OnPublishInfo onPublishInfo){
        OkGo.post("https://www.bidding-app.example/app/index.php/Home/User/getAttendBidderInfo")
                .tag("fairMsgTag")
                .params("bidder_id", bidder_id)
                .params("user_id", user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (response.code() == 200) {

                            Type type = new TypeToken<BaseBean<PublishInfoBean>>() {
                            }.getType();
                            String netData = toUtf8(s);

                            try {

                                JSONObject jsonObject = new JSONObject(netData);
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");

                                // As in getAuctionMsg, info must be present even on success, or
                                // getString throws and the call ends in onFail.
                                if ("200".equals(status)) {
                                    BaseBean<PublishInfoBean> publishInfoBeanBaseBean = gson.fromJson(netData, type);
                                    PublishInfoBean data = publishInfoBeanBaseBean.getData();
                                    onPublishInfo.onSucc(data);
                                } else {
                                    onPublishInfo.onFail(info);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onPublishInfo.onFail(e.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onPublishInfo.onFail(e.getMessage());
                        Log.e("zzz", String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * Sends a payment for an item with the chosen pay_type. onSucc gets the whole answer of a
     * "200" status, onFail the server's info text or the error.
     */
    public void getPay(String bidder_id, String user_id, String offer_price, String pay_type, final OnGetMsgListener onGet){
        // balanceTag is this request's own tag, distinct from the two lookups, so cancelling one
        // of those does not cancel a payment.
        OkGo.post("https://www.bidding-app.example/app/index.php/Home/Moistpersonhall/payment")
                .tag("balanceTag")
                .params("bidder_id", bidder_id)
                .params("user_id",user_id)
                .params("offer_price",offer_price)
                .params("pay_type",pay_type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (response.code() == 200) {
                            try {
                                // The converted text is used only for parsing; onSucc below
                                // receives s as it arrived, not the toUtf8 result.
                                JSONObject jsonObject = new JSONObject(toUtf8(s));
                                if ("200".equals(jsonObject.getString("status"))) {
                                    onGet.onSucc(s);
                                } else {
                                    // Here info is read only on the failure branch, so a "200"
                                    // reply without info still reaches onSucc, unlike the two
                                    // lookups above.
                                    onGet.onFail(jsonObject.getString("info"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onGet.onFail(e.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Request failures land here and end in onFail with the exception message,
                        // which may be null.
                        onGet.onFail(e.getMessage());
                        Log.e("zzz", String.valueOf(e.getMessage()));
                    }
                });
    }
}
