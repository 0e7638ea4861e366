// Stand-in for Umeng's DeviceConfig (the SDK is not served here): device id and MAC from the platform.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.util.UUID;

public final class DeviceConfig {
    public static String getDeviceIdForGeneral(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) return id;
        SharedPreferences prefs = context.getSharedPreferences("device_config", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String getMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }
}
