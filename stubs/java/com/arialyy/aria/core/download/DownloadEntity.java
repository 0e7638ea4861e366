// Stand-in for Aria (not served here in this API): one download, the file it goes to and its progress.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.inf.AbsNormalEntity;

public class DownloadEntity extends AbsNormalEntity {
    final String url;
    final String filePath;
    volatile long fileSize;
    volatile long currentProgress;

    DownloadEntity(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getFilePath() { return filePath; }

    public long getFileSize() { return fileSize; }

    public long getCurrentProgress() { return currentProgress; }
}
