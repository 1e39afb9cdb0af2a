/*
 * Runs three search requests against the app server: goods search by name, fetching search
 * history, and deleting search history. Each posts form fields through OkGo tagged with this
 * instance, checks for HTTP 200 and a JSON status of "200", then calls a PeripheralListener or
 * DeleteHistoryListener method. No onError is overridden, so transport failures never reach either
 * listener; callbacks fire only when a reply arrives.
 */
package com.bridarex.fanseat.biz.sensationbiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PeripheralsearchBean;
import com.bridarex.fanseat.bean.SearchHistoryBean;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PeripheralBiz extends BaseBiz {

    /**
     * Results and failures go to the searchName pair of PeripheralListener; the history pair is
     * not called.
     */
    public void searchName(String goods_name, String user_id,final PeripheralListener peripheralListener) {
        OkGo.<String>post("https://www.app-server.example/app/index.php/Home/Around/getGoods")
                .tag(this)
                .params("goods_name",goods_name)
                .params("user_id",user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        int code = response.code();
                        // Any other HTTP code ends without a callback.
                        if (code == 200){

                            // The TypeToken carries the list element type so Gson builds
                            // PeripheralsearchBean items.
                            Type type = new TypeToken<BaseBean<List<PeripheralsearchBean>>>() {
                            }.getType();
                            String utf8 = toUtf8(s);

                            try {
                                JSONObject jsonObject = new JSONObject(utf8);
                                String status = jsonObject.getString("status");
                                // getString throws if status or info is absent, which sends
                                // control to the catch below.
                                String info = jsonObject.getString("info");

                                if ("200".equals(status)){

                                    BaseBean<List<PeripheralsearchBean>> listBaseBean = gson.fromJson(utf8, type);

                                    // The whole BaseBean wrapper is handed over, so the listener
                                    // can read info as well as the data list.
                                    peripheralListener.searchNameSucc(listBaseBean);
                                }else {
                                    peripheralListener.searchNameFail(info);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Unlike SearchBiz, a JSON failure here is reported to the
                                // listener with the exception message, which may be null.
                                peripheralListener.searchNameFail(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Uses the same history endpoint as SearchBiz.searchHistory, with search_type sent as given.
     */
    public void searchHistory(String search_type, String user_id, final PeripheralListener peripheralListener) {
        OkGo.<String>post("https://www.app-server.example/app/index.php/Home/Search/getSearchHistory")
                .tag(this)
                .params("search_type",search_type)
                .params("user_id",user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        int code = response.code();
                        if (code == 200){
                            Type type = new TypeToken<BaseBean<List<SearchHistoryBean>>>() {
                            }.getType();
                            String utf8 = toUtf8(s);

                            try {
                                JSONObject jsonObject = new JSONObject(utf8);
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");

                                if ("200".equals(status)){

                                    BaseBean<List<SearchHistoryBean>> listBaseBean = gson.fromJson(utf8, type);
                                    peripheralListener.searchHistorySucc(listBaseBean);

                                }else {
                                    peripheralListener.searchHistoryFail(info);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Parse failures reach searchHistoryFail with the exception's
                                // message.
                                peripheralListener.searchHistoryFail(e.getMessage());
                            }

                        }
                    }
                });
    }

    /*删除搜索历史*/
    public void deleteHistory(String search_type,String user_id,final DeleteHistoryListener listener){
        // Status "200" alone signals success; the decoded history list is not passed to the
        // listener.
        OkGo.<String>post("https://www.app-server.example/app/index.php/Home/Search/delSearchHistory")
                .tag(this)
                .params("search_type",search_type)
                .params("user_id",user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        int code = response.code();
                        if (code == 200){
                            Type type = new TypeToken<BaseBean<List<SearchHistoryBean>>>() {
                            }.getType();

                            String utf8 = toUtf8(s);

                            try {
                                JSONObject jsonObject = new JSONObject(utf8);
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");

                                if ("200".equals(status)){
                                    BaseBean<List<SearchHistoryBean>> listBaseBean = gson.fromJson(utf8, type);
                                    listener.deleteSucc();


                                }else {
                                    // deleteFail takes no message, so the server's info is not
                                    // reported.
                                    listener.deleteFail();
                                }
                            } catch (JSONException e) {
                                // A JSON failure here only prints a stack trace; neither
                                // deleteSucc nor deleteFail is called.
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }
}
