// Stand-in for Aria (not served here in this API): entry point.
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

public final class Aria {
    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
