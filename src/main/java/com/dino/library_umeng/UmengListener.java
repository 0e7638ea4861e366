package com.dino.library_umeng;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

// Callbacks of UmengUtil's share and sign-in.
public interface UmengListener {

    interface ShareListener {
        // Receives the action for the chosen platform; the listener adds the media and calls share().
        void setShareAction(ShareAction shareAction);

        void error(SHARE_MEDIA share_media, Throwable throwable);

        void result(SHARE_MEDIA share_media);

        void cancel(SHARE_MEDIA share_media);
    }

    interface AuthListener {
        void complete(SHARE_MEDIA platform, int action, Map<String, String> data);

        void cancel(SHARE_MEDIA platform, int action);

        void error(SHARE_MEDIA platform, int action, Throwable t);
    }
}
