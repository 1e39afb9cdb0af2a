/*
 * Fetches two lists from the backend over OkGo POST requests: a list filtered by city code and
 * type, and the carousel banner list. Both methods follow the same flow. On HTTP 200 the body goes
 * through toUtf8, and org.json reads its status and info fields. Only when status equals "200" is
 * the whole body mapped by the inherited gson into a BaseBean holding a list; any other status
 * hands info to the listener's fail method. Results arrive asynchronously through the listener
 * passed to each call.
 */
package com.bridarex.fanseat.biz.sensationbiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BannerBean;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SensationBean;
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

public class SensationBiz extends BaseBiz{


    /**
     * 获取网红列表接口
     * @param city_code
     * @param type
     */
    public void post(String city_code, String type, final SensationListener listener) {
        // Tagging with this instance puts both requests of one object under one OkGo tag, so they
        // can be cancelled together.
        PostRequest stringPostRequest = OkGo.post("https://api.example/app/index.php/Home/Moistpersonhall/getMoistList")
                .tag(this)
                .params("bidder_city_code",city_code)
                .params("bidder_type",type);

        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                int code = response.code();
                if (code == 200) {
                    // TypeToken keeps the generic element type at runtime; with a plain
                    // BaseBean.class, Gson would build the list items as untyped maps instead of
                    // SensationBean objects.
                    Type listType = new TypeToken<BaseBean<List<SensationBean>>>(){}.getType();
                    String utf8 = toUtf8(s);
                    try {
                        JSONObject jsonObject = new JSONObject(utf8);
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
                        // org.json getString turns a numeric status into text, so both 200 and
                        // "200" in the body take this branch. The info field must also be present,
                        // or the lookup above throws before any listener call.
                        if ("200".equals(status)) {
                            BaseBean<List<SensationBean>> baseBean = gson.fromJson(utf8,listType);
                            listener.onSucc(baseBean);
                        } else {
                            listener.onFail(info);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取轮播图数据接口
     */

    public void getBanner(final BannerListener bannerListener){
        PostRequest stringPostRequest = OkGo.post("https://api.example/app/index.php/Home/Carousel/getCarousel").tag(this);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                int code = response.code();
                if (code == 200) {
                    Type type = new TypeToken<BaseBean<List<BannerBean>>>(){}.getType();
                    String utf8 = toUtf8(s);
                    try {
                        JSONObject jsonObject = new JSONObject(utf8);
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
                        if ("200".equals(status)) {
                            BaseBean<List<BannerBean>> listBaseBean = gson.fromJson(utf8,type);
                             bannerListener.onBannerSucc(listBaseBean);
                        } else {
                            bannerListener.onBannerFail(info);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }
}
