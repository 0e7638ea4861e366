// Stand-in for Aria (not served here in this API): the running download handed to listeners.
package com.arialyy.aria.core.download;

public class DownloadTask {
    private final DownloadEntity entity;

    DownloadTask(DownloadEntity entity) {
        this.entity = entity;
    }

    public int getPercent() { return entity.fileSize > 0 ? (int) (entity.currentProgress * 100 / entity.fileSize) : 0; }
}
