/*
 * Publishes an auction listing and loads a list of activity entries from the server. issue posts
 * the listing fields and reports the server's info text as success or failure. getAcitivity posts
 * a request with no parameters, deserializes the data array with the gson field from BaseBiz, and
 * splits it into two parallel arrays through getType and getId. Position i in the names array
 * matches position i in the ids array, because both loops walk the same list in the same order.
 */
package com.bridarex.fanseat.biz.mineauctionbiz;

import android.util.Log;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.GetAcitivityBean;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MineAuctionBiz extends BaseBiz {
    /**
     * All values, including prices and the start time, are sent unchanged as strings, and the
     * server decides how to interpret them.
     */
    public void issue(String user_id, String bidder_img, String bidder_video, String bidder_start_price, String bidder_residence_price
            , String bidder_city, String bidder_city_code, String bidder_start_time,String activity_id, final OnGetMsgListener onGetMsgListener) {
        PostRequest post = OkGo.<String>post("https://www.seat-app.example/app/index.php/Home/Bidder/publish")
                .tag("publishTag")
                .params("user_id", user_id)
                .params("bidder_img", bidder_img)
                .params("bidder_video", bidder_video)
                .params("bidder_start_price", bidder_start_price)
                .params("bidder_residence_price", bidder_residence_price)
                .params("bidder_city", bidder_city)
                .params("bidder_city_code", bidder_city_code)
                .params("bidder_start_time", bidder_start_time)
                .params("activity_id", activity_id);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only status "200" counts as success; any other status passes info to onFail, and
                // a non-200 HTTP code calls neither method.
                if (response.code()==200){
                    String utf8 = toUtf8(s);
                    try {
                        JSONObject jsonObject = new JSONObject(utf8);
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
                        if ("200".equals(status)){
                            onGetMsgListener.onSucc(info);
                        }else onGetMsgListener.onFail(info);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 获取拍卖活动类型
     */
    public void getAcitivity(final OnGetActivityType onGetActivityType) {
        // The request carries no parameters; only the tag is set.
        PostRequest post = OkGo.<String>post("https://www.seat-app.example/app/index.php/Home/Bidder/getActivity")
                .tag("getActivityTag");
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {
                    String utf8 = toUtf8(s);
                    try {
                        JSONObject jsonObject = new JSONObject(utf8);
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
                        if ("200".equals(status)) {
                            // The TypeToken is built only on the success path, because the data
                            // field is read only then.
                            Type type = new TypeToken<BaseBean<ArrayList<GetAcitivityBean>>>() {
                            }.getType();
                            BaseBean<ArrayList<GetAcitivityBean>> baseBean = gson.fromJson(utf8, type);
                            // Example: data [{name "A", id "5"}, {name "B", id "7"}] gives types
                            // ["A","B"] and id ["5","7"], so a chosen index finds its matching id.
                            String[] types = getType(baseBean.getData());
                            String[] id = getId(baseBean.getData());
                            onGetActivityType.onSucc(types,id);
                        }else onGetActivityType.onFail(info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e("zzz", String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * Copies each activity name into a new array of the same length; an empty list yields a
     * zero-length array.
     */
    public String[] getType(ArrayList<GetAcitivityBean> activities) {
        String[] types = new String[activities.size()];
        for (int i = 0; i < activities.size(); i++) {
            types[i] = activities.get(i).getActivity_name();
        }

        return types;
    }
    /**
     * Mirrors getType but copies activity ids, keeping the same order so the indexes stay aligned
     * with the names.
     */
    public String[] getId(ArrayList<GetAcitivityBean> activities) {
        String[] ids = new String[activities.size()];
        for (int i = 0; i < activities.size(); i++) {
            ids[i] = activities.get(i).getActivity_id();
        }

        return ids;
    }
}
