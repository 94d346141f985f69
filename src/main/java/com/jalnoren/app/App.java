package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.googleanalytics.PluginGoogleAnalytics;
import com.jalnoren.plugin.youtube.PluginYouTube;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The application: screen metrics for the layouts, the started activities and the plugins.
 * Layouts are designed on a 1920x1080 landscape base (1080x1920 portrait).
 */
public class App extends Application {
    private static App instance;

    /** the game's activity; plugins start their screens from it */
    public Activity mainActivity;
    public boolean isScreenVertical;
    /** design units to pixels */
    public float scale;
    /** text sizes are sp of the design base, which has 3 px a sp */
    public float fontScale;
    public int startedActivityCount;

    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    private final List<BasePlugin> plugins = new ArrayList<>();
    private int screenWidth;
    private int screenHeight;
    private int baseWidth;
    private int baseHeight;

    public static App get() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        isScreenVertical = screenHeight > screenWidth;
        baseWidth = isScreenVertical ? 1080 : 1920;
        baseHeight = isScreenVertical ? 1920 : 1080;
        scale = Math.min((float) screenWidth / baseWidth, (float) screenHeight / baseHeight);
        fontScale = scale * 3;

        plugins.add(new PluginYouTube());
        plugins.add(new PluginGoogleAnalytics());
        for (BasePlugin plugin : plugins) {
            plugin.onCreate();
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** the plugin of the given type, or null */
    public <T> T getPlugin(Class<T> type) {
        for (BasePlugin plugin : plugins) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        return null;
    }

    public List<BasePlugin> getPlugins() {
        return plugins;
    }

    /** design units the screen has beyond the base width */
    public int getWidthDiff() {
        return Math.round(screenWidth / scale) - baseWidth;
    }

    /** design units the screen has beyond the base height */
    public int getHeightDiff() {
        return Math.round(screenHeight / scale) - baseHeight;
    }

    /** the screen's width in design units */
    public int getScreenWidth() {
        return baseWidth + getWidthDiff();
    }

    /** the screen's height in design units */
    public int getScreenHeight() {
        return baseHeight + getHeightDiff();
    }
}
