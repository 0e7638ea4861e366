package com.welrenor.duomiread.widget

import com.arialyy.aria.core.download.DownloadTask
import com.arialyy.aria.core.inf.AbsNormalEntity
import com.arialyy.aria.core.scheduler.AbsSchedulerListener

// Aria looks this proxy up by name, so the class name must stay as it is.
class `UpgradeDialog$$DownloadListenerProxy` : AbsSchedulerListener<DownloadTask, AbsNormalEntity>() {

    private lateinit var dialog: UpgradeDialog

    override fun onTaskComplete(task: DownloadTask?) {
        this.dialog.taskComplete(task)
    }

    override fun onTaskRunning(task: DownloadTask?) {
        this.dialog.running(task)
    }

    override fun setListener(o: Any?) {
        // Must run before any callback, since reading an unset lateinit dialog throws; a
        // non-UpgradeDialog argument throws ClassCastException.
        this.dialog = o as UpgradeDialog
    }

}
