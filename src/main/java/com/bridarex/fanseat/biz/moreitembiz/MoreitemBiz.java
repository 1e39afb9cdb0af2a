/*
 * Requests one page of star-shop items for a user by posting user_id, currentPage and pageSize to
 * getMoreStarShop, then hands the result to a MoreitemListener. On HTTP 200 with status "200",
 * onSucc gets the whole BaseBean<MoreitemBean> envelope, not just its data. Other statuses send
 * info to onFail.
 */
package com.bridarex.fanseat.biz.moreitembiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.MoreitemBean;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreitemBiz extends BaseBiz {

    public void getMoreitems(String user_id, String currentPage, String pageSize, final MoreitemListener listener){

        PostRequest postRequest= OkGo.post("https://www.backend.example/app/index.php/Home/Around/getMoreStarShop")
                .tag(this)
                .params("user_id",user_id)
                .params("currentPage",currentPage)
                .params("pageSize",pageSize);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Non-200 HTTP codes, and JSONExceptions below, end without any listener call, so
                // callers must not expect a callback every time.
                if(response.code() == 200){
                    Type type=new TypeToken<BaseBean<MoreitemBean>>() {}.getType();
                    s = toUtf8(s);
                    try {
                        JSONObject jo=new JSONObject(s);
                        String status = jo.getString("status");
                        String info = jo.getString("info");

                        if ("200".equals(status)){
                            BaseBean<MoreitemBean> baseBean = gson.fromJson(s, type);
                            listener.onSucc(baseBean);
                        }else {
                            listener.onFail(info);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
