/*
 * Plays a list of YouTube videos in an embedded player, with a scrolling list of thumbnails, a
 * title, play/pause, fullscreen and back buttons, and a promoted-app panel that appears when
 * playback pauses or fails. onResume initializes the player view. On success the player gets its
 * listeners and the playlist starts loading. The PlayerCallback methods (onPlaylistLoaded,
 * showError, showLoading, showNoWifiTip) react to the playlist's state, and cueVideos hands every
 * video id to the player, starting at currentIndex. That index is shared by the adapter highlight,
 * the title and the cue calls. Three inner Handlers run timers on this activity's views: a 10 s
 * pulse on the promoted icon, a 1 s touch mask, and a 5 s system-bar hide.
 */
package com.jalnoren.plugin.youtube.act;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.plugin.youtube.R;
import com.jalnoren.plugin.youtube.dl.YouTuBeBean;
import com.jalnoren.plugin.youtube.presenter.VideoPlaylist;
import com.jalnoren.plugin.youtube.view.PlayerCallback;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SoundUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : play youtube video list
 */
public class YouTubePlayAct extends BBYouTubeAct implements View.OnClickListener, View.OnTouchListener, PlayerCallback {
    /**
     * Package of the promoted app: checked for installation, launched or opened in the store, and
     * sent as the value of both recommend analytics events.
     */
    private static final String CARTOON_PACKAGE = "com.ralbetec.jalnoren.cartoon";
    /** current select video index */
    private int currentIndex = 0;
    /** YouTube 播放器 */
    private YouTubePlayer youTubePlayer;
    /** 播放列表 */
    private RecyclerView videoList;
    /**
     * Created in initView with this activity as its callback; getVideoList can be null before
     * loading, so readers check it or catch the failure.
     */
    private VideoPlaylist playlist;
    /**
     * Reads playlist and currentIndex directly, so notifyDataSetChanged after changing
     * currentIndex is what moves the highlight.
     */
    private VideoListAdapter videoAdapter;
    /** title of the current video */
    private TextView titleView;
    /** player view contain the video player */
    private YouTubePlayerView playerView;
    /**
     * True from onAdStarted until onVideoStarted.
     */
    private boolean adPlaying = false;
    /**
     * Time in ms of the last previous/next event; starting at -1 makes the first switch count as
     * slow, since now minus -1 is far above 2000.
     */
    private long lastSwitchTime = -1;
    /** 页面播放历史位置 */
    private int playbackPosition = 0;
    private ImageView fullScreenButton;
    private ImageView playButton;
    private ImageView backButton;
    /**
     * Holds an AnimationDrawable started in initView; hidden once the playlist loads or an error
     * is shown.
     */
    private ImageView loadingView;
    /**
     * Clicking it reloads the playlist (see onClick).
     */
    private RelativeLayout errorLayout;
    /** 【recommend game】*/
    private RelativeLayout recommendLayout;
    /**
     * The icon the pulse animation scales; assigned only inside getRecommendLayout, which is why
     * startPulse calls that getter before posting.
     */
    private RelativeLayout recommendAppLayout;
    /**
     * Created lazily by getPulseHandler; always reach it through that getter.
     */
    private ScalePulseHandler pulseHandler;
    /**
     * Both slide animations are built lazily on first use and then reused.
     */
    private TranslateAnimation slideOutAnimation;
    private TranslateAnimation slideInAnimation;
    /** 防误触屏照的遮罩 */
    private View fullScreenMask;
    /**
     * Created in initView; onStart, onYouTubeInitSuccess and cueVideos all call it, so initView
     * must run first.
     */
    private MaskHideHandler maskHideHandler;
    /** retry count when loading youtube sdk failed. */
    private int retryCount = 0;
    /** 只在 activity 启动后才显示 toast */
    private boolean isStarted = false;
    /**
     * Started in onResume and stopped in onPause, so the system bars are hidden only while the
     * activity is in the foreground.
     */
    private ControlTimerHandler controlTimer;

