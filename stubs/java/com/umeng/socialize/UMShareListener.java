// Stand-in for Umeng share (a remote service that can't run here): the outcome of a share.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);
}
