/*
 * Requests one page of the extended list for an activity, with sort, sex, age, height, weight and
 * city filters sent as POST form fields. The reply is checked in the same order as the other biz
 * classes: first HTTP 200, then the status field of the toUtf8 text. Only after both checks is the
 * body mapped by Gson into a BaseBean of a SearchNameBean list and handed to the
 * SensationMoreListener.
 */
package com.bridarex.fanseat.biz.sensationbiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SearchNameBean;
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

public class SensationMoreBiz extends BaseBiz {
    public void getMoreMoistList(String activity_id, String currentPage, String pageSize,  String sort_type,
                                 String sex, String start_age, String end_age, String start_hight,
                                 String end_hight, String start_weight, String end_weight,String bidder_city_code, final SensationMoreListener
                                         listener){
        // Every argument is sent as a string form field under its own key, including currentPage
        // and pageSize, so the caller supplies paging values as text.
        PostRequest stringPostRequest = OkGo.post("https://api.example/app/index.php/Home/Moistpersonhall/getMoreMoistList")
                .params("activity_id",activity_id).params("currentPage",currentPage)
                .params("pageSize",pageSize).params("sort_type",sort_type)
                .params("sex",sex).params("start_age",start_age)
                .params("end_age",end_age).params("start_hight",start_hight)
                .params("end_hight",end_hight).params("start_weight",start_weight)
                .params("end_weight",end_weight).params("bidder_city_code",bidder_city_code)
                .tag(this);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                int code = response.code();
                if (code == 200) {
                    // The full generic type is built here so Gson creates SearchNameBean items
                    // rather than maps.
                    Type type = new TypeToken<BaseBean<List<SearchNameBean>>>(){}.getType();
                    String utf8 = toUtf8(s);
                    try {
                        JSONObject jsonObject = new JSONObject(utf8);
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
                        // Status is compared as text; a body whose status is not "200" sends only
                        // info to onFail, never the data.
                        if ("200".equals(status)) {
                         BaseBean<List<SearchNameBean>> baseBean = gson.fromJson(utf8,type);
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
}
