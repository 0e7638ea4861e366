/*
 * umShare builds a ShareAction for the activity and platform, with the listener's result method as
 * its callback, and passes it to the listener through setShareAction; no share is started here.
 * getPlatformInfo requests platform info through UMShareAPI and reports to the listener's complete
 * method.
 */
package com.better.appbase.utils;

import android.app.Activity;

import com.dino.library_umeng.UmengListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

// Share and third-party sign-in over the Umeng stand-ins.
public final class UmengUtil {
    public static void umShare(Activity activity, SHARE_MEDIA platform, UmengListener.ShareListener listener) { listener.setShareAction(new ShareAction(activity).setPlatform(platform).setCallback(listener::result)); }

    public static void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UmengListener.AuthListener listener) {
        UMShareAPI.getPlatformInfo(activity, platform, listener::complete);
    }
}
