/*
 * Opens the remove-banner tip activity under Robolectric and checks several things: its layout in
 * portrait and landscape, the single orange span in each reason text, the fade when the button
 * closes the page, and what a tap on the contact text does. Sizes are compared in pixels through
 * px, which scales design units by App's scale, so the expected values follow whatever scale App
 * derives for the test display.
 */
package com.jalnoren.plugin.payview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.pay.R;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoveBannerTipActivityTest {

    /**
     * Targets the activity by explicit class name on App's context, and setup runs it through
     * create, start and resume before it is returned.
     */
    private static RemoveBannerTipActivity open() {
        Intent intent = new Intent().setClassName(App.get(), RemoveBannerTipActivity.class.getName());
        return Robolectric.buildActivity(RemoveBannerTipActivity.class, intent).setup().get();
    }

    /**
     * Exactly one ForegroundColorSpan may cover the text, coloured orange_pay, from start up to
     * end exclusive. For reason one, 4 and 12 mean characters 4 to 11 are highlighted.
     */
    private static void assertOrangeSpan(TextView text, int start, int end) {
        Spanned spanned = (Spanned) text.getText();
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(text.getContext().getResources().getColor(R.color.orange_pay), spans[0].getForegroundColor());
        assertEquals(start, spanned.getSpanStart(spans[0]));
        assertEquals(end, spanned.getSpanEnd(spans[0]));
    }

    /**
     * The int cast truncates. With a scale of 0.5, the 944-unit box width becomes 472 pixels.
     */
    private static int px(float designUnits) {
        return (int) (designUnits * App.get().scale);
    }

    @Test
    public void pageOpensInPortraitWithTheReasonsInOrangeAndClosesWithAFade() {
        // Robolectric's default qualifiers are portrait, so App must report a vertical screen
        // here; the landscape test checks the opposite.
        assertTrue(App.get().isScreenVertical);
        RemoveBannerTipActivity act = open();
        ViewGroup.LayoutParams root = act.findViewById(R.id.rl_root).getLayoutParams();
        assertEquals(act.getResources().getDisplayMetrics().widthPixels, root.width);
        assertEquals(act.getResources().getDisplayMetrics().heightPixels, root.height);
        RelativeLayout.LayoutParams box = (RelativeLayout.LayoutParams) act.findViewById(R.id.ll_box).getLayoutParams();
        assertEquals(px(944), box.width);
        assertEquals(px(630), box.topMargin);
        assertEquals(RelativeLayout.TRUE, box.getRules()[RelativeLayout.CENTER_HORIZONTAL]);

        assertOrangeSpan((TextView) act.findViewById(R.id.tv_reason_one), 4, 12);
        assertOrangeSpan((TextView) act.findViewById(R.id.tv_reason_two), 0, 6);

        // The close button must finish the page and queue fade_in and fade_out as the pending
        // transition, which the shadow records.
        act.findViewById(R.id.tv_button).performClick();
        assertTrue(act.isFinishing());
        assertEquals(R.anim.fade_in, shadowOf(act).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out, shadowOf(act).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void qqTextSendsTheEventAndOpensTheChatOrToastsWithoutQq() {
        RemoveBannerTipActivity act = open();
        // The count is taken first, so the assertion reads the event this click adds, whatever was
        // logged while the page started.
        int events = MobclickAgent.getEvents().size();
        act.findViewById(R.id.tv_msg_two_qq).performClick();
        assertEquals("8CB94C6D0D4C01C9CAE56691C549C6BD", MobclickAgent.getEvents().get(events));
        // When something can take the view intent, the click opens a chat link whose uin is the
        // tip_qq string resource.
        Intent chat = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + act.getString(R.string.tip_qq), chat.getDataString());

        // checkActivities(true) makes startActivity throw when nothing resolves the intent. The
        // test then expects no started activity, a toast holding the tip_qq text and the page
        // still open, so the click must catch that failure.
        shadowOf(App.get()).checkActivities(true);
        act.findViewById(R.id.tv_msg_two_qq).performClick();
        assertNull(shadowOf(act).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(act.getString(R.string.tip_qq)));
        assertFalse(act.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void pageIsSizedForLandscape() {
        assertFalse(App.get().isScreenVertical);
        RemoveBannerTipActivity act = open();
        RelativeLayout.LayoutParams box = (RelativeLayout.LayoutParams) act.findViewById(R.id.ll_box).getLayoutParams();
        assertEquals(px(1136), box.width);
        assertEquals(px(828), box.height);
        assertEquals(px(210), box.topMargin);
        RelativeLayout.LayoutParams logo = (RelativeLayout.LayoutParams) act.findViewById(R.id.iv_logo).getLayoutParams();
        assertEquals(px(88), logo.width);
        assertEquals(px(66), logo.leftMargin);
        TextView title = (TextView) act.findViewById(R.id.tv_tip_title);
        // getTextSize equals 18 times fontScale only because the size is set in raw pixels, which
        // the unit check confirms. The 0.01 tolerance absorbs float rounding.
        assertEquals(App.get().fontScale * 18, title.getTextSize(), 0.01f);
        assertEquals(TypedValue.COMPLEX_UNIT_PX, title.getTextSizeUnit());
    }
}
