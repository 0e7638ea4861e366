// Stand-in for Aria (not served here in this API): one download's progress.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.inf.AbsNormalEntity;

public class DownloadEntity extends AbsNormalEntity {
    volatile long fileSize;
    volatile long currentProgress;
}
