// Stand-in for the player the YouTube Android Player API hands out (not served). It keeps the
// cued videos, the index, the position and the playing state, and calls the listeners as a
// player does; it renders nothing. endVideo() stands for the current video playing to its end.
package com.google.android.youtube.player;

import java.util.ArrayList;
import java.util.List;

public class StandInPlayer implements YouTubePlayer {
    private final List<String> videoIds = new ArrayList<>();
    private int index;
    private int positionMillis;
    private boolean playing;
    private boolean released;
    private OnFullscreenListener fullscreenListener;
    private PlaylistEventListener playlistListener;
    private PlaybackEventListener playbackListener;
    private PlayerStateChangeListener stateListener;

    private void checkReleased() {
        if (released) {
            throw new IllegalStateException("This YouTubePlayer has been released");
        }
    }

    boolean isReleased() {
        return released;
    }

    @Override
    public void release() {
        released = true;
        playing = false;
    }

    @Override
    public void cueVideos(List<String> ids, int startIndex, int timeMillis) {
        checkReleased();
        videoIds.clear();
        videoIds.addAll(ids);
        index = startIndex;
        positionMillis = timeMillis;
        playing = false;
        // This stub calls onLoading and onLoaded at once, inside cueVideos, and only for the start
        // video; the real player reports these later, once the video has loaded.
        if (stateListener != null) {
            stateListener.onLoading();
            stateListener.onLoaded(videoIds.get(index));
        }
    }

    @Override
    public void play() {
        checkReleased();
        if (videoIds.isEmpty()) {
            return;
        }
        playing = true;
        if (playbackListener != null) {
            playbackListener.onPlaying();
        }
    }

    @Override
    public void pause() {
        checkReleased();
        playing = false;
        if (playbackListener != null) {
            playbackListener.onPaused();
        }
    }

    @Override
    public boolean isPlaying() {
        checkReleased();
        return playing;
    }

    @Override
    public boolean hasNext() {
        checkReleased();
        return index < videoIds.size() - 1;
    }

    public void next() {
        if (hasNext()) {
            index++;
            positionMillis = 0;
            if (playlistListener != null) {
                playlistListener.onNext();
            }
        }
    }

    public void previous() {
        checkReleased();
        if (index > 0) {
            index--;
            positionMillis = 0;
            if (playlistListener != null) {
                playlistListener.onPrevious();
            }
        }
    }

    /** the current video has played to its end: the next one follows, or the playlist ends */
    public void endVideo() {
        boolean last = !hasNext();
        playing = false;
        if (stateListener != null) {
            stateListener.onVideoEnded();
        }
        if (!last) {
            next();
        } else if (playlistListener != null) {
            playlistListener.onPlaylistEnded();
        }
    }

    public List<String> getVideoIds() {
        return videoIds;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The position changes only on cue, next and previous; unlike the real player, it does not
     * advance while playing.
     */
    @Override
    public int getCurrentTimeMillis() {
        checkReleased();
        return positionMillis;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        checkReleased();
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreen(fullscreen);
        }
    }

    /**
     * This stub ignores the flags, and setShowFullscreenButton below ignores its argument; in the
     * real player, these change fullscreen handling and the button.
     */
    @Override
    public void setFullscreenControlFlags(int flags) {
        checkReleased();
    }

    @Override
    public void setShowFullscreenButton(boolean show) {
        checkReleased();
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    @Override
    public void setPlaylistEventListener(PlaylistEventListener listener) {
        playlistListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }
}