    /**
     * The layout is created lazily on first access, from showRecommend, and the show event is
     * sent at that moment. hideRecommend does not create it.
     */
    private RelativeLayout getRecommendLayout() {
        if (recommendLayout == null) {
            // Because the field is cached after this block, the show event goes out once per
            // activity instance, not on every showRecommend.
            reportRecommendShow();
            recommendLayout = (RelativeLayout) findViewById(R.id.rl_video_recommend);
            recommendAppLayout = (RelativeLayout) findViewById(R.id.rl_video_recommend_app);
            setViewSize(recommendLayout, 245, 183);
            setViewLayout(recommendAppLayout, 164, 164, 22, 9, 0, 0);
            recommendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportRecommendClick();
                    openRecommendApp();
                }
            });
        }
        return recommendLayout;
    }

    /**
     * Sends the click event with the promoted package as its value; the event key is passed as it
     * stands.
     */
    private void reportRecommendClick() {
        AnalyticsManager.get().sendEventWithValue("0C5E747773C58CBB2948AC5FEBD12C56", CARTOON_PACKAGE);
    }

    private void reportRecommendShow() {
        AnalyticsManager.get().sendEventWithValue("1026475C47F4402CF5E4CE4EB9767A03", CARTOON_PACKAGE);
    }

    /**
     * Reads the playback time before releasing the player, keeps it in the field and the bundle,
     * and nulls the player so later cueVideos calls take the loadPlayer path.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.log("onSaveInstanceState");
        if (youTubePlayer != null) {
            playbackPosition = youTubePlayer.getCurrentTimeMillis();
            youTubePlayer.release();
        }
        youTubePlayer = null;
        outState.putInt("playbackPosition", playbackPosition);
        super.onSaveInstanceState(outState);
    }

    private ScalePulseHandler getPulseHandler() {
        if (pulseHandler == null) {
            pulseHandler = new ScalePulseHandler();
        }
        return pulseHandler;
    }

    /**
     * Restores the time saved in onSaveInstanceState and tries to cue. If the list is still null
     * or empty, cueVideos returns early and leaves playbackPosition set, so onPlaylistLoaded later
     * cues from that time.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.log("onRestoreInstanceState");
        playbackPosition = savedInstanceState.getInt("playbackPosition");
        cueVideos(playbackPosition);
    }

    /**
     * Stopping the pulse removes its self-reposting runnable, which would otherwise keep firing
     * every 10 s after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
        youTubePlayer = null;
        getPulseHandler().stopPulse();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        LogUtil.log("getLayoutId" + System.currentTimeMillis());
        return R.layout.act_youtube_play;
    }

    /**
     * Passes this activity as the initialization listener. Called from onResume, from each retry
     * in onYouTubeInitFailed, and from cueVideos when there is no player yet.
     */
    private void loadPlayer() {
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    /**
     * Also creates the three handlers and the playlist that later lifecycle callbacks rely on.
     */
    @Override
    protected void initView() {
        playlist = new VideoPlaylist(this);
        controlTimer = new ControlTimerHandler();
        maskHideHandler = new MaskHideHandler();
        playerView = (YouTubePlayerView) findViewById(R.id.player);
        backButton = (ImageView) findViewById(R.id.iv_back);
        playButton = (ImageView) findViewById(R.id.iv_play);
        fullScreenButton = (ImageView) findViewById(R.id.iv_full_screen);
        fullScreenMask = findViewById(R.id.v_full);
        titleView = (TextView) findViewById(R.id.tv_title);
        videoList = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        videoList.setLayoutManager(layoutManager);
        videoAdapter = new VideoListAdapter();
        videoList.setAdapter(videoAdapter);
        loadingView = (ImageView) findViewById(R.id.iv_loading);
        // The cast requires the layout to give iv_loading an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        final AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        animationDrawable.start();
        errorLayout = (RelativeLayout) findViewById(R.id.rl_error);
    }

    /**
     * Positions the views from fixed base sizes plus the App height and width differences. Trace
     * with both differences at 0: player height 736, width 736 × 1.7777777 ≈ 1308.4, leftMargin
     * (1500 − 1308.4) × 0.5 + 10 ≈ 105.8, play button 136, title width 1500 − 136 − 105.8 − 40 ≈
     * 1218.2.
     */
    @Override
    protected void initData() {
        int heightDiff = App.get().getHeightDiff();
        // 背景图
        ImageView ivList = (ImageView) findViewById(R.id.iv_bg_list);
        setViewSize(ivList, 420 + App.get().getWidthDiff(), 0);

        // 默认非全屏播放器布局
        layoutNormalPlayer();
        // 播放列表
        float halfHeightDiff = heightDiff * 0.5f;
        // Half the height difference plus 80; for heightDiff 100 that is 130, and the same value
        // is passed twice.
        float topMargin = halfHeightDiff + 80;
        setViewLayout(videoList, 0, 0, 0, topMargin, App.get().getWidthDiff() / 4, topMargin);

        // 播放按钮
        int playBtnSize = (int) (136 + heightDiff * 0.2);
        // Same width formula as layoutNormalPlayer, so leftMargin places the back and play buttons
        // just inside the player's left edge.
        float playerWidth = (736 + heightDiff * 0.6f) * 1.7777777f;
        float leftMargin = (float) ((1500 - playerWidth + App.get().getWidthDiff()) * 0.5f + (10 + heightDiff * 0.25));
        setViewLayout(backButton, playBtnSize, playBtnSize, leftMargin, (float) (10 + heightDiff * 0.25), 0, 0);
        setViewLayout(playButton, playBtnSize, playBtnSize, leftMargin, 0, 0, (float) (10 + heightDiff * 0.25));

        // 全屏
        int fsBtnSize = (int) (90 + heightDiff * 0.1);
        setViewLayout(fullScreenButton, fsBtnSize, fsBtnSize, 0, 0, leftMargin, (float) (30 + heightDiff * 0.35));

        // title
        float titleMarginLeft = 40;
        float titleWidth = 1500 - playBtnSize - leftMargin - titleMarginLeft;
        float titleMarginTop = 45 + heightDiff * 0.4f;
        setViewLayout(titleView, titleWidth, 0, titleMarginLeft, titleMarginTop, 0, 0);
        setTextSizeScaled(titleView, 16);
    }

    /**
     * Runs from the fullscreen listener. It stretches rl_play one pixel past the screen in each
     * direction and hides the back button; layoutNormalPlayer shows it again.
     */
    private void layoutFullscreenPlayer() {
        RelativeLayout rlPlay = (RelativeLayout) findViewById(R.id.rl_play);
        setViewSize(rlPlay, App.get().getScreenWidth() + 1, App.get().getScreenHeight() + 1);
        backButton.setVisibility(View.GONE);
    }

    /**
     * Also the default layout applied in initData. With heightDiff and widthDiff at 0, rl_play is
     * about 1308.4 × 736 at left margin about 95.8 and top margin 172.
     */
    private void layoutNormalPlayer() {
        float heightDiff = App.get().getHeightDiff();
        float playerHeight = (736 + heightDiff * 0.6f);
        float playerWidth = playerHeight * 1.7777777f;
        float marginLeft = (1500 - playerWidth) * 0.5f + App.get().getWidthDiff() / 2;
        float marginTop = 172 + heightDiff * 0.7f;

        RelativeLayout rlPlay = (RelativeLayout) findViewById(R.id.rl_play);
        setViewLayout(rlPlay, playerWidth, playerHeight, marginLeft, marginTop, 0, 0);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * 启动推广的应用
     */
    private void openRecommendApp() {
        if (ApkUtil.isInstalled(CARTOON_PACKAGE)) {
            ApkUtil.launchApp(CARTOON_PACKAGE, false);
        } else {
            MarketUtil.openMarket(CARTOON_PACKAGE, "900_产品内MV推荐");
        }
    }

    /**
     * Every listener is this activity; onClick tells the views apart by identity. The mask gets a
     * listener with no branch of its own, which makes it clickable so it takes taps while shown.
     */
    @Override
    protected void initListener() {
        playButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        fullScreenMask.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Play toggles between pause and play and does nothing while there is no player. The
     * fullscreen button is ignored while the error or loading view is visible.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            SoundUtil.get().playSound(R.raw.click);
            AnalyticsManager.get().sendEvent("6c9c184cfc0f47979441a25a81a27913");
            finish();
        } else if (v == errorLayout) {
            playlist.reloadPlaylist();
        } else if (v == playButton) {
            LogUtil.log("mIvPlay click");
            if (youTubePlayer != null) {
                if (youTubePlayer.isPlaying()) {
                    LogUtil.log("mIvPlay pause");
                    youTubePlayer.pause();
                } else {
                    LogUtil.log("mIvPlay play");
                    youTubePlayer.play();
                }
            }
        } else if (v == fullScreenButton) {
            if (errorLayout.getVisibility() == View.VISIBLE
                    || loadingView.getVisibility() == View.VISIBLE) {
                return;
            }
            if (youTubePlayer != null) {
                youTubePlayer.setFullscreen(true);
            }
        }
    }

    /**
     * Initializes the player on every resume; the timer runs its first system-bar hide at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log("onResume");
        loadPlayer();
        controlTimer.startTimer();
    }

    @Override
    protected void onPause() {
        LogUtil.log("onPause");
        controlTimer.stopTimer();
        super.onPause();
    }

    /**
     * Builds a play-duration label that contains the current language name from UIUtil.
     */
    private String buildPlayDurationTitle() {
        return "MV（" + UIUtil.getLanguageName() + "语言）播放时长";
    }

    /**
     * Retries initialization while retryCount is at most 3: failures 1, 2 and 3 retry, and the
     * fourth stops. A success resets the count, so each new run of failures gets three retries
     * again.
     */
    @Override
    protected void onYouTubeInitFailed() {
        retryCount++;
        if (retryCount <= 3) {
            loadPlayer();
        }
    }

    /**
     * Shows the mask for 1 s. isStarted lets showNoWifiTip toast and play sound only from here
     * until onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        maskHideHandler.showMaskTemporarily();
        isStarted = true;
    }

    /**
     * Shows the mask with no hide timer, so it stays up until onStart arms a new one.
     */
    @Override
    protected void onStop() {
        isStarted = false;
        fullScreenMask.setVisibility(View.VISIBLE);
        super.onStop();
    }

    /**
     * The custom-layout flag leaves fullscreen sizing to the OnFullscreenListener below. Listeners
     * are attached, and the playlist load started, only when wasRestored is false. The player is
     * stored and the retry count reset either way.
     */
    @Override
    protected void onYouTubeInitSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        LogUtil.log("initYouTubePlayer");
        retryCount = 0;
        maskHideHandler.showMaskTemporarily();
        youTubePlayer = player;
        player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        player.setShowFullscreenButton(true);
        if (!wasRestored) {
            player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                @Override
                public void onFullscreen(boolean fullscreen) {
                    LogUtil.log("onFullscreen:" + fullscreen);
                    if (fullscreen) {
                        layoutFullscreenPlayer();
                    } else {
                        layoutNormalPlayer();
                    }
                }
            });
            // Previous/next from the player's own controls move currentIndex by one; switchVideo
            // keeps it inside the list.
            player.setPlaylistEventListener(new YouTubePlayer.PlaylistEventListener() {

                @Override
                public void onPrevious() {
                    switchVideo(-1);
                    AnalyticsManager.get().sendEvent("f609b521d0134cce998e109c00aabf0d");
                }

                @Override
                public void onNext() {
                    switchVideo(1);
                    AnalyticsManager.get().sendEvent("3c269c24db204fc6a3ff9e6bc183cc9c");
                }

                @Override
                public void onPlaylistEnded() {
                }
            });

            // Playing hides the promoted panel and shows the pause icon. Pausing shows the panel,
            // leaves fullscreen and shows the play icon.
            player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {

                @Override
                public void onPlaying() {
                    hideRecommend();
                    AnalyticsManager.get().sendEvent("1e11ecba25a846e4b637e7e8491be555");
                    playButton.setImageResource(R.mipmap.iv_ytb_pause);
                }

                @Override
                public void onPaused() {
                    showRecommend();
                    youTubePlayer.setFullscreen(false);
                    AnalyticsManager.get().sendEvent("b2b0431302c543ad9d46daa14f870475");
                    playButton.setImageResource(R.mipmap.iv_ytb_play);
                }

                @Override
                public void onStopped() {
                }

                @Override
                public void onBuffering(boolean b) {
                }

                @Override
                public void onSeekTo(int i) {
                }
            });

            player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {

                @Override
                public void onLoading() {
                    LogUtil.log("onLoading");
                }

                @Override
                public void onLoaded(String s) {
                    LogUtil.log("onLoaded");
                }

                // adPlaying is true from here until onVideoStarted.
                @Override
                public void onAdStarted() {
                    LogUtil.log("onAdStarted");
                    adPlaying = true;
                }

                @Override
                public void onVideoStarted() {
                    LogUtil.log("onVideoStarted");
                    adPlaying = false;
                }

                // At the end of each video; playNextVideo returns early unless the player has run
                // out of its own queue.
                @Override
                public void onVideoEnded() {
                    playNextVideo();
                }

                // Shows the no-network tip and the promoted panel. Any exception from
                // setFullscreen is logged and swallowed so this callback never throws.
                @Override
                public void onError(YouTubePlayer.ErrorReason errorReason) {
                    LogUtil.log("onError");
                    showNoWifiTip();
                    showRecommend();
                    if (youTubePlayer != null) {
                        try {
                            youTubePlayer.setFullscreen(false);
                        } catch (Exception e) {
                            LogUtil.log("player dead");
                        }
                    }
                }
            });
            // Starts the list load; its results come back through the PlayerCallback methods of
            // this activity, which the playlist was given in initView.
            playlist.loadPlaylist();
        }
    }

    /**
     * Clamps the index for ±1 steps: with 5 videos, index 4 plus 1 equals the size and goes back
     * to 4, and 0 minus 1 becomes 0. Events less than 2000 ms apart re-cue the list from the new
     * index and show the panel. A slower event only refreshes the list and title, leaving the
     * player at the video it moved to.
     */
    private void switchVideo(int offset) {
        currentIndex += offset;
        if (currentIndex < 0) {
            currentIndex = 0;
        } else if (currentIndex == playlist.getVideoList().size()) {
            currentIndex--;
        }
        long time = System.currentTimeMillis();
        if (time - lastSwitchTime < 2000) {
            lastSwitchTime = time;
            selectVideo(currentIndex);
            showRecommend();
            updateTitle();
            return;
        }
        lastSwitchTime = time;
        videoAdapter.notifyDataSetChanged();
        updateTitle();
    }

    /**
     * Without a network it shows the error view and stops. With an empty or null list it only
     * shows the mask. The saved time is reset to 0 only after the player takes it, so without a
     * player it stays set for the next cue.
     */
    private void cueVideos(int playbackPosition) {
        if (!NetUtil.isNetActive()) {
            showError();
            return;
        }
        maskHideHandler.showMaskTemporarily();
        if (playlist.getVideoList() == null) {
            return;
        }
        if (playlist.getVideoList().size() == 0) {
            return;
        }
        playerView.setVisibility(View.VISIBLE);
        List<String> videoIds = new ArrayList<String>();
        for (YouTuBeBean.VideoItem item : playlist.getVideoList()) {
            videoIds.add(item.getVideoId());
        }
        // currentIndex must be below the list size. The checks above guarantee the list is not
        // empty. "&#39;" is turned back into an apostrophe, here and in every other place a title
        // is shown.
        String title = playlist.getVideoList().get(currentIndex).getTitle().replaceAll("&#39;", "\'");
        titleView.setText(title);
        if (youTubePlayer != null) {

            // Cueing loads the list at the given index and time without starting playback, which
            // is why the play icon is set below.
            youTubePlayer.cueVideos(videoIds, currentIndex, playbackPosition);
            this.playbackPosition = 0;
        } else {
            loadPlayer();
        }
        playButton.setImageResource(R.mipmap.iv_ytb_play);
    }

    /**
     * 【play recommend game】 start
     */

    private void hideRecommend() {
        // Never shown: nothing to hide, and no show event to send.
        if (recommendLayout == null) {
            return;
        }
        // Also removes the pending pulse runnable, so the hidden icon stops animating.
        getRecommendLayout().setVisibility(View.GONE);
        getPulseHandler().stopPulse();
    }

    /**
     * Does nothing unless ApkUtil.canShowRecommend allows it. If the video list is GONE and has
     * items, it slides back in first. The first call creates the panel and sends the show event.
     */
    private void showRecommend() {
        if (!ApkUtil.canShowRecommend()) {
            return;
        }
        if (videoList.getVisibility() == View.GONE && playlist.getVideoList() != null && playlist.getVideoList().size() > 0) {
            videoList.setVisibility(View.VISIBLE);
            videoList.startAnimation(getSlideInAnimation());
        }
        getRecommendLayout().setVisibility(View.VISIBLE);
        getPulseHandler().startPulse();
    }

    /**
     * Moves the view from its own position to one full own width along X over 1 s; the slide-in
     * below runs the reverse.
     */
    public TranslateAnimation getSlideOutAnimation() {
        if (slideOutAnimation == null) {
            // 动画
            slideOutAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            slideOutAnimation.setDuration(1000);
        }
        return slideOutAnimation;
    }

    public TranslateAnimation getSlideInAnimation() {
        if (slideInAnimation == null) {
            slideInAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            slideInAnimation.setDuration(1000);
        }
        return slideInAnimation;
    }

    /**
     * 【play recommend game】 end
     */

    @Override
    public void onPlaylistLoaded() {
        videoAdapter.notifyDataSetChanged();
        loadingView.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        cueVideos(playbackPosition);
        updateTitle();
        showRecommend();
    }

    /**
     * Hides the player and loader and shows the error view, whose click calls reloadPlaylist.
     */
    @Override
    public void showError() {
        playerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        showNoWifiTip();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * show no wifi tip
     */
    @Override
    public void showNoWifiTip() {
        if (!isStarted) {
            return;
        }
        ToastUtil.show(UIUtil.getString(R.string.no_wifi));
        switch (UIUtil.getLanguage()) {
            case "ja":
            case "ko":
                break;
            default:
                SoundUtil.get().playSound(R.raw.nowifi);
                break;
        }

    }

    /**
     * Same title text as cueVideos, plus a scroll so the current row is on screen. A null list or
     * an out-of-range index is logged and ignored.
     */
    private void updateTitle() {
        try {
            String title = playlist.getVideoList().get(currentIndex).getTitle().replaceAll("&#39;", "\'");
            titleView.setText(title);
            videoList.scrollToPosition(currentIndex);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /** 播放完毕后，继续播放下一个视频；如果当前是最后一个视频，则播放第一个视频。 */
    private void playNextVideo() {
        if (youTubePlayer.hasNext()) {
            return;
        }
        ++currentIndex;
        if (currentIndex >= playlist.getVideoList().size()) currentIndex = 0;
        selectVideo(currentIndex);
        updateTitle();
        showRecommend();
    }

    /** 选中视频 */
    private void selectVideo(int position) {
        currentIndex = position;
        cueVideos(0);
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Shrinks the view to 0.8 on press and restores it on release. Returning false lets the click
     * still go through.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.8f);
                v.setScaleY(0.8f);
                break;
            case MotionEvent.ACTION_UP:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Each run reposts itself 10 s ahead before animating, so the pulse repeats until stopPulse.
     * startPulse first clears pending posts so repeated calls never start two loops.
     */
    private class ScalePulseHandler extends Handler implements Runnable {

        ScaleAnimation pulseAnimation;

        public void stopPulse() {
            removeCallbacksAndMessages(null);
        }

        public void startPulse() {
            removeCallbacksAndMessages(null);
            if (pulseAnimation == null) {
                //动画
                pulseAnimation = new ScaleAnimation(1f, 1.05f, 1.0f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                pulseAnimation.setDuration(100);//设置动画持续时间
                pulseAnimation.setRepeatCount(2);
            }
            getRecommendLayout();
            post(this);
        }

        @Override
        public void run() {
            postDelayed(this, 10000);
            recommendAppLayout.startAnimation(pulseAnimation);
        }
    }

    /**
     * 显示遮罩，1s 后隐藏
     */
    private class MaskHideHandler extends Handler implements Runnable {

        /**
         * Clearing pending posts first restarts the full 1 s window on every call.
         */
        public void showMaskTemporarily() {
            removeCallbacksAndMessages(null);
            fullScreenMask.setVisibility(View.VISIBLE);
            postDelayed(this, 1000);
        }

        @Override
        public void run() {
            fullScreenMask.setVisibility(View.GONE);
        }
    }

    /**
     * 定时器，每 5s 隐藏一次系统栏。
     */
    private class ControlTimerHandler extends Handler implements Runnable {

        public void stopTimer() {
            removeCallbacksAndMessages(null);
        }

        /**
         * The first hide runs at once; each run then reposts itself 5 s later until stopTimer.
         */
        public void startTimer() {
            removeCallbacksAndMessages(null);
            post(this);
        }

        @Override
        public void run() {
            postDelayed(this, 5000);
            hideSystemUi();
        }
    }

    /**
     * Reports 0 items while the playlist has no list, so binding never reads a null list.
     */
    private class VideoListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((VideoItemHolder) holder, position);
        }

        public VideoItemHolder inflateItemHolder(ViewGroup parent, int viewType) {
            View convertView = View.inflate(App.getContext(), R.layout.item_video_play, null);
            return new VideoItemHolder(convertView);
        }

        /**
         * Thumbnails load through Glide with a placeholder and full disk caching. The current row
         * gets a dark text color and the selected state; other rows use white text.
         */
        public void bindItem(VideoItemHolder holder, final int position) {
            final YouTuBeBean.VideoItem item = playlist.getVideoList().get(position);
            Glide.with(App.getContext()).load(item.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.ic_default_rect)
                    .into(holder.thumbView);

            String title = item.getTitle().replaceAll("&#39;", "\'");
            holder.titleView.setText(title);

            holder.titleView.setTextColor(currentIndex == position
                    ? Color.argb(0xff, 0x33, 0x1f, 0x00)
                    : Color.WHITE);
            holder.rootView.setSelected(currentIndex == position);
            holder.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current video does nothing; without a network only the tip is
                    // shown and the index stays the same.
                    if (currentIndex == position) {
                        return;
                    }
                    if (!NetUtil.isNetActive()) {
                        showNoWifiTip();
                        return;
                    }
                    SoundUtil.get().playSound(R.raw.click);
                    selectVideo(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return playlist.getVideoList() == null ? 0 : playlist.getVideoList().size();
        }
    }

    /**
     * Sizes each row at 320 × 256 and shifts the row, thumbnail and title by a quarter of the
     * width difference.
     */
    private class VideoItemHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView thumbView;
        public TextView titleView;

        public VideoItemHolder(View convertView) {
            super(convertView);
            rootView = convertView;
            thumbView = (ImageView) convertView.findViewById(R.id.iv_icon);
            titleView = (TextView) convertView.findViewById(R.id.tv);
            float leftBase = App.get().getWidthDiff() / 4;

            setViewLayout(convertView, 320, 256, 0, 20, leftBase, 30);
            setViewLayout(thumbView, 260, 146, 0, 32, leftBase, 0);
            setViewLayout(titleView, 260, 0, 0, 8, leftBase, 0);
            setTextSizeScaled(titleView, 8);
        }
    }
}
