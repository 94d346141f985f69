/*
 * Exercises the native YouTube player screen with the YouTube app installed and the screen in
 * landscape. The game asks IYouTube to play a list, and MainActivity records a start-for-result of
 * YouTubePlayAct. The test builds that activity itself through a controller kept in a field, so
 * later steps can pause and destroy it. The list comes from VideoListSupport's server and loads
 * off the main thread, so checks go through waitFor, and the player is read as the StandInPlayer
 * inside the YouTubePlayerView.
 */
package com.jalnoren.plugin.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.StandInPlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.youtube.act.YouTubePlayAct;
import com.jalnoren.plugins.interfaces.IYouTube;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class YouTubePlayTest {
    private VideoListSupport videoList;
    private MainActivity main;
    private ActivityController<YouTubePlayAct> controller;

    @Before
    public void setUp() throws Exception {
        videoList = new VideoListSupport();
        VideoListSupport.installYouTube();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        videoList.stop();
    }

    /**
     * Builds and sets up the activity from the intent MainActivity captured, and keeps the
     * controller so a test can drive the rest of its lifecycle later.
     */
    private YouTubePlayAct openPlayer(ShadowActivity.IntentForResult started) {
        controller = Robolectric.buildActivity(YouTubePlayAct.class, started.intent).setup();
        return controller.get();
    }

    /**
     * Returns what MainActivity started, or null when the plugin ignored the request.
     */
    private ShadowActivity.IntentForResult playFromGame() {
        App.get().getPlugin(IYouTube.class).playYouTuBeList("home");
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private static StandInPlayer player(YouTubePlayAct act) {
        return ((YouTubePlayerView) act.findViewById(R.id.player)).getPlayer();
    }

    private static String title(YouTubePlayAct act) {
        return ((TextView) act.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void playListShowsAndCuesTheVideosAndReportsTheResult() throws Exception {
        videoList.writeList();
        final List<Intent> callbacks = new ArrayList<>();
        // Results come back as a PLAY_YOUTUBE_CALLBACK broadcast, so a non-exported receiver on
        // App collects them for the end of the test.
        App.get().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                callbacks.add(intent);
            }
        }, new IntentFilter("PLAY_YOUTUBE_CALLBACK"), Context.RECEIVER_NOT_EXPORTED);

        ShadowActivity.IntentForResult started = playFromGame();
        assertEquals(8408, started.requestCode);
        assertEquals(YouTubePlayAct.class.getName(), started.intent.getComponent().getClassName());
        // BACK_PATH carries the argument given to playYouTuBeList.
        assertEquals("home", started.intent.getStringExtra("BACK_PATH"));
        assertNull("a second tap within 1 s is ignored", playFromGame());

        final YouTubePlayAct act = openPlayer(started);
        // The player appears only once it is initialised, so the wait checks for null before
        // reading its list. All three ids must be cued, starting at index 0, with the first title
        // shown unescaped.
        VideoListSupport.waitFor(() -> player(act) != null && player(act).getVideoIds().size() == 3);
        assertEquals(Arrays.asList("v1", "v2", "v3"), player(act).getVideoIds());
        assertEquals(0, player(act).getIndex());
        assertEquals("Tom's song", title(act));

        final RecyclerView rows = (RecyclerView) act.findViewById(R.id.rv);
        VideoListSupport.waitFor(() -> rows.getChildCount() == 3);
        // The current video's row is marked selected. Its icon starts as ic_default_rect until the
        // downloaded thumbnail replaces it.
        View first = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("Tom's song", ((TextView) first.findViewById(R.id.tv)).getText().toString());
        assertTrue(first.isSelected());
        final ImageView thumb = (ImageView) first.findViewById(R.id.iv_icon);
        VideoListSupport.waitFor(() -> shadowOf(thumb.getDrawable()).getCreatedFromResId() != R.mipmap.ic_default_rect);

        act.findViewById(R.id.iv_back).performClick();
        assertTrue(act.isFinishing());
        // Robolectric does not deliver activity results by itself, so the test hands the finished
        // page's result code and data to MainActivity. The back button leaves RESULT_CANCELED,
        // which must come back in the value extra with the GLOBAL_PLAY_YOUTUBE_OK method.
        shadowOf(main).receiveResult(started.intent, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
        VideoListSupport.waitFor(() -> callbacks.size() == 1);
        assertEquals("GLOBAL_PLAY_YOUTUBE_OK", callbacks.get(0).getStringExtra("method"));
        assertEquals(String.valueOf(Activity.RESULT_CANCELED), callbacks.get(0).getStringExtra("value"));
    }

    /**
     * Writes the list first, then waits only for a non-empty list, which is all the later tests
     * need.
     */
    private YouTubePlayAct openLoadedPlayer() throws Exception {
        videoList.writeList();
        final YouTubePlayAct act = openPlayer(playFromGame());
        VideoListSupport.waitFor(() -> player(act) != null && !player(act).getVideoIds().isEmpty());
        return act;
    }

    @Test
    public void listLoadFailureShowsTheErrorLayoutAndATapLoadsAgain() throws Exception {
        // With no videos.json yet, the load fails: the player view is hidden and the error layout
        // shows with the no_wifi toast. After the list is written, a tap on the layout retries and
        // brings the player back.
        final YouTubePlayAct act = openPlayer(playFromGame());
        final View error = act.findViewById(R.id.rl_error);
        VideoListSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, act.findViewById(R.id.player).getVisibility());
        assertEquals(act.getString(R.string.no_wifi), ShadowToast.getTextOfLatestToast());

        videoList.writeList();
        error.performClick();
        VideoListSupport.waitFor(() -> player(act).getVideoIds().size() == 3);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.player).getVisibility());
    }

    @Test
    public void nextPreviousAndTheEndOfTheListMoveTheCurrentVideo() throws Exception {
        YouTubePlayAct act = openLoadedPlayer();
        StandInPlayer player = player(act);

        // next and previous move the index by one and update the title. endVideo on the last of
        // the three videos wraps to index 0 and leaves the list unchanged.
        player.next();
        assertEquals("Rain", title(act));
        player.previous();
        assertEquals("Tom's song", title(act));

        player.next();
        player.next();
        assertEquals("Sun", title(act));
        player.endVideo();
        assertEquals("after the last video the list starts again", "Tom's song", title(act));
        assertEquals(0, player.getIndex());
        assertEquals(3, player.getVideoIds().size());
    }

    @Test
    public void controlsRowTapsAndRecommendPanel() throws Exception {
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.android.vending";
        market.activityInfo.name = "Market";
        shadowOf(App.get().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + App.get().getPackageName() + "&referrer=")), market);
        final YouTubePlayAct act = openLoadedPlayer();
        ImageView play = (ImageView) act.findViewById(R.id.iv_play);

        // Full screen widens the play area to the display width and hides the back button. Play
        // swaps the icon to pause, and pausing leaves full screen and restores the play icon.
        act.findViewById(R.id.iv_full_screen).performClick();
        assertEquals(act.getResources().getDisplayMetrics().widthPixels, act.findViewById(R.id.rl_play).getLayoutParams().width);
        assertEquals(View.GONE, act.findViewById(R.id.iv_back).getVisibility());
        play.performClick();
        assertTrue(player(act).isPlaying());
        assertEquals(R.mipmap.iv_ytb_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertFalse(player(act).isPlaying());
        assertEquals("pausing leaves fullscreen", View.VISIBLE, act.findViewById(R.id.iv_back).getVisibility());
        assertEquals(R.mipmap.iv_ytb_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        final RecyclerView rows = (RecyclerView) act.findViewById(R.id.rv);
        VideoListSupport.waitFor(() -> rows.getChildCount() == 3);
        // With no network, a row tap only shows the no_wifi tip and keeps the current video. With
        // Wi-Fi back, tapping row 2's icon moves playback and the title to the third video.
        shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        rows.getLayoutManager().findViewByPosition(2).findViewById(R.id.iv_icon).performClick();
        assertEquals("no network: only the tip", "Tom's song", title(act));
        assertEquals(act.getString(R.string.no_wifi), ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        rows.getLayoutManager().findViewByPosition(2).findViewById(R.id.iv_icon).performClick();
        assertEquals("Sun", title(act));
        assertEquals(2, player(act).getIndex());

        View recommend = act.findViewById(R.id.rl_video_recommend);
        assertEquals(View.VISIBLE, recommend.getVisibility());
        // While the recommended package is not installed, a tap opens its market page with the
        // URI-encoded referrer. Once a launcher activity resolves for that package, the tap starts
        // that activity instead.
        recommend.performClick();
        Intent opened = shadowOf(App.get()).getNextStartedActivity();
        assertEquals("market://details?id=com.ralbetec.jalnoren.cartoon&referrer=" + Uri.encode("900_产品内MV推荐"),
                opened.getDataString());

        VideoListSupport.installPackage("com.ralbetec.jalnoren.cartoon");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.ralbetec.jalnoren.cartoon");
        ResolveInfo cartoon = new ResolveInfo();
        cartoon.activityInfo = new ActivityInfo();
        cartoon.activityInfo.packageName = "com.ralbetec.jalnoren.cartoon";
        cartoon.activityInfo.name = "com.ralbetec.jalnoren.cartoon.Main";
        shadowOf(App.get().getPackageManager()).addResolveInfoForIntent(launcher, cartoon);
        recommend.performClick();
        assertEquals("com.ralbetec.jalnoren.cartoon.Main",
                shadowOf(App.get()).getNextStartedActivity().getComponent().getClassName());

        View pulsing = act.findViewById(R.id.rl_video_recommend_app);
        // After the screen is destroyed, the test clears the pulsing view's animations and runs
        // the looper 10 seconds ahead. None may come back, so the pulse must not reschedule itself
        // once the screen is gone.
        controller.pause().stop().destroy();
        shadowOf(pulsing).clearAnimations();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue("the recommend pulse ends with the screen", shadowOf(pulsing).getAnimations().isEmpty());
    }
}
