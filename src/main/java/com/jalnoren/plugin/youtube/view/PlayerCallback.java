package com.jalnoren.plugin.youtube.view;

/**
 * What VideoPlaylist tells its screen, always on the main thread.
 */
public interface PlayerCallback {

    void onPlaylistLoaded();

    void showError();

    void showLoading();

    void showNoWifiTip();
}
