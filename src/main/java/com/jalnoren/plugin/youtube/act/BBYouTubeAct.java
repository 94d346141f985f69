/*
 * Base for activities that host the YouTube player. onCreate enters immersive mode, sets the
 * subclass layout and registers with the application, then runs initView, initData, initListener
 * and initPlayer in that order for subclasses to override. Player initialization callbacks are
 * logged and forwarded to the onYouTubeInitSuccess and onYouTubeInitFailed hooks. While resumed it
 * raises the system screen-off timeout to five minutes, saving the user's value and restoring it
 * on pause. onStart and onStop keep the app-wide count of started activities, and the layout
 * helpers scale sizes and text by the app's scale factors.
 */
package com.jalnoren.plugin.youtube.act;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.SystemUtil;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * This activity is itself the OnInitializedListener, so a subclass that passes it to the player
 * gets the result routed into the two hook methods.
 */
public abstract class BBYouTubeAct extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive flags are set on the window before the layout is attached.
        hideSystemUi();
        setContentView(getLayoutId());
        App.get().addActivity(this);

        // The hooks run in a fixed order: views are set up before data, listeners and the player,
        // so initPlayer can use views found in initView.
        initView();
        initData();
        initListener();
        initPlayer();
    }

    /**
     * 设置布局
     */
    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initPlayer() {
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer youTubePlayer,
                                        boolean wasRestored) {
        LogUtil.log("onInitializationSuccess");
        // wasRestored is passed through unchanged; the player library sets it when the player is
        // restored from saved state.
        onYouTubeInitSuccess(provider, youTubePlayer, wasRestored);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult youTubeInitializationResult) {
        LogUtil.log("onInitializationFailure");
        // The failure reason is dropped; subclasses only learn that initialization failed.
        onYouTubeInitFailed();
    }

    protected void onYouTubeInitSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player,
                                        boolean wasRestored) {
    }

    protected void onYouTubeInitFailed() {
    }

    /**
     * Each resume saves the current system timeout and sets 300000 ms (five minutes); onPause
     * writes the saved value back, so the two calls must stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //设置屏幕休眠时间
        applyScreenTimeout();
    }

    /**
     * The count goes up after super.onStart and down in onStop, so each start is matched by
     * exactly one stop.
     */
    @Override
    protected void onStart() {
        super.onStart();

        //开始可见的act数量++
        App.get().startedActivityCount++;
    }

    @Override
    protected void onStop() {
        //开始可见的act数量--
        App.get().startedActivityCount--;
        super.onStop();
    }

    /**
     * The user's timeout is put back before the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        //应用离开时
        restoreScreenTimeout();
        super.onPause();
    }

    /**
     * 保存用户的屏幕休眠时间，并设置为5分钟
     */
    private void applyScreenTimeout() {
        // When the utility reports that the timeout may not be changed, nothing is saved or
        // written.
        if (!SystemUtil.canChangeScreenTimeout()) {
            return;
        }
        try {
            // From API 23, writing system settings needs the user-granted permission that canWrite
            // checks; without it nothing is saved or changed. Earlier versions write directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(this)) {
                    // The current value is stored before it is overwritten, so restore has the
                    // user's setting to write back.
                    SpUtil.putInt("USER_TIMEOUT", Settings.System.getInt(getContentResolver(),
                            Settings.System.SCREEN_OFF_TIMEOUT));
                    Settings.System.putInt(getContentResolver(),
                            Settings.System.SCREEN_OFF_TIMEOUT, 300000);
                }
            } else {
                SpUtil.putInt("USER_TIMEOUT", Settings.System.getInt(getContentResolver(),
                        Settings.System.SCREEN_OFF_TIMEOUT));
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_OFF_TIMEOUT, 300000);
            }
        } catch (Settings.SettingNotFoundException e) {
            // If the system has no timeout setting, getInt throws, so nothing is saved or written
            // and the exception is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 恢复用户的屏幕休眠时间
     */
    private void restoreScreenTimeout() {
        if (!SystemUtil.canChangeScreenTimeout()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                // If no value was ever saved, restore falls back to 300000 ms, the same value that
                // applyScreenTimeout sets.
                int timeout = SpUtil.getInt("USER_TIMEOUT", 300000);
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_OFF_TIMEOUT, timeout);
            }
        } else {
            int timeout = SpUtil.getInt("USER_TIMEOUT", 300000);
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, timeout);
        }
    }

    /**
     * 沉浸模式
     */
    protected void hideSystemUi() {
        // The immersive sticky flags need API 19; older devices keep the normal system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            // 全屏
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            // 隐藏导航栏
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    /**
     * 设置View大小
     */
    protected void setViewSize(View v, float width,
                               float height) {
        // All margins become zero; a zero width or height leaves that dimension as it was.
        setViewLayout(v, width, height, 0, 0, 0, 0);
    }

    /**
     * 设置layout
     */
    protected void setViewLayout(View v, float width,
                                 float height, float left,
                                 float top, float right, float bottom) {
        // The cast requires params of type RelativeLayout.LayoutParams; any other params type
        // throws ClassCastException.
        RelativeLayout.LayoutParams lps
                = (RelativeLayout.LayoutParams) v.getLayoutParams();

        if (lps == null) {
            // A view with no params starts at 0 x 0, and stays that size in any dimension passed
            // as zero.
            lps = new RelativeLayout.LayoutParams(0, 0);
        }
        // Example: with scale 1.5, width 200 becomes 300 px and margin 7 becomes 10 px, because
        // the (int) cast drops 10.5 to 10.
        float scale = App.get().scale;
        // Zero means "keep the current width", so this method cannot set a width of zero.
        if (width != 0) {
            lps.width = (int) (width * scale);
        }
        if (height != 0) {
            lps.height = (int) (height * scale);
        }
        // Margins are always replaced, even when every argument is zero.
        lps.setMargins((int) (left * scale),
                (int) (top * scale), (int) (right * scale),
                (int) (bottom * scale));

        v.setLayoutParams(lps);
    }

    /**
     * 设置基础比例的字体大小
     */
    public void setTextSizeScaled(TextView textView, int size) {
        // The size is given in raw pixels, so the user's system font setting does not apply: size
        // 20 with fontScale 2.0 gives 40 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.get().fontScale * size);
    }
}
