/*
 * Logs the user out on the server. loginOut posts user_id and reads status and info from the
 * answer with JSONObject. Status "200" goes to onSucc, any other status to onFail, and both
 * receive info. A non-200 HTTP code, a body that is not JSON or a missing key reaches neither
 * callback.
 */
package com.bridarex.fanseat.biz.setBiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SetBiz extends BaseBiz {
    /**
     * Logs the user out on the server; onSucc and onFail get the answer's info.
     */
    public void loginOut(String user_id, final OnGetMsgListener onGetMsgListener) {
        OkGo.<String>post("https://www.app-host.example/app/index.php/Home/Login/loginout")
                .tag("loginOut")
                .params("user_id", user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only an HTTP 200 is parsed. Any other code leaves the listener uncalled,
                        // so the caller gets no answer.
                        if (response.code() == 200) {
                            String utf8 = toUtf8(s);
                            try {
                                JSONObject jsonObject = new JSONObject(utf8);
                                String status = jsonObject.getString("status");
                                // info is read before the branch, so an answer without info throws
                                // and reaches neither callback, whatever its status.
                                String info = jsonObject.getString("info");
                                if ("200".equals(status)) {
                                    // onSucc receives the server's message text here, not a bean;
                                    // OnGetMsgListener is shared with the SMS code calls.
                                    onGetMsgListener.onSucc(info);
                                } else {
                                    onGetMsgListener.onFail(info);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
