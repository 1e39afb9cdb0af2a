package com.bridarex.fanseat.base;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

/**
 * Runs once per process before any activity, so it sets up SDKs globally.
 */
public class FanseatApp extends Application {

	public static String APP_NAME = null;
	//判断是否为debug模式   true线下  debug模式
	public static  boolean isDebug = true;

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

		// Debug mode is set before init so that it applies from startup.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}
}
