/*
 * Stand-in for OkGo 2.x's PostRequest (com.lzy.okgo.request.PostRequest): a form-encoded POST
 * sent asynchronously through OkGo's shared OkHttp client; the body is read on OkHttp's thread and
 * the callback runs on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form fields build up until execute, which reads OkGo's shared client and debug tag only at call
 * time.
 */
public class PostRequest {

    private final String url;
    private Object tag;
    private final FormBody.Builder form = new FormBody.Builder();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** A null value is left out of the form. */
    public PostRequest params(String key, String value) {
        if (value != null) {
            form.add(key, value);
        }
        return this;
    }

    /**
     * Only onSuccess or onError is called here; OkGo's onBefore and onAfter callback hooks never
     * run.
     */
    public void execute(final StringCallback callback) {
        OkGo okGo = OkGo.getInstance();
        if (okGo.getDebugTag() != null) {
            Log.d(okGo.getDebugTag(), "POST " + url);
        }
        Request request = new Request.Builder().url(url).tag(tag).post(form.build()).build();
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    deliverError(callback, call, response, e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(body, call, response);
                    }
                });
            }
        });
    }

    private static void deliverError(final StringCallback callback, final Call call,
            final Response response, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}
