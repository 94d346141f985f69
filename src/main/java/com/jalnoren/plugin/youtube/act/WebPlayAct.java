/*
 * WebView screen that plays the first video of a playlist held by a VideoPlaylist presenter. On
 * each resume, loadVideo loads the watch page of the list's first entry if the presenter already
 * has a list. If not, it asks the presenter to load the playlist, which reports back through the
 * PlayerCallback methods; onPlaylistLoaded runs loadVideo again. onPause pauses the WebView and
 * blanks it, so every resume loads the video again. Load errors and presenter errors show a
 * tappable error layout that retries only when the network is active, and certificate errors bring
 * up a dialog to continue or cancel.
 */
package com.jalnoren.plugin.youtube.act;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.SystemUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.plugin.youtube.R;
import com.jalnoren.plugin.youtube.presenter.VideoPlaylist;
import com.jalnoren.plugin.youtube.view.PlayerCallback;

/**
 * 使用WebView播放YouTube指定频道视频
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebPlayAct extends BaseActivity implements View.OnClickListener, PlayerCallback {
    /**
     * A video ID is appended to this prefix to form the watch page URL.
     */
    private static final String YOUTUBE_WATCH_URL = "http://www.youtube.com/watch?v=";

    /**
     * Loaded on pause to discard the playing page.
     */
    private static final String BLANK_URL = "about:blank";

    private Button backButton;
    private WebView webView;
    private ImageView loadingView;
    private RelativeLayout errorLayout;

    /**
     * 控制视频列表请求的P层
     */
    private VideoPlaylist presenter;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.act_youtube_play_web, null);
    }

    @Override
    protected void initViews() {
        // The presenter takes this activity as its PlayerCallback, so its results arrive in
        // onPlaylistLoaded, showError and showLoading.
        presenter = new VideoPlaylist(this);
        setKeepScreenOn();
        webView = (WebView) findView(R.id.wv);
        setupWebView();
        loadingView = (ImageView) findView(R.id.iv_loading);
        ((AnimationDrawable) loadingView.getDrawable()).start();
        errorLayout = (RelativeLayout) findView(R.id.rl_error);
        backButton = (Button) findView(R.id.btn_back);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // Runs on every resume; a list the presenter already holds is reused, so later resumes
        // replay the first video without fetching again.
        loadVideo();
    }

    /**
     * 加载视频
     */
    private void loadVideo() {
        webView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // Only a null list starts a fetch; otherwise the first entry's video is played.
        if (presenter.getVideoList() != null) {
            LogUtil.log(YOUTUBE_WATCH_URL + presenter.getVideoList().get(0).getVideoId());
            // Example: a first entry with ID "abc" loads the prefix followed by "abc".
            webView.loadUrl(YOUTUBE_WATCH_URL + presenter.getVideoList().get(0).getVideoId());

        } else {
            // The spinner stays visible until the presenter calls back with the list or an error.
            fetchVideoList();
        }

    }

    /**
     * 拉取视频列表
     */
    private void fetchVideoList() {
        // Returns without waiting; the result comes later through the PlayerCallback methods.
        presenter.loadPlaylist();
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
            // The blank page stops playback while the activity is not visible; onResume loads the
            // video again.
            webView.loadUrl(BLANK_URL);
        }
        super.onPause();
    }

    /**
     * 保持屏幕常亮
     */
    private void setKeepScreenOn() {
        // The screen stays on while this window is visible, without touching the system timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 设置WebView
     */
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        // Turns on JavaScript and the application cache, and lets the page's viewport tag set the
        // layout width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);

        //监听进度
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            /**
             * 给当前WebView加载url，而不是交给系统浏览器或其他浏览应用。
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation stays in this WebView; returning true marks it as handled by
                // the app.
                view.loadUrl(url);
                return true;
            }

            /**
             * 加载错误页面
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onPageFinished(view, failingUrl);
                // On a load error, a toast appears and the WebView and spinner are replaced by the
                // tappable error layout.
                ToastUtil.show("Oh~ The page is not work!");
                webView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }

            /**
             * 页面打开
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 页面加载结束
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the spinner is hidden; the visibility of the error layout is left as it is.
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Each certificate problem present adds one " - " line to the message.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("There are problems with the security certificate for this site.");
                stringBuilder.append("\n\n");
                if (error.hasError(SslError.SSL_UNTRUSTED)) {
                    stringBuilder.append(" - ");
                    stringBuilder.append("This certificate is not from a trusted authority.");
                    stringBuilder.append("\n");
                }
                if (error.hasError(SslError.SSL_IDMISMATCH)) {
                    stringBuilder.append(" - ");
                    stringBuilder.append("The name of the site does not match the name on the certificate.");
                    stringBuilder.append("\n");
                }
                if (error.hasError(SslError.SSL_EXPIRED)) {
                    stringBuilder.append(" - ");
                    stringBuilder.append("This certificate has expired.");
                    stringBuilder.append("\n");
                }
                if (error.hasError(SslError.SSL_NOTYETVALID)) {
                    stringBuilder.append(" - ");
                    stringBuilder.append("This certificate is not valid yet.");
                    stringBuilder.append("\n");
                }
                // The first listener dismisses the dialog and continues loading through
                // handler.proceed; the second dismisses it and stops the load through
                // handler.cancel.
                SystemUtil.showDialog(view.getContext(),
                        android.R.drawable.ic_dialog_info,
                        "Security warning", stringBuilder.toString(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                handler.proceed();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                handler.cancel();
                            }
                        }
                );
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Compares by reference against the back button and the error layout, the only views with
        // this listener.
        if (v == backButton) {
            finish();
        } else if (v == errorLayout) {
            retryLoad();
        }
    }

    /**
     * 重新加载
     */
    private void retryLoad() {
        // When offline, only a toast appears and the error layout stays on screen.
        if (!NetUtil.isNetActive()) {
            showNoWifiTip();
            return;
        }
        loadVideo();
    }

    @Override
    public void onPlaylistLoaded() {
        // Called when the playlist arrives; loadVideo now finds a non-null list and loads its
        // first video.
        loadVideo();
    }

    @Override
    public void showError() {
        // A presenter error hides the spinner and shows the retry layout and a toast; the
        // WebView's visibility is not changed.
        loadingView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        showNoWifiTip();
    }

    @Override
    public void showLoading() {
        // Shows the spinner and hides the error layout while the presenter fetches.
        loadingView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoWifiTip() {
        ToastUtil.show(UIUtil.getString(R.string.no_wifi));
    }
}
