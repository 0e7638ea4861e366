package com.better.appbase.utils;

import android.app.Activity;

import com.dino.library_umeng.UmengListener;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

// Share and third-party sign-in over the Umeng stand-ins.
public final class UmengUtil {
    public static void umShare(Activity activity, SHARE_MEDIA platform, UmengListener.ShareListener listener) { listener.setShareAction(new ShareAction(activity).setPlatform(platform).setCallback(listener::result)); }

    // The sign-in stand-in answers with an identity derived from this device.
    public static void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UmengListener.AuthListener listener) {
        String id = DeviceConfig.getDeviceIdForGeneral(activity);
        Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", id);
        data.put("name", "用户" + id.substring(0, Math.min(6, id.length())));
        data.put("iconurl", "");
        data.put("gender", (id.hashCode() & 1) == 0 ? "男" : "女");
        listener.complete(platform, 2, data); // 2: the user-info action
    }
}
