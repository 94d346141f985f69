/*
 * Opens YouTube content from the main activity, either in the installed YouTube app or in in-app
 * WebView screens. playYouTuBeList uses the native player activity when the app can resolve
 * channel intents on API 21 or later, and the WebView player otherwise. Both players are started
 * for result with request code 8408, and onActivityResult forwards that result as a callback.
 * jumpYouTubeChannel picks a channel ID by UI language and opens it in the app or in a WebView
 * channel screen. All three launch paths share lastClickTime, so a repeated tap within one second
 * is ignored.
 */
package com.jalnoren.plugin.youtube;

import android.content.Intent;
import android.os.Build;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IYouTube;
import com.jalnoren.utils.CallbackUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.plugin.youtube.act.WebChannelAct;
import com.jalnoren.plugin.youtube.act.WebPlayAct;
import com.jalnoren.plugin.youtube.act.YouTubePlayAct;
import com.google.android.youtube.player.YouTubeIntents;

/**
 * 播放YouTube插件
 */
public class PluginYouTube extends BasePlugin implements IYouTube {

    /**
     * Time in milliseconds of the last accepted tap, shared by every launch path; the initial -1
     * lets the first tap through, because the current time minus -1 is far above 1000.
     */
    private long lastClickTime = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code used by both player launches is handled; results for any other
        // code are ignored.
        switch (requestCode) {
            case 8408:
                LogUtil.log("PLAY_YOUTUBE resultCode:" + resultCode);
                // The raw result code is sent as a string, so the receiver can tell how the player
                // activity finished.
                CallbackUtil.sendCallback("PLAY_YOUTUBE_CALLBACK",
                        "GLOBAL_PLAY_YOUTUBE_OK", String.valueOf(resultCode));
                break;
        }
    }

    /**
     * 访问YouTube
     *
     * @param backPath 返回路径
     */
    @Override
    public void playYouTuBeList(String backPath) {
        LogUtil.log("canUse:" + canPlayYouTube());
        // The native player path needs both the app check and API 21 or later; if either fails,
        // the WebView player is used.
        if (canPlayYouTube() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //使用YouTube播放列表进行播放
            playYouTube(backPath);
        } else {
            //使用WebView播放指定频道视频
            playWebYouTube();
        }
    }

    /**
     * 设备是否可以使用YouTube
     */
    private boolean canPlayYouTube() {
        // The YouTube app must be installed and also able to handle a channel intent.
        return isYouTubeInstalled() && YouTubeIntents.canResolveChannelIntent(App.get());
    }

    @Override
    public boolean isYouTubeInstalled() {
        return YouTubeIntents.isYouTubeInstalled(App.get());
    }

    @Override
    public void jumpYouTubeChannel() {
        //防止快速点击
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a tap at 5000 ms after one accepted at 4500 ms gives 500 < 1000, so it returns
        // without opening anything or moving the timestamp.
        if (currentTimeMillis - lastClickTime < 1000) {
            return;
        }
        lastClickTime = currentTimeMillis;

        String channelId;

        // "zh" has no break and falls through to "zht", so both get one channel; any language not
        // listed gets the default.
        switch (UIUtil.getLanguage()) {

            case "zh":

            case "zht":
                channelId = "UCttafJi4SCirZhlxsxISbyA";
                break;

            case "ja":
                channelId = "UCwYFFFgr4wl5Oby8gBbAZzg";
                break;

            case "ko":
                channelId = "UCscjd-azZ1AqHxxrO6YDIQg";
                break;

            default:
                channelId = "UCpYye8D5fFMUPf9nSfgd4bA";
                break;
        }

        // Opens the channel in the YouTube app when it can, otherwise builds the channel page URL
        // and shows it in WebChannelAct.
        if (canPlayYouTube()) {
            App.get().mainActivity.startActivity(YouTubeIntents.createChannelIntent(App.get(), channelId));
        } else {
            openWebChannel("https://www.youtube.com/channel/" + channelId);
        }
    }

    private void openWebChannel(String url) {
        Intent web = new Intent(App.get().mainActivity, WebChannelAct.class);
        // SINGLE_TOP reuses a WebChannelAct already at the top of the stack instead of stacking a
        // second one.
        web.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        web.putExtra("URL", url);
        App.get().mainActivity.startActivity(web);
    }

    /**
     * 访问YouTube
     *
     * @param backPath 返回路径
     */
    private void playYouTube(String backPath) {
        LogUtil.log("PluginYouTube playYouTuBe");

        //防止快速点击
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < 1000) {
            return;
        }
        lastClickTime = currentTimeMillis;

        //跳转到Act
        Intent intent = new Intent(App.get(), YouTubePlayAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The caller's back path is handed to the player activity unchanged as an extra.
        intent.putExtra("BACK_PATH", backPath);
        // The shared request code lets onActivityResult relay the player's result code.
        App.get().mainActivity.startActivityForResult(intent, 8408);
        App.get().mainActivity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
    }

    /**
     * 使用WebView播放指定频道视频
     */
    private void playWebYouTube() {
        LogUtil.log("PluginYouTube playWebYouTuBe");

        //防止快速点击
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < 1000) {
            return;
        }
        lastClickTime = currentTimeMillis;

        //跳转到Act
        Intent web = new Intent(App.get().mainActivity, WebPlayAct.class);
        web.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The web player gets no extras and reports back through the same request code as the
        // native player.
        App.get().mainActivity.startActivityForResult(web, 8408);
        App.get().mainActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
