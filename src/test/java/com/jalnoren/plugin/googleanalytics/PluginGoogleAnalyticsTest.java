/*
 * Checks that the Google Analytics plugin turns calls into tracker hits, read back in order from
 * the hit list of the application's GoogleAnalytics instance. Robolectric gives each test a fresh
 * application, and getInstance makes a new instance when the application context changes, so every
 * test counts hits from zero. Each hit is a map keyed by parameters such as &t for the hit type,
 * &cd for the screen name and &ec, &ea and &el for event category, action and label.
 */
package com.jalnoren.plugin.googleanalytics;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.plugins.interfaces.IGoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PluginGoogleAnalyticsTest {

    private static List<Map<String, String>> hits() {
        return GoogleAnalytics.getInstance(App.get()).getSentHits();
    }

    @Test
    public void screenViewsAndEventsGoOutOnTheConfiguredTracker() {
        IGoogleAnalytics analytics = App.get().getPlugin(IGoogleAnalytics.class);
        analytics.setScreenName("Home");
        analytics.sendEvent("game", "start", "level 1");

        // The screen name and the event each give exactly one hit, in call order, and both carry
        // the same tracking id.
        assertEquals(2, hits().size());
        assertEquals("screenview", hits().get(0).get("&t"));
        assertEquals("Home", hits().get(0).get("&cd"));
        assertEquals("UA-00000000-1", hits().get(0).get("&tid"));
        assertEquals("event", hits().get(1).get("&t"));
        assertEquals("game", hits().get(1).get("&ec"));
        assertEquals("start", hits().get(1).get("&ea"));
        assertEquals("level 1", hits().get(1).get("&el"));
        assertEquals("UA-00000000-1", hits().get(1).get("&tid"));
    }

    @Test
    public void emptyScreenNameSendsNothingAndEmptyActionGoesOutAs11111() {
        IGoogleAnalytics analytics = App.get().getPlugin(IGoogleAnalytics.class);
        analytics.setScreenName("");
        analytics.setScreenName(null);
        assertEquals(0, hits().size());

        // The two-argument sendEvent has no label, so &el must be absent, and the empty action
        // must go out as 11111.
        analytics.sendEvent("game", "");
        assertEquals(1, hits().size());
        assertEquals("11111", hits().get(0).get("&ea"));
        assertEquals(null, hits().get(0).get("&el"));
    }

    @Test
    public void appEventsReachThePlugin() {
        // The app-side AnalyticsManager puts its event name in the category. A one-argument event
        // gets the same 11111 action as an empty one, while sendEventWithValue puts its value in
        // the action.
        AnalyticsManager.get().sendEvent("6c9c184cfc0f47979441a25a81a27913");
        AnalyticsManager.get().sendEventWithValue("0C5E747773C58CBB2948AC5FEBD12C56", "com.ralbetec.jalnoren.cartoon");

        assertEquals(2, hits().size());
        assertEquals("6c9c184cfc0f47979441a25a81a27913", hits().get(0).get("&ec"));
        assertEquals("11111", hits().get(0).get("&ea"));
        assertEquals("0C5E747773C58CBB2948AC5FEBD12C56", hits().get(1).get("&ec"));
        assertEquals("com.ralbetec.jalnoren.cartoon", hits().get(1).get("&ea"));
    }
}
