// Stand-in for Umeng's analytics SDK (not served): onEvent records the event id instead of
// reporting it.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final List<String> events = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    /** the event ids recorded so far, in order */
    public static List<String> getEvents() {
        return events;
    }
}
