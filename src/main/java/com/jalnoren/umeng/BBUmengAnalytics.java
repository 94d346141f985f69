/*
 * Singleton that reports a bare event id, with no value, to Umeng through MobclickAgent, using the
 * application context so any caller can use it.
 */
package com.jalnoren.umeng;

import com.jalnoren.app.App;
import com.umeng.analytics.MobclickAgent;

/**
 * Sends the app's events to Umeng.
 */
public class BBUmengAnalytics {
    private static final BBUmengAnalytics INSTANCE = new BBUmengAnalytics();

    public static BBUmengAnalytics get() {
        return INSTANCE;
    }

    public void sendEvent(String eventId) {
        MobclickAgent.onEvent(App.getContext(), eventId);
    }
}
