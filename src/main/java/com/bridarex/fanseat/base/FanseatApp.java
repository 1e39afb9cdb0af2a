package com.bridarex.fanseat.base;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Runs once per process before any activity, so it sets up SDKs globally.
 */
public class FanseatApp extends Application {

	public static String APP_NAME = null;
	//判断是否为debug模式   true线下  debug模式
	public static  boolean isDebug = true;
	// System property fanseat.server (scheme://host:port): when set, requests, uploads and pages go there
	public static String server;

	@Override
	public void onCreate() {
		super.onCreate();

		UMConfigure.setLogEnabled(true);

		UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", 1, "");
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		//必须调用初始化
		OkGo.init(this);
		try {
			// Each timeout is 60 * 1000 = 60000 ms, or 60 s. A failure here is only printed and
			// startup continues.
			OkGo.getInstance().debug("OkGo")
					.setConnectTimeout(60 * 1000)               //全局的连接超时时间
					.setReadTimeOut(60 * 1000)                  //全局的读取超时时间
					.setWriteTimeOut(60 * 1000)                 //全局的写入超时时间
					.setCacheMode(CacheMode.NO_CACHE)                      //设置缓存模式
					.setCacheTime(-1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		server = System.getProperty("fanseat.server");
		if (server != null) {
			OkGo.getInstance().addInterceptor(new Interceptor() {
				@Override
				public Response intercept(Chain chain) throws IOException {
					return chain.proceed(chain.request().newBuilder().url(toServer(chain.request().url().toString())).build());
				}
			});
		}

		// Debug mode is set before init so that it applies from startup.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}

	/**
	 * Gives url the scheme, host and port of the server setting, keeping its path; unchanged when
	 * the setting is not set.
	 */
	public static String toServer(String url) {
		if (server == null || url == null) {
			return url;
		}
		HttpUrl to = HttpUrl.parse(server);
		return HttpUrl.parse(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
	}
}
