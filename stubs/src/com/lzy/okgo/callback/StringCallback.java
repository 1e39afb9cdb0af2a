/*
 * Stand-in for OkGo 2.x's StringCallback (com.lzy.okgo.callback.StringCallback): receives the
 * answer body as a String, on the main thread.
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    /** Called for every answer the server gives, whatever its HTTP code. */
    public abstract void onSuccess(String s, Call call, Response response);

    /** Called when the request could not be made or its answer not read; response may be null. */
    public void onError(Call call, Response response, Exception e) {
    }
}
