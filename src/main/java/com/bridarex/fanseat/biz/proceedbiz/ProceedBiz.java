/*
 * Fetches paged lists of ProceedBean records for a user from the app server with OkGo POST
 * requests and reports them through an onGetProceed listener. getPublish always calls one fixed
 * endpoint, while getFair lets the caller choose the endpoint path. Both send the same four form
 * fields and decode the reply the same way. The HTTP code, then the JSON status field, then the
 * list size decide which callback fires, if any.
 */
package com.bridarex.fanseat.biz.proceedbiz;

import android.util.Log;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.ProceedBean;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gson instance and toUtf8 used in every reply handler come from BaseBiz.
 */
public class ProceedBiz extends BaseBiz {
    /**
     * currentPage is final because the reply handler reads it to tell a first page from later
     * ones; every value, page numbers included, is sent as a string form field.
     */
    public void getPublish(String user_id, final String currentPage, String pageSize, String bidder_status, final onGetProceed onGetProceed) {
        // The tag names this request so it can be cancelled through OkGo by that tag.
        OkGo.<String>post("https://www.app-server.example/app/index.php/Home/Bidder/getMyPublish")
                .tag("minePublishTag")
                .params("user_id", user_id)
                .params("currentPage", currentPage)
                .params("pageSize", pageSize)
                .params("bidder_status", bidder_status)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only HTTP 200 is handled here; any other code reaching onSuccess
                        // produces no callback.
                        int code = response.code();
                        if (code == 200) {
                            String utf8 = toUtf8(s);
                            try {
                                JSONObject jsonObject = new JSONObject(utf8);
                                // getString throws JSONException when status or info is missing
                                // and returns numbers as text, so both a numeric 200 and the
                                // string "200" pass the check below.
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");
                                if ("200".equals(status)) {
                                    // The anonymous TypeToken subclass keeps the full generic
                                    // type, which Gson needs to build ProceedBean items rather
                                    // than untyped maps inside the list.
                                    Type type = new TypeToken<BaseBean<ArrayList<ProceedBean>>>() {
                                    }.getType();
                                    BaseBean<ArrayList<ProceedBean>> arrayListBaseBean = gson.fromJson(utf8, type);
                                    ArrayList<ProceedBean> data = arrayListBaseBean.getData();
                                    // Worked cases: a non-empty list goes to onSucc; an empty list
                                    // with currentPage "1" gets no callback at all; an empty list
                                    // with currentPage "2" or later gets onFail with a fixed
                                    // no-data message.
                                    if (data.size() > 0) {
                                        onGetProceed.onSucc(data);
                                    } else {
                                        if (!"1".equals(currentPage)) {
                                            onGetProceed.onFail("暂无数据");
                                        }
                                    }

                                } else {
                                    // A non-200 status passes the server's info text to onFail.
                                    onGetProceed.onFail(info);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON, or a missing status or info field, ends here
                                // with only a stack trace; no listener method is called.
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The exception message may be null and is passed on unchanged;
                        // String.valueOf below turns null into the text null so the log call
                        // always gets a string.
                        onGetProceed.onFail(e.getMessage());
                        Log.e("zzz", String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * Same request and reply handling as getPublish, but path is appended to the base URL, so the
     * caller picks the endpoint; a path starting with a slash would yield a double slash in the
     * URL.
     */
    public void getFair(String user_id, final String currentPage, String pageSize, String bidder_status, String path, final onGetProceed onGetProceed) {
        // Uses its own tag, so cancelling minePublishTag leaves these requests running.
        OkGo.<String>post("https://www.app-server.example/app/index.php/" + path)
                .tag("minefairTag")
                .params("user_id", user_id)
                .params("currentPage", currentPage)
                .params("pageSize", pageSize)
                .params("bidder_status", bidder_status)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        int code = response.code();
                        if (code == 200) {
                            String utf8 = toUtf8(s);
                            try {
                                JSONObject jsonObject = new JSONObject(utf8);
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");
                                if ("200".equals(status)) {
                                    Type type = new TypeToken<BaseBean<ArrayList<ProceedBean>>>() {
                                    }.getType();
                                    BaseBean<ArrayList<ProceedBean>> arrayListBaseBean = gson.fromJson(utf8, type);
                                    ArrayList<ProceedBean> data = arrayListBaseBean.getData();
                                    if (data.size() > 0) {
                                        onGetProceed.onSucc(data);
                                    } else {
                                        // As in getPublish, an empty first page stays silent and
                                        // an empty later page reports the no-data message.
                                        if (!"1".equals(currentPage)) {
                                            onGetProceed.onFail("暂无数据");
                                        }
                                    }

                                } else {
                                    onGetProceed.onFail(info);
                                }
                            } catch (JSONException e) {
                                // Parse failures print a stack trace and give the listener no
                                // callback.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Unlike getPublish, transport errors are forwarded without being logged.
                        onGetProceed.onFail(e.getMessage());
                    }
                });
    }
}
