/*
 * YouTube calls a plugin offers: list playback, install check, channel jump.
 */
package com.jalnoren.plugins.interfaces;

public interface IYouTube {

    void playYouTuBeList(String backPath);

    boolean isYouTubeInstalled();

    void jumpYouTubeChannel();
}
