/*
 * Saves ten profile fields for a user with one POST and reports the outcome through
 * OnUpdateMsgListener. A 200 reply with status "200" calls onSucc. Any other status passes info to
 * onFail, and a failed request passes the exception message to onFail.
 */
package com.bridarex.fanseat.biz.compiledatabiz;

import android.util.Log;

import com.bridarex.fanseat.base.BaseBiz;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CompileDataBiz extends BaseBiz {

    public void save(String user_id, String user_device, String user_nickname, String user_head, String user_birth, String user_hight, String user_weight, String user_blood, String user_constellation, String user_background, final OnUpdateMsgListener onUpdateMsgListener) {
        // The fixed string tag groups every profile update under one name, so cancelling by that
        // tag stops updates from any CompileDataBiz instance.
        OkGo.<String>post("https://api.example/app/index.php/Home/User/updateUserById").tag("updateTag")
                .params("user_id", user_id).params("user_device", user_device)
                .params("user_nickname", user_nickname).params("user_head", user_head)
                .params("user_birth", user_birth).params("user_hight", user_hight)
                .params("user_weight", user_weight).params("user_blood", user_blood)
                .params("user_constellation", user_constellation).params("user_background", user_background)
                 .execute(new StringCallback() {
                     @Override
                     public void onSuccess(String s, Call call, Response response) {
                         if (response.code() == 200) {
                             // The raw body is logged before the toUtf8 conversion.
                             Log.e("zzz",s);
                             String result= toUtf8(s);
                             try {
                                 JSONObject jsonObject = new JSONObject(result);
                                 String status = jsonObject.getString("status");
                                 String info = jsonObject.getString("info");
                                 if ("200".equals(status)) {

                                     // Success carries no data, so a caller needing the saved
                                     // values must reload them.
                                     onUpdateMsgListener.onSucc();

                                 } else {
                                     onUpdateMsgListener.onFail(info);
                                 }
                             } catch (JSONException e) {
                                 // A malformed body is only printed here, and neither listener
                                 // method runs.
                                 e.printStackTrace();
                             }
                         }
                     }

                     @Override
                     public void onError(Call call, Response response, Exception e) {
                         super.onError(call, response, e);
                         // Transport failures reach onFail as well. The exception message may be
                         // null, and String.valueOf turns that into the text "null" for the log.
                         onUpdateMsgListener.onFail(e.getMessage());
                         Log.e("zzz",String.valueOf(e.getMessage()));
                     }
                 });
    }
}
