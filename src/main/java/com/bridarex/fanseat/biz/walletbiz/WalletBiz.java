/*
 * Fetches a user's purse by user id and gives an OnWalletListener the WalletBean inside the
 * server's wrapper. The body goes through the inherited toUtf8, and org.json reads status and
 * info. Only when status is "200" does the inherited gson parse the same text again into
 * BaseBean<WalletBean>, and its data is passed on. Request errors go to onFail with the exception
 * message.
 */
package com.bridarex.fanseat.biz.walletbiz;

import android.util.Log;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.WalletBean;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletBiz extends BaseBiz{

    public void getWallet(String user_id, final OnWalletListener onWalletListener){
        OkGo.post("https://www.app-host.example/app/index.php/Home/User/getMyPurse")
                .tag("walletTag")
                .params("user_id",user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if(response.code()==200){
                            // The TypeToken carries the generic argument so that Gson fills data
                            // as a WalletBean.
                            Type type = new TypeToken<BaseBean<WalletBean>>(){}.getType();
                            String utf8 = toUtf8(s);
                            try {
                                JSONObject json = new JSONObject(utf8);
                                String status = json.getString("status");
                                String info = json.getString("info");
                                if ("200".equals(status)) {

                                    BaseBean<WalletBean> walletBeanBaseBean = gson.fromJson(utf8, type);
                                    // Only the unwrapped data goes to onSucc, because the
                                    // wrapper's status and info were already handled by the
                                    // org.json read above.
                                    WalletBean data = walletBeanBaseBean.getData();

                                    onWalletListener.onSucc(data);

                                } else {
                                    onWalletListener.onFail(info);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // e.getMessage() can be null, so onFail may get null; the log line wraps
                        // it in String.valueOf and prints "null" instead.
                        onWalletListener.onFail(e.getMessage());
                        Log.e("zzz",String.valueOf(e.getMessage()));
                    }
                });
    }

}
