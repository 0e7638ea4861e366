// Stand-in for Umeng share (a remote service that can't run here): the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
