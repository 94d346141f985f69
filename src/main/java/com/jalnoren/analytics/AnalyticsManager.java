package com.jalnoren.analytics;

import com.jalnoren.app.App;
import com.jalnoren.plugins.interfaces.IGoogleAnalytics;

/**
 * Hands the app's own events to the app's analytics plugin: the event id is the category and the
 * value, if any, the action.
 */
public class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager get() {
        return INSTANCE;
    }

    public void sendEvent(String eventId) {
        sendEventWithValue(eventId, null);
    }

    public void sendEventWithValue(String eventId, String value) {
        App.get().getPlugin(IGoogleAnalytics.class).sendEvent(eventId, value);
    }
}
