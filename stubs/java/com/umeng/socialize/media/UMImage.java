// Stand-in for Umeng share (a remote service that can't run here): an image given by url.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) { this.url = url; }

    public String getUrl() { return url; }
}
