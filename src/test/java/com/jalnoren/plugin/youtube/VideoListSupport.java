/*
 * Helper for the YouTube plugin tests: it serves files from a temporary folder through a
 * VideoListServer started on port 0, and points the YOUTUBE_LIST_URL system property at
 * videos.json there. Until writeList runs, videos.json does not exist, and the tests rely on this
 * to make the list load fail. stop must run after each test to shut the server and clear the
 * property. The static helpers register fake installed packages and pump the main looper while
 * background loads finish.
 */
package com.jalnoren.plugin.youtube;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.youtube.player.YouTubeIntents;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import videolist.VideoListServer;

/** The video list stand-in with a three-video list, and the device set-up the YouTube jobs need. */
public class VideoListSupport {
    final Path folder;
    final VideoListServer server;

    VideoListSupport() throws Exception {
        folder = Files.createTempDirectory("videolist");
        server = new VideoListServer(0, folder);
        // The thumbnail is a copy of the app's default rect image, so tests tell a loaded
        // thumbnail apart by Robolectric's created-from resource id, not by its pixels.
        Files.copy(Paths.get("src/main/res/mipmap/ic_default_rect.png"), folder.resolve("thumb.png"));
        System.setProperty("YOUTUBE_LIST_URL", server.getUrl("videos.json"));
        // a device has a screen timeout, which the player screens save and restore
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
    }

    void writeList() throws Exception {
        String thumb = server.getUrl("thumb.png");
        // Three items, v1 to v3, share one thumbnail URL. The first title holds the HTML entity
        // &#39;, so tests can check that it is shown as a plain apostrophe.
        Files.write(folder.resolve("videos.json"), ("{\"items\":["
                + "{\"videoId\":\"v1\",\"title\":\"Tom&#39;s song\",\"imageUrl\":\"" + thumb + "\"},"
                + "{\"videoId\":\"v2\",\"title\":\"Rain\",\"imageUrl\":\"" + thumb + "\"},"
                + "{\"videoId\":\"v3\",\"title\":\"Sun\",\"imageUrl\":\"" + thumb + "\"}]}").getBytes("UTF-8"));
    }

    void stop() {
        server.stop();
        System.clearProperty("YOUTUBE_LIST_URL");
    }

    /**
     * A bare PackageInfo is enough for lookups of an installed package by name. It declares no
     * activities, so no intent resolves to it.
     */
    static void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** the YouTube app, able to take its channel intent */
    public static void installYouTube() {
        Application app = RuntimeEnvironment.getApplication();
        installPackage("com.google.android.youtube");
        ResolveInfo channel = new ResolveInfo();
        channel.activityInfo = new ActivityInfo();
        channel.activityInfo.packageName = "com.google.android.youtube";
        channel.activityInfo.name = "com.google.android.youtube.ChannelActivity";
        // Pairs a channel intent with a YouTube activity, so resolving that intent finds the app
        // instead of nothing.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(YouTubeIntents.createChannelIntent(app, "x"), channel);
    }

    /** runs the main looper until the condition holds, while the list loads off the main thread */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Tries at most 400 times with a 25 ms sleep each, about 10 seconds. Each pass idles the
        // main looper so callbacks posted by the background load can run. The final assert fails
        // the test if the condition still does not hold.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
