/*
 * Fetches one page of the user's income records from the server and hands them to an
 * OnIncomeListener. getIncome posts the user id and paging values, and its asynchronous callback
 * checks the HTTP code, reads the JSON status and info fields, and deserializes the body into a
 * list through the gson field from BaseBiz only when status is "200". A non-empty list goes to
 * onSucc, while an empty list or any other status goes to onFail.
 */
package com.bridarex.fanseat.biz.incomebiz;

import android.util.Log;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.IncomeBean;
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

public class IncomeBiz extends BaseBiz {
    /**
     * currentPage and pageSize are sent as strings exactly as given, so the caller decides how
     * pages are numbered.
     */
    public void getIncome(String user_id, String currentPage, String pageSize, final OnIncomeListener onGet) {
        PostRequest post = OkGo.<String>post("https://www.seat-app.example/app/index.php/Home/User/IncomeInfo")
                .tag("incomeTag")
                .params("user_id", user_id)
                .params("currentPage", currentPage)
                .params("pageSize", pageSize);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code()==200){
                    Type type = new TypeToken<BaseBean<ArrayList<IncomeBean>>>() {
                    }.getType();
                    String utf8 = toUtf8(s);
                    try {
                        JSONObject jsonObject = new JSONObject(utf8);
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
                        if ("200".equals(status)){
                            BaseBean<ArrayList<IncomeBean>> baseBean = gson.fromJson(utf8,type);
                            ArrayList<IncomeBean> incomeBeen = baseBean.getData();
                            // An empty page is reported through onFail with a fixed message, so
                            // onSucc never receives an empty list.
                            if (incomeBeen.size()>0){
                                onGet.onSucc(incomeBeen);
                            }else onGet.onFail("暂无数据");
                        }else onGet.onFail(info);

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
}
