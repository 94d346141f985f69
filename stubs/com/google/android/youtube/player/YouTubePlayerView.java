// Stand-in for the YouTube Android Player API's YouTubePlayerView (not served; the real one needs
// the YouTube app's service). initialize() answers on the main thread: a StandInPlayer when the
// YouTube app is on the device, SERVICE_MISSING otherwise. It renders nothing.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private StandInPlayer player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!YouTubeIntents.isYouTubeInstalled(getContext())) {
                    listener.onInitializationFailure(YouTubePlayerView.this,
                            YouTubeInitializationResult.SERVICE_MISSING);
                    return;
                }
                boolean restored = player != null && !player.isReleased();
                if (!restored) {
                    player = new StandInPlayer();
                }
                listener.onInitializationSuccess(YouTubePlayerView.this, player, restored);
            }
        });
    }

    /** the player this view last handed out, or null */
    public StandInPlayer getPlayer() {
        return player;
    }
}
