// Stand-in for Aria (not served here in this API): fetches a url into a file on a background thread.
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DownloadTarget {
    private final String url;
    private String filePath;

    DownloadTarget(String url) {
        this.url = url;
    }

    public DownloadTarget setFilePath(String path) { filePath = path; return this; }

    /**
     * Starts a fresh thread on each call, with no task queue, stored record or resume, unlike
     * Aria.
     */
    public void start() {
        DownloadEntity entity = new DownloadEntity();
        DownloadTask task = new DownloadTask(entity);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                entity.fileSize = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(filePath)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    int percent = -1;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        entity.currentProgress += n;
                        if (task.getPercent() != percent || entity.fileSize <= 0) {
                            percent = task.getPercent();
                            main.post(() -> dispatch(task, false));
                        }
                    }
                }
                entity.fileSize = entity.currentProgress;
                main.post(() -> dispatch(task, true));
            } catch (IOException e) {
                // A failure is only logged here and listeners hear nothing, whereas Aria reports
                // it through onTaskFail.
                Log.w("Aria", "download failed: " + url, e);
            }
        }).start();
    }

    private static void dispatch(DownloadTask task, boolean complete) {
        for (AbsSchedulerListener<DownloadTask, ?> listener : new ArrayList<>(DownloadReceiver.LISTENERS.values())) {
            if (complete) {
                listener.onTaskComplete(task);
            } else {
                listener.onTaskRunning(task);
            }
        }
    }
}
