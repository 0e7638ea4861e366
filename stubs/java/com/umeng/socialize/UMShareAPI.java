// Stand-in for Umeng third-party sign-in (a remote service that can't run here): answers with an identity derived from this device.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public final class UMShareAPI {
    public interface UMAuthListener {
        void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);
    }

    public static void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String id = DeviceConfig.getDeviceIdForGeneral(activity);
        Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", id);
        data.put("name", "用户" + id.substring(0, Math.min(6, id.length())));
        data.put("iconurl", "");
        data.put("gender", (id.hashCode() & 1) == 0 ? "男" : "女");
        listener.onComplete(platform, 2, data); // 2: the user-info action
    }
}
