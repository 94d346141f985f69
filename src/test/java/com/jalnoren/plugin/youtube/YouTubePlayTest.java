package com.jalnoren.plugin.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.StandInPlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.youtube.act.YouTubePlayAct;
import com.jalnoren.plugins.interfaces.IYouTube;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class YouTubePlayTest {
    private VideoListSupport videoList;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        videoList = new VideoListSupport();
        VideoListSupport.installYouTube();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        videoList.stop();
    }

    private YouTubePlayAct openPlayer(ShadowActivity.IntentForResult started) {
        return Robolectric.buildActivity(YouTubePlayAct.class, started.intent).setup().get();
    }

    private ShadowActivity.IntentForResult playFromGame() {
        App.get().getPlugin(IYouTube.class).playYouTuBeList("home");
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private static StandInPlayer player(YouTubePlayAct act) {
        return ((YouTubePlayerView) act.findViewById(R.id.player)).getPlayer();
    }

    private static String title(YouTubePlayAct act) {
        return ((TextView) act.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void playListShowsAndCuesTheVideosAndReportsTheResult() throws Exception {
        videoList.writeList();
        final List<Intent> callbacks = new ArrayList<>();
        App.get().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                callbacks.add(intent);
            }
        }, new IntentFilter("PLAY_YOUTUBE_CALLBACK"), Context.RECEIVER_NOT_EXPORTED);

        ShadowActivity.IntentForResult started = playFromGame();
        assertEquals(8408, started.requestCode);
        assertEquals(YouTubePlayAct.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("home", started.intent.getStringExtra("BACK_PATH"));
        assertNull("a second tap within 1 s is ignored", playFromGame());

        final YouTubePlayAct act = openPlayer(started);
        VideoListSupport.waitFor(() -> player(act) != null && player(act).getVideoIds().size() == 3);
        assertEquals(Arrays.asList("v1", "v2", "v3"), player(act).getVideoIds());
        assertEquals(0, player(act).getIndex());
        assertEquals("Tom's song", title(act));

        final RecyclerView rows = (RecyclerView) act.findViewById(R.id.rv);
        VideoListSupport.waitFor(() -> rows.getChildCount() == 3);
        View first = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("Tom's song", ((TextView) first.findViewById(R.id.tv)).getText().toString());
        assertTrue(first.isSelected());
        final ImageView thumb = (ImageView) first.findViewById(R.id.iv_icon);
        VideoListSupport.waitFor(() -> shadowOf(thumb.getDrawable()).getCreatedFromResId() != R.mipmap.ic_default_rect);

        act.findViewById(R.id.iv_back).performClick();
        assertTrue(act.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
        VideoListSupport.waitFor(() -> callbacks.size() == 1);
        assertEquals("GLOBAL_PLAY_YOUTUBE_OK", callbacks.get(0).getStringExtra("method"));
        assertEquals(String.valueOf(Activity.RESULT_CANCELED), callbacks.get(0).getStringExtra("value"));
    }
}
