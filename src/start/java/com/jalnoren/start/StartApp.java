/*
 * Runs the whole app under Robolectric in landscape and plays the game's part: it launches
 * MainActivity, calls the YouTube and analytics plugins that App created, and opens the remove-ads
 * tip page, printing one line per outcome. A local server on port 8408 serves the video list from
 * src/start/videolist and is stopped whatever happens. The steps depend on their order: the
 * YouTube app is absent at first, so the web player and web channel page are used. After
 * installYouTube, the same calls take the native player and the app link.
 */
package com.jalnoren.start;

import static com.jalnoren.plugin.youtube.VideoListSupport.installYouTube;
import static com.jalnoren.plugin.youtube.VideoListSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.youtube.player.YouTubePlayerView;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.payview.activity.RemoveBannerTipActivity;
import com.jalnoren.plugin.youtube.R;
import com.jalnoren.plugin.youtube.act.WebPlayAct;
import com.jalnoren.plugin.youtube.act.YouTubePlayAct;
import com.jalnoren.plugins.interfaces.IGoogleAnalytics;
import com.jalnoren.plugins.interfaces.IYouTube;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import videolist.VideoListServer;

/**
 * Starts the app under Robolectric and does the game's part: it calls the plugins the app
 * created and opens the remove-ads tip page, printing what came of each. The video list comes
 * from the stand-in service on localhost:8408 (the shipped config's YOUTUBE_LIST_URL).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class StartApp {

    @Test
    public void start() throws Exception {
        VideoListServer server = new VideoListServer(8408, Paths.get("src/start/videolist"));
        // Puts a screen-off timeout of 60000 ms (one minute) into the emulated system settings
        // before the app starts.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        try {
            run();
        } finally {
            server.stop();
        }
    }

    private void run() throws Exception {
        // Launches MainActivity through the package's launch intent, as a launcher would; setup()
        // takes it through create, start and resume, and its onCreate sets App.mainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Plugins are looked up by interface; getPlugin returns the first plugin in App's list
        // that implements it.
        IYouTube youTube = App.get().getPlugin(IYouTube.class);
        IGoogleAnalytics analytics = App.get().getPlugin(IGoogleAnalytics.class);
        System.out.println("App started: " + main.getClass().getSimpleName() + " is up; plugins: "
                + App.get().getPlugins().size() + " (" + youTube.getClass().getSimpleName() + ", "
                + analytics.getClass().getSimpleName() + ")");
        // Collects the PLAY_YOUTUBE_CALLBACK broadcasts as action, method and value. It is
        // registered before any play, so no broadcast is missed. A receiver that is not exported
        // still gets them because CallbackUtil limits its intents to this package.
        final List<String> callbacks = new ArrayList<>();
        App.get().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                callbacks.add(intent.getAction() + " " + intent.getStringExtra("method") + " " + intent.getStringExtra("value"));
            }
        }, new IntentFilter("PLAY_YOUTUBE_CALLBACK"), Context.RECEIVER_NOT_EXPORTED);

        System.out.println("isYouTubeInstalled: " + youTube.isYouTubeInstalled());
        // Robolectric records activities started for result instead of running them, so the web
        // player is built by hand from the recorded intent.
        youTube.playYouTuBeList("menu");
        ShadowActivity.IntentForResult web = shadowOf(main).getNextStartedActivityForResult();
        WebPlayAct webPlay = Robolectric.buildActivity(WebPlayAct.class, web.intent).setup().get();
        final WebView webView = (WebView) webPlay.findViewById(R.id.wv);
        // The WebView's first load can come after setup returns, so the run waits until a URL is
        // recorded.
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        System.out.println("playYouTuBeList without the YouTube app: " + web.intent.getComponent().getShortClassName()
                + " for request " + web.requestCode + ", WebView loads "
                + shadowOf(webView).getLastLoadedUrl());
        webPlay.finish();

        // Each pause of 1100 ms keeps successive plugin calls more than a second apart.
        Thread.sleep(1100);
        youTube.jumpYouTubeChannel();
        // Without the app, the channel opens an activity of this package that carries the page in
        // its URL extra.
        Intent channel = shadowOf(main).getNextStartedActivity();
        System.out.println("jumpYouTubeChannel without the YouTube app: " + channel.getComponent().getShortClassName()
                + " with " + channel.getStringExtra("URL"));

        // From here the device reports the YouTube app as installed, so the same plugin calls take
        // the app's paths.
        installYouTube();
        System.out.println("the YouTube app installed; isYouTubeInstalled: " + youTube.isYouTubeInstalled());

        Thread.sleep(1100);
        youTube.jumpYouTubeChannel();
        Intent app = shadowOf(main).getNextStartedActivity();
        System.out.println("jumpYouTubeChannel with the YouTube app: " + app.getPackage() + " opens " + app.getDataString());

        Thread.sleep(1100);
        // The list now opens YouTubePlayAct; the wait covers the player getting cued ids and the
        // list rows being laid out, since both can come after setup.
        youTube.playYouTuBeList("menu");
        ShadowActivity.IntentForResult play = shadowOf(main).getNextStartedActivityForResult();
        final YouTubePlayAct player = Robolectric.buildActivity(YouTubePlayAct.class, play.intent).setup().get();
        final YouTubePlayerView playerView = (YouTubePlayerView) player.findViewById(R.id.player);
        final RecyclerView rows = (RecyclerView) player.findViewById(R.id.rv);
        waitFor(() -> playerView.getPlayer() != null && !playerView.getPlayer().getVideoIds().isEmpty() && rows.getChildCount() > 0);
        // Collects the title text of each row the RecyclerView has laid out.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        }
        System.out.println("playYouTuBeList with the YouTube app: " + play.intent.getComponent().getShortClassName()
                + " for request " + play.requestCode + "; list shown " + shown + "; cued "
                + playerView.getPlayer().getVideoIds() + " at index " + playerView.getPlayer().getIndex()
                + "; title \"" + ((TextView) player.findViewById(R.id.tv_title)).getText() + "\"");
        player.findViewById(R.id.iv_play).performClick();
        System.out.println("play button: playing " + playerView.getPlayer().isPlaying());
        // Back ends the player screen; Robolectric does not deliver the result, so it is handed to
        // main by hand, and MainActivity passes it to each plugin's onActivityResult. The run then
        // waits for the callback broadcast to arrive.
        player.findViewById(R.id.iv_back).performClick();
        shadowOf(main).receiveResult(play.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> !callbacks.isEmpty());
        System.out.println("back: the game received " + callbacks);

        // Sends one screen name and one event; the print lists the hits GoogleAnalytics holds as
        // sent.
        analytics.setScreenName("Home");
        analytics.sendEvent("game", "start");
        System.out.println("analytics hits sent: " + GoogleAnalytics.getInstance(App.get()).getSentHits());

        // Nothing earlier in the run starts the tip page, so it is opened directly by class name.
        Intent tipIntent = new Intent().setClassName(App.get(), RemoveBannerTipActivity.class.getName());
        RemoveBannerTipActivity tip = Robolectric.buildActivity(RemoveBannerTipActivity.class, tipIntent).setup().get();
        System.out.println("remove-ads tip page: \"" + ((TextView) tip.findViewById(com.jalnoren.plugin.pay.R.id.tv_tip_title)).getText()
                + "\" / \"" + ((TextView) tip.findViewById(com.jalnoren.plugin.pay.R.id.tv_reason_one)).getText() + "\"");
        // After the QQ tap, the print shows the Umeng events recorded and the data of the activity
        // the page started.
        tip.findViewById(com.jalnoren.plugin.pay.R.id.tv_msg_two_qq).performClick();
        System.out.println("QQ tap: Umeng events " + MobclickAgent.getEvents() + "; opens " + shadowOf(tip).getNextStartedActivity().getDataString());
        // The close button should finish the page; isFinishing reports whether finish() was
        // called.
        tip.findViewById(com.jalnoren.plugin.pay.R.id.tv_button).performClick();
        System.out.println("close: finishing " + tip.isFinishing());
    }
}
