// Stand-in for Aria (not served here in this API): registers an object's "$$DownloadListenerProxy" by name.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadReceiver {
    static final Map<Object, AbsSchedulerListener<DownloadTask, ?>> LISTENERS = new LinkedHashMap<>();
    private final Object obj;

    public DownloadReceiver(Object obj) { this.obj = obj; }

    @SuppressWarnings("unchecked")
    public void register() {
        String name = obj.getClass().getName() + "$$DownloadListenerProxy";
        try {
            AbsSchedulerListener<DownloadTask, ?> proxy = (AbsSchedulerListener<DownloadTask, ?>)
                    Class.forName(name, true, obj.getClass().getClassLoader()).newInstance();
            proxy.setListener(obj);
            LISTENERS.put(obj, proxy);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no download listener proxy " + name, e);
        }
    }

    public void unRegister() { LISTENERS.remove(obj); }

    public DownloadTarget load(String url) { return new DownloadTarget(url); }
}
