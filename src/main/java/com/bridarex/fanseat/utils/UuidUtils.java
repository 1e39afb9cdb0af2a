/*
 * Returns a per-install identifier, kept in a static field and in SharedPreferences so that later
 * calls and later launches reuse the first value. When neither holds one, it builds the value from
 * the telephony device ID or ANDROID_ID, saves it and returns it.
 */
package com.bridarex.fanseat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class UuidUtils {
    protected static final String PREFS_FILE = "gank_device_id.xml";
    protected static final String PREFS_DEVICE_ID = "gank_device_id";
    protected static String uuid;
    protected static Context s_instance;
    public static String getUDID(Context context){
        s_instance=context;
        if (uuid == null) {
            // Double-checked: the second null test stops a thread that waited on the lock from
            // generating the value again; the lock is the passed context's class, so contexts of
            // different classes do not exclude each other.
            synchronized (s_instance.getClass()) {
                if (uuid == null) {
                    final SharedPreferences prefs = s_instance.getSharedPreferences(PREFS_FILE, 0);
                    final String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        uuid = id;
                    } else {
                        final String androidId = Settings.Secure.getString( s_instance.getContentResolver(), Settings.Secure.ANDROID_ID);
                        // 获取唯一的设备ID，
                        TelephonyManager tm = (TelephonyManager) s_instance.getSystemService(Context.TELEPHONY_SERVICE);
                        String tmDevice = tm.getDeviceId();
                        try {
                            // "9774d56d682e549c" 是部分设备上重复出现的无效 ANDROID_ID
                            if (! "9774d56d682e549c".equals(androidId)) {
                                // The device ID wins over ANDROID_ID; the chosen string becomes a
                                // name-based UUID, whose text is passed to MD5.digest.
                                String source = tmDevice != null ? tmDevice : androidId;
                                uuid = MD5.digest(UUID.nameUUIDFromBytes(source.getBytes("utf8")).toString());
                            } else {
                                // Without a device ID this gives a random UUID, which stays stable
                                // only through the stored copy.
                                uuid = tmDevice != null ? UUID.nameUUIDFromBytes(tmDevice.getBytes("utf8")).toString() : UUID.randomUUID().toString();
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
                    }
                }
            }
        }
        return uuid;
    }

}
