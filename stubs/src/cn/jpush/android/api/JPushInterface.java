/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api.JPushInterface), the push service's
 * client, which no registry serves: it connects to nothing. init and setDebugMode do nothing,
 * setAlias only records the alias; the constants are the custom-message broadcast action and its
 * extras, which the app's own JPush receiver reads.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }
}
