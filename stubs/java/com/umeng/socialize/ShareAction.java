// Stand-in for Umeng share (a remote service that can't run here): records the share and reports success.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** The last share made, readable by tests. */
    public static SHARE_MEDIA lastPlatform;
    public static String lastTitle;
    public static String lastDescription;
    public static String lastUrl;
    public static String lastThumbUrl;

    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) { this.callback = callback; return this; }

    public void share() {
        lastPlatform = platform;
        lastTitle = media.getTitle();
        lastDescription = media.getDescription();
        lastUrl = media.getUrl();
        lastThumbUrl = media.getThumb() == null ? null : media.getThumb().getUrl();
        if (callback != null) callback.onResult(platform);
    }
}
