// Stand-in for Aria (not served here in this API): the running download handed to listeners.
package com.arialyy.aria.core.download;

public class DownloadTask {
    private final DownloadEntity entity;

    DownloadTask(DownloadEntity entity) {
        this.entity = entity;
    }

    public String getKey() { return entity.url; }

    public String getFilePath() { return entity.filePath; }

    public int getPercent() { return entity.fileSize > 0 ? (int) (entity.currentProgress * 100 / entity.fileSize) : 0; }

    public long getCurrentProgress() { return entity.currentProgress; }

    public long getFileSize() { return entity.fileSize; }

    public DownloadEntity getEntity() { return entity; }
}
