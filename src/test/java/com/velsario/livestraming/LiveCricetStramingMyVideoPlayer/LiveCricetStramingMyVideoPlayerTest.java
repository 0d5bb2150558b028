/*
 * Robolectric tests for the streaming player activity, played from a stream path on the stub data
 * server. play builds the activity from an intent and keeps its controller, so closePlayer can
 * pause, stop and destroy whichever activity a test opened last. touch, drag and tap send
 * synthetic MotionEvents to the player view to drive its gestures. The tests cover reaching the
 * player from a home banner and the User-Agent it sends, starting under a forced lower SDK level,
 * a background MediaPlayer probe, play and pause, resize modes, gesture control of volume,
 * brightness and seek, control visibility with lock, and the one-time guide dialog.
 */
package com.velsario.livestraming.LiveCricetStramingMyVideoPlayer;

import static com.velsario.livescore.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import app.fragments.HomeFragment;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.util.Util;
import com.indianapptechlab.effect.R;
import com.velsario.livescore.ServerTest;
import com.velsario.livescore.activity.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class LiveCricetStramingMyVideoPlayerTest extends ServerTest {
    /**
     * A path under the server's base URL. Its first segment, "live/ind-v-aus/0.ts", is requested
     * too.
     */
    private static final String STREAM = "live/ind-v-aus.m3u8";
    private ActivityController<LiveCricetStramingMyVideoPlayer> controller;

    @After
    public void closePlayer() {
        // controller stays null in a test that never called play.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private LiveCricetStramingMyVideoPlayer play(Intent intent) {
        controller = Robolectric.buildActivity(LiveCricetStramingMyVideoPlayer.class, intent).setup();
        return controller.get();
    }

    private LiveCricetStramingMyVideoPlayer play() {
        // The stream URL is built from the current server's base URL, so it follows the random
        // port each test's server gets.
        return play(LiveCricetStramingMyVideoPlayer.intentFor(RuntimeEnvironment.getApplication(), server.baseUrl() + STREAM, "", "Live"));
    }

    /**
     * Down time and event time are the same instant, and meta state is 0.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags on view from (x, y) by dy: a short first step picks the gesture, as a finger would. */
    private static void drag(View view, float x, float y, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // signum keeps the first short step in the drag's direction: for dy = -100 the finger
        // moves to y - 10 before going to y - 100.
        touch(view, MotionEvent.ACTION_MOVE, x, y + Math.signum(dy) * 10);
        touch(view, MotionEvent.ACTION_MOVE, x, y + dy);
        touch(view, MotionEvent.ACTION_UP, x, y + dy);
    }

    private static void tap(View view) {
        // No move comes between down and up, so the gesture stays a tap.
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 100, 100);
    }

    @Test
    public void liveBannerPlaysItsStreamFromTheServerWithTheBuiltUserAgent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.view_pager1);
        // Three banners load, and the live one is third. Position 2 is scrolled into view because
        // its holder is null until laid out.
        assertTrue(idleUntil(() -> home.bannerList.size() == 3));
        home.bannerRecyclerView.scrollToPosition(2);
        assertTrue(idleUntil(() -> home.bannerRecyclerView.findViewHolderForAdapterPosition(2) != null));
        home.bannerRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(server.baseUrl() + STREAM, intent.getStringExtra("url"));

        LiveCricetStramingMyVideoPlayer player = play(intent);
        assertEquals("Australia tour of India, 2026", player.titleText.getText().toString());
        // The expected value follows ExoPlayer's Util.getUserAgent layout: name/version, then "
        // (Linux;Android <release>) ", then the library version.
        String agent = player.getPackageName() + "/" + player.getPackageManager().getPackageInfo(player.getPackageName(), 0).versionName
                + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.7.3";
        // The server records the User-Agent per requested path. Both the playlist and its first
        // segment must carry the built one.
        assertTrue(idleUntil(() -> agent.equals(server.userAgent(STREAM))));
        assertTrue(idleUntil(() -> agent.equals(server.userAgent("live/ind-v-aus/0.ts"))));
    }

    @Test
    public void playsOnApi23AndLowerToo() throws Exception {
        // Robolectric runs no API 23, so the level the player reads is set as such a device reports it.
        Field field = Util.class.getField("SDK_INT");
        // Util.SDK_INT is a static final field, so it is written through Unsafe at the field's
        // static base and offset.
        Unsafe unsafe = ReflectionHelpers.getStaticField(Unsafe.class, "theUnsafe");
        // The real level is saved first and written back in finally, so later tests see the true
        // value even when the assertion fails.
        int sdk = Util.SDK_INT;
        unsafe.putInt(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), 23);
        try {
            // Under level 23 the activity must still build its ExoPlayer instance.
            assertNotNull(play().player);
        } finally {
            unsafe.putInt(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), sdk);
        }
    }

    @Test
    public void orientationProbePreparesInTheBackgroundAndIsReleasedEitherWay() {
        List<ShadowMediaPlayer> probes = new ArrayList<>();
        // The listener records each shadow MediaPlayer in creation order, so index 0 is the first
        // activity's probe and index 1 the second's.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> probes.add(shadow));
        // MediaInfo(0, 5000) gives a duration of 0 and a 5000 ms preparation delay. play returning
        // in under 5000 ms of uptime shows the main thread did not wait for preparation.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + STREAM), new ShadowMediaPlayer.MediaInfo(0, 5000));
        long start = SystemClock.uptimeMillis();
        play();
        assertTrue(SystemClock.uptimeMillis() - start < 5000);
        // Six seconds of looper time passes the 5-second delay, so the probe finishes preparing
        // and must then be released, reaching END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(ShadowMediaPlayer.State.END, probes.get(0).getState());

        // The first activity is closed before the second opens, so closePlayer only has to close
        // the second.
        controller.pause().stop().destroy();
        // No media info is added for this URL, and its probe, the second one created, must reach
        // END with no idling at all.
        play(LiveCricetStramingMyVideoPlayer.intentFor(RuntimeEnvironment.getApplication(), server.baseUrl() + "live/none.m3u8", "", "Live"));
        assertEquals(ShadowMediaPlayer.State.END, probes.get(1).getState());
    }

    @Test
    public void pauseShowsPlayAndStopsPlaybackAndPlayResumes() {
        LiveCricetStramingMyVideoPlayer player = play();
        player.pauseButton.performClick();
        assertEquals(View.VISIBLE, player.playButton.getVisibility());
        assertEquals(View.GONE, player.pauseButton.getVisibility());
        // playWhenReady false is how the player reports being paused.
        assertFalse(player.player.getPlayWhenReady());

        player.playButton.performClick();
        assertEquals(View.GONE, player.playButton.getVisibility());
        assertEquals(View.VISIBLE, player.pauseButton.getVisibility());
        assertTrue(player.player.getPlayWhenReady());
    }

    @Test
    public void scaleButtonStepsThroughFillCropStretchFitAndBack() {
        LiveCricetStramingMyVideoPlayer player = play();
        // Five clicks cover a four-step cycle; the first click lands on Fill and the fifth returns
        // to it. The labels map to modes in a way the names don't show: Crop is FIXED_HEIGHT,
        // Stretch is ZOOM and Fit is FIXED_WIDTH.
        String[] names = {"Fill", "Crop", "Stretch", "Fit", "Fill"};
        int[] modes = {AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT,
                AspectRatioFrameLayout.RESIZE_MODE_ZOOM, AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, AspectRatioFrameLayout.RESIZE_MODE_FILL};
        for (int i = 0; i < names.length; i++) {
            player.fullButton.performClick();
            assertEquals(names[i], player.scaleText.getText().toString());
            assertEquals(modes[i], player.playerView.getResizeMode());
        }
    }

    @Test
    public void verticalDragSetsVolumeOnTheRightHalfAndBrightnessOnTheLeft() {
        LiveCricetStramingMyVideoPlayer player = play();
        AudioManager audio = player.audioManager;
        // The volume starts at 3 so the expected value is known. max / 2 is integer division: with
        // a max of 15 the expected volume is 3 + 7 = 10.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float height = player.screenHeightPx;
        // up by a sixth of the screen: half of each range (three ranges per screen height)
        drag(player.playerView, player.screenWidthPx * 3 / 4f, height / 2, -height / 6);
        assertEquals(3 + max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A negative screenBrightness means the window still follows the system setting, so the
        // right-half drag left brightness alone.
        assertTrue(player.getWindow().getAttributes().screenBrightness < 0);

        // The system brightness of 100 out of 255 is the starting point for the left-half drag.
        Settings.System.putInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        drag(player.playerView, player.screenWidthPx / 4f, height / 2, -height / 6);
        // Half of the 0–255 range is added and the sum scaled to the window's 0–1 range: (100 +
        // 127.5) / 255 ≈ 0.892.
        assertEquals((100 + 127.5f) / 255, player.getWindow().getAttributes().screenBrightness, 0.01f);
        // The left-half drag must not change the volume set by the first drag.
        assertEquals(3 + max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void heldSeekSwipeTracksTheFingerFromWhereItBegan() throws Exception {
        LiveCricetStramingMyVideoPlayer player = play();
        // The test waits until a duration is known so that a seek has room to move.
        assertTrue(idleUntil(() -> player.player.getDuration() > 1000));
        long start = player.player.getCurrentPosition();
        touch(player.playerView, MotionEvent.ACTION_DOWN, 100, 100);
        // The finger moves from 100 to 110 and then stays at 150 for three events. The position
        // must follow the total travel, 150 − 100 = 50, so the repeated 150s add nothing more.
        for (int x : new int[] {110, 150, 150, 150}) {
            touch(player.playerView, MotionEvent.ACTION_MOVE, x, 100);
        }
        assertEquals(start + 50, player.player.getCurrentPosition());
    }

    @Test
    public void tapShowsTheControlsAndLockKeepsThemAwayUntilUnlock() {
        LiveCricetStramingMyVideoPlayer player = play();
        assertFalse(player.areControlsVisible());
        tap(player.playerView);
        assertTrue(player.areControlsVisible());
        assertEquals(View.VISIBLE, player.bottomLayout.getVisibility());
        // The controls must have hidden on their own within four seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(player.areControlsVisible());

        tap(player.playerView);
        // Locking hides the controls and the bottom bar and shows only the unlock button; a tap
        // while locked must not bring the controls back.
        player.lockButton.performClick();
        assertFalse(player.areControlsVisible());
        assertEquals(View.GONE, player.bottomLayout.getVisibility());
        assertEquals(View.VISIBLE, player.unlockButton.getVisibility());
        tap(player.playerView);
        assertFalse(player.areControlsVisible());

        // Unlocking brings the controls straight back and hides the unlock button.
        player.unlockButton.performClick();
        assertTrue(player.areControlsVisible());
        assertEquals(View.GONE, player.unlockButton.getVisibility());
    }

    @Test
    public void guideShowsOnTheFirstStartOnly() {
        play();
        // The guide shows as a dialog on the first start.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
        play();
        // getShownDialogs counts every dialog shown during the test, so a count still at 1 means
        // the second start showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
