/*
 * Reports screen views and events to Google Analytics through one Tracker, created on first use
 * and reused for every later hit. setScreenName stores the screen on that tracker and then sends a
 * screen-view hit. Both sendEvent overloads end in a single event hit built from a category, an
 * action and an optional label.
 */
package com.jalnoren.plugin.googleanalytics;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IGoogleAnalytics;
import com.jalnoren.utils.ConfigUtil;
import com.jalnoren.utils.LogUtil;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Google Analytics 插件
 */
public class PluginGoogleAnalytics extends BasePlugin implements IGoogleAnalytics {
    private Tracker tracker;

    @Override
    public void onCreate() {

    }

    /**
     * Builds the tracker from the application context and a configuration value on the first call;
     * every later call returns that same instance.
     */
    private Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(App.get()).newTracker(ConfigUtil.getValue("A8"));
        }
        return tracker;
    }

    @Override
    public void setScreenName(String screenName) {
        // A null or empty screen name sends nothing and leaves the tracker's current screen
        // unchanged.
        if (TextUtils.isEmpty(screenName)) return;
        LogUtil.log("setScreenName:" + screenName);
        getTracker().setScreenName(screenName);
        // The screen-view hit takes the screen name stored on the tracker, so the name must be set
        // before this send.
        getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void sendEvent(String category, String action) {
        // Same as the three-argument form with a null label.
        sendEvent(category, action, null);
    }

    @Override
    public void sendEvent(String category, String action, String label) {
        // A null or empty action is replaced by a fixed placeholder, so the hit always carries an
        // action; category and label pass through as given.
        if (TextUtils.isEmpty(action)) action = "11111";
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category) //分类
                .setAction(action) //操作
                .setLabel(label)  //标签
                .build());
    }
}
