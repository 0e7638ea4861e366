// Stand-in for Aria (not served here in this API): base of the generated "$$DownloadListenerProxy" classes.
package com.arialyy.aria.core.scheduler;

public abstract class AbsSchedulerListener<TASK, ENTITY> {
    public void onTaskRunning(TASK task) {
    }

    public void onTaskComplete(TASK task) {
    }

    public abstract void setListener(Object obj);
}
