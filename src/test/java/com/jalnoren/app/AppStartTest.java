/*
 * Boots the app the way the launcher does and checks the global App state afterwards: the
 * package's launch intent is resolved to an activity class and built by Robolectric, and App must
 * then hold that activity as its main activity and serve both plugins.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.jalnoren.plugins.interfaces.IGoogleAnalytics;
import com.jalnoren.plugins.interfaces.IYouTube;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsMainActivityWithPluginsReachable() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // The class comes from the resolved launcher entry rather than a literal, so the cast to
        // MainActivity fails if the launcher points at another activity.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

        assertSame(activity, App.get().mainActivity);
        assertNotNull(App.get().getPlugin(IYouTube.class));
        assertNotNull(App.get().getPlugin(IGoogleAnalytics.class));
    }
}
