// Stand-in for Umeng analytics (a remote service that can't run here): events are kept in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MobclickAgent {
    /** Each recorded event as {eventId, label}, in order. */
    public static final List<String[]> EVENTS = new ArrayList<>();

    public static void onEvent(Context context, String eventId, String label) {
        EVENTS.add(new String[]{eventId, label});
    }
}
