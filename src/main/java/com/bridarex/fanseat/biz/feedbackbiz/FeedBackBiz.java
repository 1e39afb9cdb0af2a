/*
 * Submits a user's feedback text with one tagged POST. The server's info text goes to onFeedSucc
 * when status is "200" and to onFeedFail for any other status.
 */
package com.bridarex.fanseat.biz.feedbackbiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackBiz extends BaseBiz {

    public void postSavefeedBack(String user_id, String feedback_info, final FeedBackListener feedbackListener) {
        // The tag lets callers cancel by this instance. A non-200 HTTP code or an unparsable body
        // calls neither listener method.
        OkGo.<String>post("https://api.example/app/index.php/Home/User/savefeedBack").tag(this)
                .params("user_id", user_id).params("feedback_info", feedback_info)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (response.code() == 200) {
                            String result = toUtf8(s);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String status = jsonObject.getString("status");
                                String info = jsonObject.getString("info");
                                if ("200".equals(status)) {
                                    feedbackListener.onFeedSucc(info);
                                } else {
                                    feedbackListener.onFeedFail(info);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
