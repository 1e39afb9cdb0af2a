/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: the global settings that
 * FanseatApp makes (timeouts, cache mode, interceptors) and post(url). Requests go out for real
 * through one shared OkHttp 3 client built from these settings.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkGo {

    private static OkGo instance = new OkGo();

    private String debugTag;
    private long connectTimeout = 10000;
    private long readTimeout = 10000;
    private long writeTimeout = 10000;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private OkHttpClient client;

    /** Starts from fresh settings, so an application created again in the same process (tests) does not pile up interceptors. */
    public static void init(Application app) {
        instance = new OkGo();
    }

    public static OkGo getInstance() {
        return instance;
    }

    public static <T> PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Logs each request under this tag. */
    public OkGo debug(String tag) {
        debugTag = tag;
        return this;
    }

    public OkGo setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        client = null;
        return this;
    }

    public OkGo setReadTimeOut(long readTimeOut) {
        this.readTimeout = readTimeOut;
        client = null;
        return this;
    }

    public OkGo setWriteTimeOut(long writeTimeout) {
        this.writeTimeout = writeTimeout;
        client = null;
        return this;
    }

    /** Only NO_CACHE exists here: nothing is cached. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /** Without a cache it has no effect. */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    public OkGo addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        client = null;
        return this;
    }

    public String getDebugTag() {
        return debugTag;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            client = builder.build();
        }
        return client;
    }
}
