/*
 * Holds one video list per instance and fills it from the configured list URL. loadPlaylist reuses
 * a list that is already loaded, and reloadPlaylist fetches a new one. The fetch and parse run on
 * a new thread, and the result is posted to the main looper, where videoList is written and the
 * callback is told. showLoading, and showError when no network is up, run on the caller's thread,
 * so callers belong on the main thread to keep the callback's main-thread rule.
 */
package com.jalnoren.plugin.youtube.presenter;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.plugin.youtube.dl.YouTuBeBean;
import com.jalnoren.plugin.youtube.view.PlayerCallback;
import com.jalnoren.utils.ConfigUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Loads the video list from the configured URL (YOUTUBE_LIST_URL) off the main thread and
 * answers through the callback on the main thread.
 */
public class VideoPlaylist {
    private final PlayerCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written only inside the runnable posted to the main looper, so main-thread readers never see
     * a half-built list.
     */
    private List<YouTuBeBean.VideoItem> videoList;

    public VideoPlaylist(PlayerCallback callback) {
        this.callback = callback;
    }

    /** the loaded list, null until a load succeeds */
    public List<YouTuBeBean.VideoItem> getVideoList() {
        return videoList;
    }

    /** answers at once with a list already loaded, otherwise loads it */
    public void loadPlaylist() {
        if (videoList != null) {
            callback.onPlaylistLoaded();
        } else {
            reloadPlaylist();
        }
    }

    public void reloadPlaylist() {
        callback.showLoading();
        // With no network, showError follows showLoading at once and no thread starts.
        if (!NetUtil.isNetActive()) {
            callback.showError();
            return;
        }
        // The URL is read on the calling thread, so the first use of ConfigUtil loads
        // config.properties there and not on the worker.
        final String url = ConfigUtil.getValue("YOUTUBE_LIST_URL");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<YouTuBeBean.VideoItem> loaded = null;
                // Any failure (network, HTTP status or JSON) is logged and leaves loaded null,
                // which the main-thread step turns into showError.
                try {
                    loaded = YouTuBeBean.parse(fetch(url));
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
                final List<YouTuBeBean.VideoItem> result = loaded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.showError();
                        } else {
                            // A reload replaces the previous list only on success; a failed reload
                            // keeps the old list in place.
                            videoList = result;
                            callback.onPlaylistLoaded();
                        }
                    }
                });
            }
        }, "VideoPlaylist").start();
    }

    /**
     * Reads the whole response body as UTF-8 text. Any status other than 200 throws, as does a
     * connect or read timeout of 10 seconds each, and the connection is disconnected in every
     * case.
     */
    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
