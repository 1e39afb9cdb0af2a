/*
 * Runs a name search against the Moistpersonhall getMoistListByName endpoint, plus fetching and
 * deleting search history, and reports through SearchListener and DeleteHistoryListener. The
 * request flow matches PeripheralBiz: an OkGo POST tagged with this instance, then HTTP 200 and a
 * JSON status of "200" select the success callback. Parse errors and transport errors give the
 * caller no callback, so a listener may get no reply for a request.
 */
package com.bridarex.fanseat.biz.sensationbiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SearchHistoryBean;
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

public class SearchBiz extends BaseBiz {

    /**
     * Sends city code, true name, search type and user id; the reply list is decoded as
     * SearchNameBean items and handed over inside its BaseBean wrapper.
     */
    public void searchName(String bidder_city_code, String user_truename, String search_type, String user_id, final SearchListener searchListener) {
        OkGo.<String>post("https://www.app-server.example/app/index.php/Home/Moistpersonhall/getMoistListByName")
                .tag(this)
                .params("bidder_city_code",bidder_city_code)
                .params("user_truename",user_truename)
                .params("search_type",search_type)
                .params("user_id",user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        int code = response.code();
                        // Non-200 HTTP codes produce no callback.
                        if (code == 200){

                            // The TypeToken keeps the list element type so Gson builds
                            // SearchNameBean items instead of maps.
                            Type type = new TypeToken<BaseBean<List<SearchNameBean>>>() {
                            }.getType();
                            String utf8 = toUtf8(s);

                            try {
                                JSONObject jsonObject = new JSONObject(utf8);
                                // getString throws when status or info is missing, which drops
                                // into the catch below.
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");

                                if ("200".equals(status)){

                                    BaseBean<List<SearchNameBean>> listBaseBean = gson.fromJson(utf8, type);

                                    searchListener.searchNameSucc(listBaseBean);
                                }else {
                                    // A failing status forwards the server's info text to
                                    // searchNameFail.
                                    searchListener.searchNameFail(info);
                                }
                            } catch (JSONException e) {
                                // A JSON failure only prints the trace; searchNameFail is not
                                // called.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Same endpoint and reply handling as PeripheralBiz.searchHistory, except that parse errors
     * get no callback here.
     */
    public void searchHistory(String search_type, String user_id, final SearchListener searchListener) {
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
                                    searchListener.searchHistorySucc(listBaseBean);

                                }else {
                                    // The server's info text is the failure message.
                                    searchListener.searchHistoryFail(info);
                                }
                            } catch (JSONException e) {
                                // Parse failures leave the listener uncalled.
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    /*删除搜索历史*/
    public void deleteHistory(String search_type,String user_id,final DeleteHistoryListener listener){
        // Posts to the same delete endpoint as PeripheralBiz; status "200" alone means success.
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
                                    // The list is decoded but not passed on, because deleteSucc
                                    // takes no arguments.
                                    BaseBean<List<SearchHistoryBean>> listBaseBean = gson.fromJson(utf8, type);
                                    listener.deleteSucc();


                                }else {
                                    // The server's info is not forwarded, because deleteFail takes
                                    // no arguments.
                                    listener.deleteFail();
                                }
                            } catch (JSONException e) {
                                // A JSON failure calls neither deleteSucc nor deleteFail.
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }
}
