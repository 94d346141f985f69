/*
 * Analytics calls a plugin offers: screen name, events with or without label.
 */
package com.jalnoren.plugins.interfaces;

public interface IGoogleAnalytics {

    void setScreenName(String screenName);

    void sendEvent(String category, String action);

    void sendEvent(String category, String action, String label);
}
