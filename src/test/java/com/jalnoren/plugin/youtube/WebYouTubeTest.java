/*
 * Exercises the YouTube plugin's web path and its channel jump in landscape. Without the YouTube
 * app, the list plays in WebPlayAct's WebView and the channel opens in WebChannelAct; with the
 * app, the channel goes to the app itself. Each test builds a VideoListSupport and a MainActivity,
 * takes the IYouTube plugin from App, and stops the server afterwards. Activities started by the
 * plugin are read from MainActivity's shadow and then built by hand, so each test drives the
 * screen lifecycles itself.
 */
package com.jalnoren.plugin.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.youtube.act.WebChannelAct;
import com.jalnoren.plugin.youtube.act.WebPlayAct;
import com.jalnoren.plugins.interfaces.IYouTube;
import com.jalnoren.utils.UIUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class WebYouTubeTest {
    private VideoListSupport videoList;
    private MainActivity main;
    private IYouTube youTube;

    @Before
    public void setUp() throws Exception {
        videoList = new VideoListSupport();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        youTube = App.get().getPlugin(IYouTube.class);
    }

    @After
    public void tearDown() {
        videoList.stop();
    }

    /**
     * The play and channel screens both keep their WebView under the id wv, so one lookup serves
     * both.
     */
    private static WebView webView(Activity act) {
        return (WebView) act.findViewById(R.id.wv);
    }

    /**
     * A null active network models having no connection; up gives a connected Wi-Fi network.
     */
    private static void setNetwork(boolean up) {
        shadowOf((ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(up
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
                : null);
    }

    /**
     * The sleep outlasts the 1-second window in which the plugin ignores a repeat jump, so every
     * pass of the channel loop gets a started intent.
     */
    private Intent jumpToChannel() throws InterruptedException {
        Thread.sleep(1100);
        youTube.jumpYouTubeChannel();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void withoutTheYouTubeAppTheListPlaysInTheWebView() throws Exception {
        videoList.writeList();
        assertFalse(youTube.isYouTubeInstalled());
        // Without the app, the list goes to the web player, started for a result with request code
        // 8408. The test builds that activity from the captured intent and waits for the first
        // video's watch URL to load.
        youTube.playYouTuBeList("home");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(8408, started.requestCode);

        final WebPlayAct act = Robolectric.buildActivity(WebPlayAct.class, started.intent).setup().get();
        VideoListSupport.waitFor(() -> "http://www.youtube.com/watch?v=v1".equals(shadowOf(webView(act)).getLastLoadedUrl()));
        act.findViewById(R.id.btn_back).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void languageIsZhtForTraditionalChinese() {
        // Taiwan, Hong Kong, Macau and the Hant script all map to zht, simplified Chinese stays
        // zh, and other languages pass through as their code. The qualifier doubles as the assert
        // message, so a failing case names itself.
        String[][] cases = {{"zh-rTW", "zht"}, {"zh-rHK", "zht"}, {"zh-rMO", "zht"}, {"b+zh+Hant", "zht"},
                {"zh-rCN", "zh"}, {"ko", "ko"}};
        for (String[] qualifierAndLanguage : cases) {
            RuntimeEnvironment.setQualifiers(qualifierAndLanguage[0]);
            assertEquals(qualifierAndLanguage[0], qualifierAndLanguage[1], UIUtil.getLanguage());
        }
    }

    @Test
    public void channelFollowsTheLanguageInTheWebViewWithoutTheApp() throws Exception {
        // Each language has its own channel id. The -land suffix keeps the class's landscape
        // setting while the locale changes.
        String[][] cases = {{"zh-rTW", "UCttafJi4SCirZhlxsxISbyA"}, {"ja", "UCwYFFFgr4wl5Oby8gBbAZzg"},
                {"fr", "UCpYye8D5fFMUPf9nSfgd4bA"}};
        for (String[] languageAndChannel : cases) {
            RuntimeEnvironment.setQualifiers(languageAndChannel[0] + "-land");
            Intent web = jumpToChannel();
            assertEquals(WebChannelAct.class.getName(), web.getComponent().getClassName());
            assertEquals(languageAndChannel[0], "https://www.youtube.com/channel/" + languageAndChannel[1], web.getStringExtra("URL"));
        }
        // No sleep comes before this call, so it falls inside the window opened by the last jump
        // of the loop.
        youTube.jumpYouTubeChannel();
        assertNull("a second call within 1 s is ignored", shadowOf(main).getNextStartedActivity());

        RuntimeEnvironment.setQualifiers("ja-land");
        // The URL extra from the captured intent is what the channel screen must load, as seen in
        // its WebView's last loaded URL.
        WebChannelAct act = Robolectric.buildActivity(WebChannelAct.class, jumpToChannel()).setup().get();
        assertEquals("https://www.youtube.com/channel/UCwYFFFgr4wl5Oby8gBbAZzg", shadowOf(webView(act)).getLastLoadedUrl());
    }

    @Test
    public void channelOpensInTheYouTubeAppWhenItCanTakeIt() throws Exception {
        // Once the installed app resolves the channel intent, the jump targets that package with
        // the channel URL as data instead of the web screen; ko maps to a channel id of its own.
        VideoListSupport.installYouTube();
        assertTrue(youTube.isYouTubeInstalled());
        RuntimeEnvironment.setQualifiers("ko-land");
        Intent channel = jumpToChannel();
        assertEquals("com.google.android.youtube", channel.getPackage());
        assertEquals("https://www.youtube.com/channel/UCscjd-azZ1AqHxxrO6YDIQg", channel.getDataString());
    }

    @Test
    public void webErrorsShowTheErrorLayoutRetryAndAskAboutCertificates() throws Exception {
        // The page is built before writeList, so the list load fails: the test expects the error
        // layout to show and the no_wifi toast to appear.
        final WebPlayAct act = Robolectric.buildActivity(WebPlayAct.class).setup().get();
        final View error = act.findViewById(R.id.rl_error);
        VideoListSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(act.getString(R.string.no_wifi), ShadowToast.getTextOfLatestToast());

        videoList.writeList();
        // With no network, a tap on the error layout only toasts and leaves the layout shown. Once
        // the network is back, the tap reloads the now-written list and hides the layout after the
        // first video loads.
        setNetwork(false);
        // Clearing toasts keeps the next assertion from passing on the toast left by the first
        // failure.
        ShadowToast.reset();
        error.performClick();
        assertEquals("no network: the toast only", act.getString(R.string.no_wifi), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, error.getVisibility());
        setNetwork(true);
        error.performClick();
        VideoListSupport.waitFor(() -> "http://www.youtube.com/watch?v=v1".equals(shadowOf(webView(act)).getLastLoadedUrl()));
        assertEquals(View.GONE, error.getVisibility());

        final List<String> answers = new ArrayList<>();
        // Records, in order, which answer the SSL dialog gives to the handler.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // An expired-certificate error is passed to the WebView's client twice. The dialog must
        // mention the expiry, and its positive button must call proceed and its negative button
        // cancel.
        SslError sslError = new SslError(SslError.SSL_EXPIRED, new SslCertificate("a", "b", "c", "d"), "https://x");
        shadowOf(webView(act)).getWebViewClient().onReceivedSslError(webView(act), handler, sslError);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("This certificate has expired."));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(webView(act)).getWebViewClient().onReceivedSslError(webView(act), handler, sslError);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs anything the dialog buttons posted before the answers are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[proceed, cancel]", answers.toString());
    }

    @Test
    public void channelPageErrorShowsTheErrorLayoutAndATapLoadsAgain() {
        // The channel page takes its address from the URL extra. A receive error with code -2, the
        // WebViewClient host-lookup error, must hide the WebView and show the error layout.
        Intent intent = new Intent(App.get(), WebChannelAct.class).putExtra("URL", "https://www.youtube.com/channel/x");
        WebChannelAct act = Robolectric.buildActivity(WebChannelAct.class, intent).setup().get();
        WebView web = webView(act);
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "no host", "https://www.youtube.com/channel/x");
        View error = act.findViewById(R.id.rl_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // Loading about:blank first changes the last loaded URL, so the check after the tap proves
        // that the tap reloads the channel address.
        web.loadUrl("about:blank");
        error.performClick();
        assertEquals("https://www.youtube.com/channel/x", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
