/*
 * Posts a star search to the server with a name and paging values, and hands the result to a
 * StarCoolListener. The answer body goes through the inherited toUtf8 and is read once with
 * org.json for its status and info. Only when status is "200" is the same text parsed again with
 * the inherited gson into a BaseBean holding a list of SearchNameBean.
 */
package com.bridarex.fanseat.biz.starcoolbiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SearchNameBean;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *明星列表获取
 */

public class StarCoolBiz extends BaseBiz {



    public void getStarCoolList(String user_truename, String currentPage, String pageSize, final StarCoolListener starCoolListener){

        OkGo.post("https://www.app-host.example/app/index.php/Home/Star/getStarList")

                .params("user_truename",user_truename)
                .params("currentPage",currentPage)
                .params("pageSize",pageSize)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                       if(response.code()==200){
                           // An anonymous TypeToken subclass keeps the full generic type
                           // BaseBean<List<SearchNameBean>>, which a class literal would lose to
                           // erasure, so Gson builds the list items as SearchNameBean.
                           Type type = new TypeToken<BaseBean<List<SearchNameBean>>>(){}.getType();
                           String utf8 = toUtf8(s);

                           try {
                               final JSONObject json = new JSONObject(utf8);
                               // getString throws JSONException when a key is absent, so both
                               // status and info must be present before either listener method
                               // runs.
                               final String status = json.getString("status");
                               final String info = json.getString("info");
                               if("200".equals(status)){

                                   BaseBean<List<SearchNameBean>> searchNameBeans = gson.fromJson(utf8, type);
                                   starCoolListener.onSucc(searchNameBeans);
                               }else {
                                   starCoolListener.onFail(info);

                               }
                           } catch (JSONException e) {
                               e.printStackTrace();
                           }


                       }
                    }
                });

    }

}
