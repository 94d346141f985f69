/*
 * Builds a tip screen from act_remove_banner_tip: initData binds its views into fields, initView
 * sizes them for the current orientation and colors parts of two reason texts, and initListener
 * wires two click targets. The button closes the screen with a fade; the QQ text logs, sends an
 * analytics event and passes the tip_qq string to SystemBo.chetByQQ. The view fields are shared
 * state, so initData must run before initListener, initView or onClick touch them.
 */
package com.jalnoren.plugin.payview.activity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bo.SystemBo;
import com.jalnoren.plugin.pay.R;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.widgets.BBActivity;

/**
 * 描述：去广告的提示页面
 */
public class RemoveBannerTipActivity extends BBActivity implements View.OnClickListener {

    /**
     * Every view field is assigned only in initData and is null before that.
     */
    private RelativeLayout rootLayout;
    private LinearLayout boxLayout;
    private TextView tipTitleText;
    private RelativeLayout reasonOneLayout;
    private RelativeLayout reasonTwoLayout;
    private TextView reasonOneText;
    private TextView reasonTwoText;
    private TextView becauseText;
    private RelativeLayout ringLayout;
    private ImageView logoImage;
    private TextView msgOneText;
    private LinearLayout msgTwoLayout;
    private TextView msgTwoText;
    private TextView msgTwoQqText;
    private TextView buttonText;
    private TextView ovalOneText;
    private TextView ovalTwoText;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.act_remove_banner_tip, null);
    }

    @Override
    protected void initData() {
        // Each cast must match the view type in the layout, or it throws ClassCastException here.
        rootLayout = (RelativeLayout) findView(R.id.rl_root);
        boxLayout = (LinearLayout) findView(R.id.ll_box);
        tipTitleText = (TextView) findView(R.id.tv_tip_title);

        reasonOneLayout = (RelativeLayout) findView(R.id.rl_reason_one);
        reasonTwoLayout = (RelativeLayout) findView(R.id.rl_reason_two);
        reasonOneText = (TextView) findView(R.id.tv_reason_one);
        reasonTwoText = (TextView) findView(R.id.tv_reason_two);
        becauseText = (TextView) findView(R.id.tv_because);

        ringLayout = (RelativeLayout) findView(R.id.rl_ring);
        logoImage = (ImageView) findView(R.id.iv_logo);

        msgOneText = (TextView) findView(R.id.tv_msg_one);
        msgTwoLayout = (LinearLayout) findView(R.id.ll_msg_two);
        msgTwoQqText = (TextView) findView(R.id.tv_msg_two_qq);
        msgTwoText = (TextView) findView(R.id.tv_msg_two);

        buttonText = (TextView) findView(R.id.tv_button);

        ovalOneText = (TextView) findView(R.id.tv_oval_one);
        ovalTwoText = (TextView) findView(R.id.tv_oval_two);

    }

    @Override
    protected void initListener() {
        // Only these two views are wired, and onClick tells them apart by reference.
        buttonText.setOnClickListener(this);
        msgTwoQqText.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The orientation flag is read once here, so a later change of it does not re-run either
        // layout method.
        initRootView(rootLayout);
        if (App.get().isScreenVertical) {
            layoutVertical();
        } else {
            layoutHorizontal();
        }

        // This one span object is applied to both reason texts below.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(UIUtil.getColor(R.color.orange_pay));

        SpannableStringBuilder spannableStringBuilderOne = new SpannableStringBuilder(reasonOneText.getText().toString());
        // Colors indices 4 to 11 (the end index 12 is exclusive, so 8 characters); the layout's
        // text must have at least 12 characters or setSpan throws IndexOutOfBoundsException.
        spannableStringBuilderOne.setSpan(colorSpan, 4, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reasonOneText.setText(spannableStringBuilderOne);

        SpannableStringBuilder spannableStringBuilderTwo = new SpannableStringBuilder(reasonTwoText.getText().toString());
        // Colors the first six characters, indices 0 to 5; text shorter than 6 characters would
        // throw.
        spannableStringBuilderTwo.setSpan(colorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reasonTwoText.setText(spannableStringBuilderTwo);

    }

    /**
     * 竖屏布局
     */
    private void layoutVertical() {
        // Portrait places the box, title and ring with initCenterView and the rest with
        // initNormalView; landscape uses initNormalView for all of them.
        initCenterView(boxLayout, 944f, 830f, -1, 630f);
        initCenterView(tipTitleText, 840f, 156f, -1, 40f);
        initTextSize(tipTitleText, 16);

        initNormalView(becauseText, 834, 60, 52, 52f);
        initTextSize(becauseText, 15);

        initNormalView(reasonOneLayout, 834, 60, 52, 140f);
        initTextSize(reasonOneText, 13);

        // The oval views get the two-argument initNormalView(60f, 60f) in both orientations.
        initNormalView(ovalOneText, 60f, 60f);
        initTextSize(ovalOneText, 12);

        initNormalView(reasonTwoLayout, 834, 60, 52, 224f);
        initTextSize(reasonTwoText, 13);

        initNormalView(ovalTwoText, 60f, 60f);
        initTextSize(ovalTwoText, 12);

        initCenterView(ringLayout, 824f, 160f, -1, 320f);
        initNormalView(logoImage, 92f, 92f, 40f, -1);

        initNormalView(msgOneText, 770f, 60f, 166f, 20f);
        initTextSize(msgOneText, 13);

        initNormalView(msgTwoLayout, 770f, 60f, 166f, 80f);
        initTextSize(msgTwoText, 13);
        initTextSize(msgTwoQqText, 15);

        initNormalView(buttonText, 255f, 80f, 0, 500f);
        initTextSize(buttonText, 15);
    }

    /**
     * 横屏布局
     */
    private void layoutHorizontal() {
        // Landscape sets all text sizes after the geometry and uses larger values, such as 16 for
        // the reason texts against 13 in portrait.
        initNormalView(boxLayout, 1136f, 828f, 0, 210f);
        initNormalView(tipTitleText, 1020f, 150f, 66f, 40f);

        initNormalView(reasonOneLayout, 1080, 80, 74, 120f);
        initNormalView(reasonTwoLayout, 1080, 80, 74, 200f);
        initNormalView(becauseText, 1080, 80, 74, 40f);

        initNormalView(ringLayout, 990f, 152f, 0, 300f);
        initNormalView(logoImage, 88f, 88f, 66f, 0);

        initNormalView(msgOneText, 770f, 60f, 200f, 20f);
        initNormalView(msgTwoLayout, 770f, 60f, 200f, 80f);

        initNormalView(buttonText, 300f, 80f, 0, 500f);

        initNormalView(ovalOneText, 60f, 60f);
        initNormalView(ovalTwoText, 60f, 60f);
        initTextSize(ovalOneText, 12);
        initTextSize(ovalTwoText, 12);

        initTextSize(becauseText, 16);
        initTextSize(reasonOneText, 16);
        initTextSize(reasonTwoText, 16);

        initTextSize(msgOneText, 14);
        initTextSize(msgTwoText, 14);
        initTextSize(msgTwoQqText, 16);

        initTextSize(tipTitleText, 18);
        initTextSize(buttonText, 18);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the two registered ones is ignored.
        if (v == buttonText) {
            finish();
        } else if (v == msgTwoQqText) {
            LogUtil.t("QQ点击");
            // The event is sent before the QQ call, so it is recorded even if that call fails.
            BBUmengAnalytics.get().sendEvent("8CB94C6D0D4C01C9CAE56691C549C6BD");
            SystemBo.chetByQQ(this, UIUtil.getString(R.string.tip_qq));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so the fade pair replaces the default exit transition;
        // every finish path, including the button, gets it.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
