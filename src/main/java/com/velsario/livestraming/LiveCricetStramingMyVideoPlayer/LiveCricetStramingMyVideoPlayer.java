/*
 * Plays an HLS stream named by the launching intent in an ExoPlayer view, with its own overlay of
 * controls, touch gestures and periodic ads. intentFor packs the url, user agent and title extras.
 * onCreate reads them, binds the views, wires the listeners, requests audio focus and starts the
 * ad timer. onStart then builds the player once and probes the stream's shape with a separate
 * MediaPlayer. onTouch passes state between ACTION_DOWN, ACTION_MOVE and ACTION_UP through shared
 * fields, so those events must arrive in that order. bindViews must run before setClickListeners,
 * and prefs must exist before any gesture or probe callback uses it.
 */
package com.velsario.livestraming.LiveCricetStramingMyVideoPlayer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velsario.livescore.ApplicationClass;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.indianapptechlab.effect.R;

import player.common.core.helper.AnimationEndListener;
import player.common.core.helper.ControlsHideTask;
import player.common.core.helper.InfoFadeAnimator;
import player.common.core.helper.PlaybackListener;
import player.common.core.helper.PrefsStore;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The activity is both the touch listener for its player view and an analytics listener for its
 * own player, so the gesture code and the renderer callbacks below all run on the activity
 * instance and share its fields.
 */
@SuppressLint("WrongConstant")
public class LiveCricetStramingMyVideoPlayer extends AppCompatActivity implements View.OnTouchListener, AnalyticsListener {

    /**
     * Used by the brightness gesture, the orientation probe and the progress runnable. Each of
     * them reassigns prefs.preferences and prefs.editor to the default shared preferences before
     * writing, so no caller depends on what another left there.
     */
    public PrefsStore prefs;
    public Point screenSize;
    /**
     * screenWidthPx and screenHeightPxInt come from Display.getSize and are measured once, in
     * onCreate. The touch-down handler uses them to split the screen into left and right halves.
     */
    public int screenWidthPx;
    /**
     * Full display height in pixels, used as the divisor that scales vertical drags, so that a
     * drag of one third of this height sweeps the whole brightness or volume range.
     */
    public float screenHeightPx;
    public Display display;
    public int screenHeightPxInt;
    public String tag = "zzz";

    public PlayerView playerView;
    public ExoPlayer player;

    public ImageButton nextButton, pauseButton, playButton, prevButton, fullButton;
    public ImageButton lockButton, unlockButton;
    public ProgressBar loadingBar;

    public ImageView orientationButton;
    public TextView durationText;
    public TextView positionText;
    public SeekBar seekBar;
    public String videoUrl;
    public String userAgent = "";

    /**
     * Set only by the orientation button, and never cleared in the code shown.
     */
    public boolean isOrientationToggled;

    /**
     * Set by the ad listener's load and error callbacks. The pause button opens the ad dialog only
     * while it is true, and showPauseAdDialog clears it again.
     */
    public boolean isAdLoaded = false;

    public boolean isBannerShowing = false;
    public int screenOrientation;
    public String screenMode;
    public boolean isAutoRotate;
    /**
     * Stays -1 until the probe MediaPlayer reports a video size, so code that compares it with 0
     * or 1 does nothing before then.
     */
    public int videoOrientation = -1;

    public LinearLayout controlLayout;
    public LinearLayout brightnessContainer;
    public ProgressBar brightnessSlider;
    public LinearLayout brightnessCenterLayout;
    public TextView brightnessText;

    public boolean isLocked;
    public RelativeLayout bottomLayout;
    public LinearLayout topLayout;

    public TextView titleText;


    public LinearLayout volumeContainer;
    public ProgressBar volumeBar;
    public ImageView volumeCenterIcon;
    public LinearLayout volumeCenterContainer;

    public ImageView moreButton;
    public ImageView backButton;
    public TextView volumeCenterText;

    /**
     * At most one of these three flags is set per touch. ACTION_DOWN clears all of them, and the
     * first qualifying move sets one.
     */
    public boolean isVolumeGesture;
    public boolean isBrightnessGesture;
    public boolean isSeekGesture;
    public int startVolume;
    /**
     * downX and downY hold the same values as touchStartX and touchStartY. The move handler uses
     * both pairs, one for the drag distance and one for the direction test.
     */
    public float downX, downY;
    public AudioManager audioManager;


    /**
     * One handler for every showInfo call, so each new call can cancel the fade queued by the
     * previous one.
     */
    public Handler infoHandler = new Handler();

    public ImageView screenshotButton;
    public ImageView equalizerButton;
    public ImageView windowButton;

    public SharedPreferences.Editor firstTimeEditor;
    public SharedPreferences firstTimePrefs;

    public boolean isWindowMode;


    /**
     * Raw value of the system brightness setting, or 0 if it is missing, read once in onCreate and
     * copied unscaled into the brightness slider.
     */
    public int initialBrightness;

    public Handler hideHandler;

    public int progressPercent;


    public boolean isVolumeChanged = false;

    public int volumeStartIndex;
    public boolean isRightSide;
    public boolean isLeftSide;

    /**
     * Wall-clock time of the last ACTION_DOWN. ACTION_UP subtracts it to tell a tap (under 150 ms)
     * from a press.
     */
    public long touchDownTime;

    public float touchStartX, touchStartY, upX, upY;
    /**
     * Held as a field so the dialog's close button and onDestroy can dismiss it.
     */
    public AlertDialog pauseAdDialog;
    public ViewConfiguration viewConfig;

    /**
     * A loss pauses playback and ducking lowers the volume to 0.2f. A gain restores 1.0f and plays
     * again, unless the user paused.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (player != null) {
                        player.setVolume(1.0f);
                        // The play button is visible exactly while the user has paused through the
                        // overlay, so its visibility serves as the pause flag here.
                        player.setPlayWhenReady(playButton.getVisibility() != View.VISIBLE);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (player != null) {
                        player.setVolume(0.2f);
                    }
                    break;
            }
        }
    };

    /**
     * adView is replaced with a new instance each time the pause-ad dialog is closed, so
     * references to it must always be read from this field. adHandler and adRunnable drive the
     * repeating in-video ad and are cleared in onBackPressed and onDestroy.
     */
    public AdView adView;
    public LinearLayout bannerContainer;
    public Handler adHandler;
    public Runnable adRunnable;

    /** The intent that plays url, sending userAgent (the player builds one when it is empty), under title. */
    public static Intent intentFor(Context context, String url, String userAgent, String title) {
        // The extra keys "url", "uagent" and "title" must match the ones onCreate reads. A null or
        // empty user agent makes onStart build one from the package name and version.
        return new Intent(context, LiveCricetStramingMyVideoPlayer.class).putExtra("url", url).putExtra("uagent", userAgent).putExtra("title", title);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the display awake and hides the status bar for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.saxplayeractivity_player);
        // Scheduled before the views and the player exist. The runnable reads the player field
        // only when it fires, several minutes later.
        startInVideoAdTimer();
        firstTimePrefs = getSharedPreferences("firsttimepref", Context.MODE_PRIVATE);
        firstTimeEditor = firstTimePrefs.edit();

        getSharedPreferences("admobad", Context.MODE_PRIVATE);

        // isAdLoaded changes only from these callbacks. The pause button reads it to decide
        // whether to show the ad dialog.
        adView = new AdView(this, "YOUR_FB_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
        adView.loadAd();

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                isAdLoaded = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                isAdLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });

        // An exception anywhere in this setup shows a toast and skips the remaining steps, so the
        // fields after the failing step stay null.
        try {
            viewConfig = ViewConfiguration.get(this);


            initialBrightness = android.provider.Settings.System.getInt(
                    getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS, 0);

            // A failed focus request is only logged. Playback setup continues without focus.
            try {
                AudioManager am =
                        (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                // Request audio focus for playback
                am.requestAudioFocus(audioFocusListener,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        // Request permanent focus.
                        AudioManager.AUDIOFOCUS_GAIN);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Screen metrics come first, then the views. setClickListeners below dereferences
            // every view that bindViews assigns.
            initScreenMetrics();
            bindViews();

            // prefs is created before the listeners are attached. Both the gesture code and the
            // probe callback read prefs.context from it.
            prefs = new PrefsStore(this);

            uiHandler = new Handler();

            hideHandler = new Handler();
            if (isAutoRotate) {
                orientationButton.setVisibility(View.GONE);
            }


            brightnessSlider.setProgress(initialBrightness);


            // Both extras may be null. A null url makes onStart skip building the player, and a
            // null user agent falls back to the generated one.
            videoUrl = getIntent().getStringExtra("url");
            userAgent = getIntent().getStringExtra("uagent");

            titleText.setText(getIntent().getStringExtra("title"));

            setClickListeners();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(LiveCricetStramingMyVideoPlayer.this, "9 Some Error Occurs", Toast.LENGTH_SHORT).show();
        }

        // The guide dialog appears only while "isfirst" is false. The flag is written before the
        // dialog is shown, so it appears once even if the user never dismisses it.
        if (!firstTimePrefs.getBoolean("isfirst", false)) {


            firstTimeEditor.putBoolean("isfirst", true).apply();
            // Initialize dialog
            final Dialog dialog = new Dialog(LiveCricetStramingMyVideoPlayer.this);

            // set custom dialog
            View guideView = getLayoutInflater().inflate(R.layout.player_guide_dialog, null);
            dialog.setContentView(guideView);

            // A tap anywhere on the guide layout closes it. Back and outside taps also close it,
            // because the dialog is cancelable.
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });

            dialog.setCancelable(true);

            // show dialog
            dialog.show();

            // Dismiss listener
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });

        }

    }

    @Override
    public void onStart() {
        Log.e(tag, "onStart: ");
        super.onStart();
        // The player is built only once. It is set back to null only in onDestroy, so a later
        // onStart reuses it, on every API level. It stays null when no "url" extra was given.
        if (player == null) {
            Log.e(tag, "onStartwwwwwwww: ");
                if (videoUrl != null) {
                    // The probe prepares in the background, so onStart goes on at once.
                    checkVideoOrientation(videoUrl);
                    // Adaptive track selection combined with the bandwidth meter lets the player
                    // switch between HLS variants as throughput changes. The same meter is passed
                    // to the data source factory below.
                    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
                    AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
                    DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
                    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                    DefaultLoadControl loadControl = new DefaultLoadControl();
                    player = new ExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();
                    // The built-in controller is turned off, so the overlay buttons, the seek bar
                    // and onTouch are the only ways to control playback.
                    playerView.setUseController(false);
                    playerView.requestFocus();
                    playerView.setPlayer(player);
                    player.setPlayWhenReady(true);
                    Uri video;
                    DefaultDataSourceFactory dataSourceFactory;
                    video = Uri.parse(videoUrl);
                    // The generated agent has the form package/version (Linux;Android release)
                    // ExoPlayerLib/2.7.3. The version becomes "?" when the package lookup fails.
                    if (userAgent == null || userAgent.equalsIgnoreCase("")) {
                        String packageName = getPackageName();
                        String version = "?";
                        try {
                            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            version = pInfo.versionName;
                        } catch (PackageManager.NameNotFoundException ex) {
                        }
                        String exoplayerVer = "ExoPlayerLib/" + "2.7.3";
                        String androidVer = Build.VERSION.RELEASE;
                        // This local shadows the userAgent field, which keeps its null or empty
                        // value.
                        String userAgent = packageName + "/" + version + " (Linux;Android " + androidVer + ") " + exoplayerVer;

                        dataSourceFactory = new DefaultDataSourceFactory(this, userAgent, bandwidthMeter);
                    } else {
                        dataSourceFactory = new DefaultDataSourceFactory(this, userAgent, bandwidthMeter);

                    }

                    // The load error policy is built with a minimum loadable retry count of 1.
                    HlsMediaSource videoSource = new HlsMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(1)).createMediaSource(MediaItem.fromUri(video));
                    // The player is given the plain HLS source. The looping wrapper goes only to
                    // PlaybackListener.
                    LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);
                    player.setMediaSource(videoSource);
                    player.prepare();
                    // The listener receives the activity and the looping source, so it can call
                    // back into the activity's public fields.
                    player.addListener(new PlaybackListener(this, loopingSource));

                    player.setPlayWhenReady(true);

                    // This activity hears the video renderer's events.
                    player.addAnalyticsListener(this);

                }
        }
    }

    /**
     * Moves the current ad view into a non-cancelable dialog. Only the close image dismisses it,
     * and closing destroys that ad view and starts loading a fresh one.
     */
    public void showPauseAdDialog() {

        // Cleared at once, so another pause before the replacement ad loads opens no second
        // dialog.
        isAdLoaded = false;
        AlertDialog.Builder pauseAdBuilder = new AlertDialog.Builder(this);
        View pauseAdView = View.inflate(this, R.layout.saxplayerpause_ads_dialog, null);
        pauseAdBuilder.setView(pauseAdView);

        ImageView closeAdImg = pauseAdView.findViewById(R.id.close_ads);
        closeAdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old view is detached from this dialog's container before being destroyed.
                // The next dialog can then add the new view without it already having a parent.
                pauseAdDialog.dismiss();
                isBannerShowing = false;
                if (bannerContainer != null) {
                    bannerContainer.removeView(adView);
                }
                adView.destroy();
                adView = new AdView(LiveCricetStramingMyVideoPlayer.this, "YOUR_FB_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
                adView.loadAd(); adView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        isAdLoaded = false;
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback
                        isAdLoaded = true;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                });
            }
        });

        bannerContainer = pauseAdView.findViewById(R.id.banner_container);
        // A fresh container is inflated on each call, so this clear matters only if the layout
        // itself holds children.
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);


        pauseAdDialog = pauseAdBuilder.create();
        pauseAdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pauseAdDialog.setCancelable(false);
        pauseAdDialog.setCanceledOnTouchOutside(false);
        pauseAdDialog.show();

    }

    /**
     * The first ad fires after the stored "invideoad_time" plus 10000 ms: with the default of
     * 300000 that is 310000 ms, or 5 min 10 s. Each run reschedules itself, reading the stored
     * time again.
     */
    public void startInVideoAdTimer() {

         final SharedPreferences sharedPreferences = getSharedPreferences("admobad", Context.MODE_PRIVATE);
        adHandler = new Handler();
        adRunnable = new Runnable() {
            @Override
            public void run() {
                ApplicationClass.showInVideoAd(LiveCricetStramingMyVideoPlayer.this, null, player);
                // The delay is read from preferences on every run, so a changed "invideoad_time"
                // takes effect from the next interval.
                adHandler.postDelayed(adRunnable, sharedPreferences.getInt("invideoad_time", 300000) + 10000);
            }
        };
        adHandler.postDelayed(adRunnable, sharedPreferences.getInt("invideoad_time", 300000) + 10000);


    }


    @Override
    public void onDestroy() {
        // Releases the player and sets it to null, gives up audio focus, dismisses any pause-ad
        // dialog, destroys the ad view and stops the ad timer, in that order.
        Log.e(tag, "onDestroy: ");
        super.onDestroy();
        if (player != null) {

            player.release();
            player = null;
        }
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
        if (pauseAdDialog != null) {
            pauseAdDialog.dismiss();
        }
        adView.destroy();
        try {
            adHandler.removeCallbacks(adRunnable);
        } catch (Exception e) {

        }

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        Log.e(tag, "onResume: ");
        // Any exception from resuming playback is swallowed before the framework call.
        try {
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        } catch (Exception ignored) {
        }

        super.onResume();
    }

    @Override
    public void onStop() {
        Log.e(tag, "onStop: ");
        super.onStop();
    }

    /**
     * Pausing only clears playWhenReady. The player stays prepared, so onResume can continue from
     * the same position.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pauses playback and stops the ad timer before calling PlayerExitHelper.onExit and finishing.
     * The back button in the top bar goes through this same path.
     */
    @Override
    public void onBackPressed() {
        Log.e(tag, "onBackPressed: ");


        if (player != null) {
            player.setPlayWhenReady(false);
        }
        try {
            adHandler.removeCallbacks(adRunnable);
        } catch (Exception ex) {

        }
        PlayerExitHelper.onExit();
        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is consumed, because the method returns true on all paths. An exception
        // shows a toast instead of propagating.
        try {

                float x = event.getX();
                float y = event.getY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:

                        // These assign the long fields deltaX and deltaY, not the float locals
                        // declared under ACTION_UP: a local is in scope only from its declaration
                        // down. Math.ceil rounds toward positive infinity, so -2.5 px becomes -2
                        // and 2.5 px becomes 3.
                        deltaX = (long) Math.ceil(event.getX() - touchStartX);
                        deltaY = (long) Math.ceil(event.getY() - touchStartY);
                        // dragY is positive for a downward drag. The brightness and volume
                        // branches negate it, so dragging up raises the level.
                        float dragY = y - downY;
                        float distanceX = Math.abs(x - downX);
                        float diffX = event.getX() - downX;
                        float distanceY = Math.abs(dragY);


                        // A gesture is chosen at most once per touch. If the finger has already
                        // moved more than 80 px in either axis when no gesture is set yet, none is
                        // chosen on that move, because the first branch is empty. For example, a
                        // first move of deltaX 5 and deltaY -20 on the left half selects
                        // brightness. Equal magnitudes select nothing.
                        if (!isVolumeGesture && !isBrightnessGesture && !isSeekGesture)
                            if (distanceX > 80 || distanceY > 80) {
                            } else if (Math.abs(deltaY) > Math.abs(deltaX)) {

                                if (isLeftSide) {

                                    isBrightnessGesture = true;

                                    android.view.WindowManager.LayoutParams attributes = getWindow().getAttributes();
                                    // A negative window brightness means the window follows the
                                    // system setting, so the starting level is read from the
                                    // setting on its 0–255 scale. Otherwise the window's 0–1 value
                                    // is scaled by 255.
                                    if (attributes.screenBrightness < 0)
                                        try {
                                            startBrightness = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
                                        } catch (android.provider.Settings.SettingNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    else
                                        startBrightness = attributes.screenBrightness * 255;

                                } else if (isRightSide) {

                                    isVolumeGesture = true;
                                    startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                                }

                            } else if (Math.abs(deltaX) > Math.abs(deltaY)) {

                                // The seek start is captured once. Later moves add their total
                                // displacement to it instead of accumulating step by step.
                                isSeekGesture = true;
                                if (player != null) {
                                    seekStartPosition = player.getCurrentPosition();
                                }
                            }
                        if (isSeekGesture) {


                            // The pixel displacement is added as milliseconds, so 1 px equals 1
                            // ms. Each move event adds the whole displacement since touch-down to
                            // the position where the seek began.
                            if (diffX >= 0) {

                                if (player != null) {
                                    // For example, a start of 60000 ms and a drag of 300 px to the
                                    // right gives 60300 ms.
                                    long seekTime = (long) (seekStartPosition + diffX);
                                    long videoLength = player.getDuration();

                                    // Forward targets beyond the duration are not sought, but the
                                    // info label still shows the target time.
                                    if (seekTime <= videoLength) {
                                        player.seekTo(seekTime);

                                    }
                                    showInfo(formatPosition(seekTime, player.getDuration()));
                                }

                                // A forward seek returns at once. A backward seek falls through to
                                // the brightness and volume checks, which are false during a seek.
                                return true;

                            } else {
                                if (player != null) {
                                    long seekTime = (long) (seekStartPosition + diffX);
                                    // Targets before the start of the stream are not sought. The
                                    // label is still updated with the computed value.
                                    if (seekTime >= 0) {
                                        player.seekTo(seekTime);
                                    }

                                    showInfo(formatPosition(seekTime, player.getDuration()));
                                }

                            }
                        }
                        if (isBrightnessGesture) {
                            int brightnessChange;
                            dragY = -dragY;

                            // A drag of one third of the screen height covers the full 0–255
                            // range. With screenHeightPx 1920, dragging up 640 px gives 640 * 255
                            // * 3 / 1920 = 255.
                            brightnessChange = (int) (dragY * 255 * 3 / screenHeightPx);

                            // Change the Brightness to Application
                            android.view.WindowManager.LayoutParams attributes = getWindow().getAttributes();

                            // The sum is divided by 255 as a float. For example, a start of 128
                            // plus a change of 255 gives 1.5, which is clamped to 1. Anything at
                            // or below 0 becomes 0.01, so the screen never goes fully dark.
                            if ((startBrightness + brightnessChange) / 255 >= 1)
                                attributes.screenBrightness = 1;

                            else if ((startBrightness + brightnessChange) / 255 <= 0)
                                attributes.screenBrightness = (float) 0.01;

                            else
                                attributes.screenBrightness = (startBrightness + brightnessChange) / 255;

                            // Stores the change and the start level as text under "last_bright",
                            // for example "255//128.0", since startBrightness is a float.
                            String data = brightnessChange + "//" + startBrightness;
                            prefs.preferences = PreferenceManager.getDefaultSharedPreferences(prefs.context);
                            prefs.editor = prefs.preferences.edit();
                            prefs.editor.putString("last_bright", data);
                            prefs.editor.apply();

                            brightnessContainer.setVisibility(View.VISIBLE);
                            brightnessCenterLayout.setVisibility(View.VISIBLE);

                            // Only this window's brightness changes. The system brightness setting
                            // is left untouched.
                            getWindow().setAttributes(attributes);
                            // With a start of 128 this gives startPercent = 50.19. The result is then
                            // clamped to 1..100, which matches the 0.01 floor of the window value.
                            float startPercent = startBrightness * 100 / 255;
                            int brightnessPercentage = (int) (startPercent + dragY * 3 * 100 / screenHeightPx);

                            if (brightnessPercentage > 100) {
                                brightnessPercentage = 100;

                            } else if (brightnessPercentage < 1) {
                                brightnessPercentage = 1;

                            }

                            brightnessSlider.setProgress(brightnessPercentage);
                            brightnessText.setText(MessageFormat.format(" {0}", brightnessPercentage));
                        }
                        if (isVolumeGesture) {
                            volumeCenterContainer.setVisibility(View.VISIBLE);
                            dragY = -dragY;
                            int volumeChange;
                            int newVolume;
                            // Volume is computed in the stream's own index steps, from 0 to this
                            // maximum.
                            final int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                            // The same one-third-of-height scaling applies. With a maximum of 15
                            // and screenHeightPx 1920, dragging up 640 px gives 640 * 15 * 3 /
                            // 1920 = 15 steps.
                            volumeChange = (int) (dragY * max * 3 / screenHeightPx);

                            newVolume = startVolume + volumeChange;


                            // A flags value of 0 asks AudioManager to show no volume panel or
                            // sound while the level changes.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);

                            // The multiplication and division are done in int before widening to
                            // float. For example, 7 * 100 / 15 gives 46, which becomes 46.0.
                            float startPercent = startVolume * 100 / max;

                            int percentage = (int) (dragY * 3 * 100 / screenHeightPx + startPercent);

                            volumeContainer.setVisibility(View.VISIBLE);

                            // The displayed percentage is clamped to 0..100. Below 1 the mute icon
                            // replaces the number.
                            if (percentage > 100) {
                                percentage = 100;
                            } else if (percentage < 0) {
                                percentage = 0;
                            }
                            if (percentage < 1) {
                                volumeCenterIcon.setImageResource(R.drawable.ic_volume_mute);
                                volumeCenterText.setVisibility(View.GONE);
                            } else if (percentage >= 1) {
                                volumeCenterIcon.setImageResource(R.drawable.ic_volume);
                                volumeCenterText.setVisibility(View.VISIBLE);

                            }
                            player.setVolume(percentage);
                            volumeCenterText.setText(MessageFormat.format(" {0}", percentage));
                            volumeBar.setProgress(percentage);
                        }


                        break;
                    // Hides all four gesture overlays, then treats the release as a tap only if it
                    // was short and mostly vertical.
                    case MotionEvent.ACTION_UP:


                        upX = event.getX();
                        upY = event.getY();

                        // These locals measure start minus release, the reverse sign of the move
                        // fields, which matters only for their magnitudes below.
                        float deltaX = touchStartX - upX;
                        float deltaY = touchStartY - upY;

                        long timeStopped = Calendar.getInstance().getTimeInMillis();
                        long timeDiff = timeStopped - touchDownTime;


                        brightnessContainer.setVisibility(View.GONE);
                        brightnessCenterLayout.setVisibility(View.GONE);
                        volumeCenterContainer.setVisibility(View.GONE);
                        volumeContainer.setVisibility(View.GONE);

                        // A mostly horizontal release, such as the end of a seek swipe, never
                        // toggles the controls.
                        if (Math.abs(deltaX) > Math.abs(deltaY)) {
                            return true;
                        }
                        // Tap length uses wall-clock time from Calendar, while the double-tap
                        // spacing below uses elapsedRealtime.
                        if (timeDiff < 150) {
                            long clickTime = SystemClock.elapsedRealtime();
                            // With lastTapTime still 0, the difference equals the time since boot,
                            // so the first tap takes the second branch. Within 2000 ms of the
                            // previous tap, queued hide tasks are cancelled first.
                            if (clickTime - lastTapTime < 2000) {

                                if (hideHandler != null) {
                                    hideHandler.removeCallbacksAndMessages(null);
                                }

                                // Handle double-tap logic
                                if (areControlsVisible()) {
                                    controlLayout.setVisibility(View.GONE);
                                    topLayout.setVisibility(View.GONE);
                                    orientationButton.setVisibility(View.GONE);
                                    screenshotButton.setVisibility(View.GONE);

                                    bottomLayout.setVisibility(View.GONE);


                                } else {
                                    // While locked, taps can hide the controls but never show them
                                    // again. Only the unlock button restores them.
                                    if (!isLocked) {
                                        controlLayout.setVisibility(View.VISIBLE);
                                        topLayout.setVisibility(View.VISIBLE);


                                        screenshotButton.setVisibility(View.VISIBLE);
                                        bottomLayout.setVisibility(View.VISIBLE);

                                        if (!isAutoRotate) {
                                            orientationButton.setVisibility(View.VISIBLE);
                                        }

                                        // Shown controls get a ControlsHideTask posted 4000 ms
                                        // later. The double-tap branch cancels such pending tasks
                                        // before toggling.
                                        hideHandler.postDelayed(new ControlsHideTask(this), 4000);
                                    }
                                }
                            } else {
                                if (areControlsVisible()) {
                                    controlLayout.setVisibility(View.GONE);
                                    topLayout.setVisibility(View.GONE);
                                    orientationButton.setVisibility(View.GONE);
                                    screenshotButton.setVisibility(View.GONE);

                                    bottomLayout.setVisibility(View.GONE);

                                } else {
                                    if (!isLocked) {
                                        controlLayout.setVisibility(View.VISIBLE);
                                        topLayout.setVisibility(View.VISIBLE);
                                        screenshotButton.setVisibility(View.VISIBLE);
                                        bottomLayout.setVisibility(View.VISIBLE);

                                        if (!isAutoRotate) {
                                            orientationButton.setVisibility(View.VISIBLE);
                                        }
                                        hideHandler.postDelayed(new ControlsHideTask(this), 4000);
                                    }
                                }
                            }
                            // Recorded after the toggle, so the next tap's spacing is measured
                            // from the end of this one.
                            lastTapTime = SystemClock.elapsedRealtime();
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // Records where and when the touch began and clears the gesture flags, so
                        // each touch picks its gesture anew.
                        touchDownTime = Calendar.getInstance().getTimeInMillis();

                        touchStartX = event.getX();
                        touchStartY = event.getY();
                        downX = x;
                        downY = y;
                        isVolumeGesture = false;
                        isBrightnessGesture = false;
                        isSeekGesture = false;


                        // The sizes are measured once at creation. In ROTATION_90 the stored
                        // height is used as the current width, so a 1080 x 2340 creation splits at
                        // 1170. Other rotations use the stored width.
                        final int width = getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90 ? screenHeightPxInt : screenWidthPx;

                        // The right half, including the midpoint, controls volume. The left half
                        // controls brightness.
                        if (event.getX() >= width / 2) {
                            isLeftSide = false;
                            isRightSide = true;
                        } else {
                            isLeftSide = true;
                            isRightSide = false;
                        }

                        break;
                }




        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(LiveCricetStramingMyVideoPlayer.this, "Some Error Occurs", Toast.LENGTH_SHORT).show();
        }
        return true;
    }



    @SuppressLint("WrongConstant")
    public final boolean areControlsVisible() {
        // The second clause implies the first, so this is true only when the control and top
        // layouts are VISIBLE. The orientation button does not count, as the automatic screen
        // mode keeps it hidden.
        return (controlLayout.getVisibility() != View.GONE ||
                topLayout.getVisibility() != View.GONE ||
                orientationButton.getVisibility() != View.GONE) && (controlLayout.getVisibility() == View.VISIBLE && topLayout.getVisibility() == View.VISIBLE);
    }




    /**
     * Called only from onCreate, so these sizes are not re-measured after a rotation.
     */
    public final void initScreenMetrics() {
        display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        screenWidthPx = screenSize.x;
        screenHeightPxInt = screenSize.y;
        // heightPixels from the display metrics can differ from the getSize height above. Only
        // this float value scales drags.
        screenHeightPx = getResources().getDisplayMetrics().heightPixels;
    }


    /**
     * The pause button clears all callbacks queued on this handler.
     */
    public Handler uiHandler;


    public boolean isControllerVisible;


    @SuppressLint("WrongConstant")
    public final void setClickListeners() {

        // Play and pause swap each other's visibility. The audio focus listener reads that
        // visibility to decide whether to resume.
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);

                if (player != null && !player.getPlayWhenReady()) {
                    player.setPlayWhenReady(true);
                }

            }


        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }


        });

        // The ad dialog opens only after a pause, and only when an ad has finished loading.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);

                if (player != null && player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    if (uiHandler != null) {
                        uiHandler.removeCallbacksAndMessages(null);
                    }
                }

                if (adView != null && isAdLoaded) {
                    showPauseAdDialog();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }

        });

        fullButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // scaleMode is incremented before each call, and modes 4 and default reset it to
                // 0, so repeated presses cycle through 1, 2, 3, 4, 1 and so on.
                scaleMode += 1;
                applyScaleMode(scaleMode);
            }
        });

        orientationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The current configuration decides the new locked orientation. Any value other
                // than landscape or portrait leaves the orientation unchanged.
                screenOrientation = getResources().getConfiguration().orientation;

                isOrientationToggled = true;

                switch (screenOrientation) {
                    case Configuration.ORIENTATION_LANDSCAPE:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;

                    case Configuration.ORIENTATION_PORTRAIT:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                        break;

                }

            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // Only user drags seek. Progress that the refresh runnable sets arrives with fromUser
            // false, so it is not fed back into seekTo.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (player != null) {
                        player.seekTo(progress);
                    }
                }
            }
        });

        // Every touch on the video surface goes to onTouch, which consumes it.
        playerView.setOnTouchListener(this);

        // Locking hides every overlay and sets isLocked, which stops taps from bringing the
        // controls back.
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockButton.setVisibility(View.VISIBLE);
                isLocked = true;
                topLayout.setVisibility(View.GONE);
                controlLayout.setVisibility(View.GONE);
                lockButton.setImageResource(R.drawable.ic_lock);
                orientationButton.setVisibility(View.GONE);
                screenshotButton.setVisibility(View.GONE);

                bottomLayout.setVisibility(View.GONE);
            }
        });

        // Unlocking shows all overlays at once and clears isLocked.
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockButton.setVisibility(View.GONE);
                isLocked = false;
                topLayout.setVisibility(View.VISIBLE);
                controlLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                orientationButton.setVisibility(View.VISIBLE);
                screenshotButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);

            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Routed through onBackPressed, so the same pause, timer removal and exit steps run.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @SuppressLint("WrongConstant")
    public final void bindViews() {

        playerView = this.findViewById(R.id.exo_player_view);

        nextButton = (ImageButton) findViewById(R.id.imb_next);
        pauseButton = (ImageButton) findViewById(R.id.imb_pause);
        playButton = (ImageButton) findViewById(R.id.imb_play);
        prevButton = (ImageButton) findViewById(R.id.imb_prev);
        fullButton = (ImageButton) findViewById(R.id.imb_full);
        durationText = (TextView) findViewById(R.id.tv_exo_duration);
        positionText = (TextView) findViewById(R.id.tv_exo_position);
        seekBar = (SeekBar) findViewById(R.id.exo_progress_seek);
        orientationButton = (ImageView) findViewById(R.id.imb_orientation);
        controlLayout = (LinearLayout) findViewById(R.id.lv_player_control);
        brightnessContainer = (LinearLayout) findViewById(R.id.brightness_slider_container);
        brightnessSlider = (ProgressBar) findViewById(R.id.brightness_slider);
        brightnessCenterLayout = (LinearLayout) findViewById(R.id.brightness_center_text);
        brightnessText = (TextView) findViewById(R.id.brigtness_perc_center_text);
        lockButton = (ImageButton) findViewById(R.id.btn_lock);
        unlockButton = (ImageButton) findViewById(R.id.btn_unlock);
        topLayout = (LinearLayout) findViewById(R.id.lv_top);
        titleText = (TextView) findViewById(R.id.tv_title);

        volumeContainer = (LinearLayout) findViewById(R.id.lv_volume_container);
        volumeBar = (ProgressBar) findViewById(R.id.pb_volume);
        volumeCenterIcon = (ImageView) findViewById(R.id.img_volumeCenter);
        // The AudioManager is fetched here, so volume gestures depend on bindViews having run
        // first.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeCenterContainer = (LinearLayout) findViewById(R.id.lv_containerCenter_volume);
        volumeCenterText = (TextView) findViewById(R.id.tv_vol_centerText);
        moreButton = (ImageView) findViewById(R.id.img_more_player);
        backButton = (ImageView) findViewById(R.id.img_player_back);
        loadingBar = (ProgressBar) findViewById(R.id.pr_player);
        scaleText = (TextView) findViewById(R.id.tv_player_screenScale);




        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        screenshotButton = (ImageView) findViewById(R.id.imb_screenshot);

        screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long timeUs = TimeUnit.MILLISECONDS.toMicros(player.getCurrentPosition());


            }
        });

        equalizerButton = (ImageView) findViewById(R.id.img_equilizer);
        windowButton = (ImageView) findViewById(R.id.img_window);


        // Both handlers clear isWindowMode after calling their action hook.
        windowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWindowAction();
                isWindowMode = false;
            }
        });
        equalizerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEqualizerAction();
                isWindowMode = false;
            }
        });
    }

    /**
     * A throwaway MediaPlayer opens the same url only to learn the video's dimensions. The result
     * then decides the requested screen orientation.
     */
    public void checkVideoOrientation(String videoPath) {
        MediaPlayer probe = new MediaPlayer();
        try {
            // An invalid path or state makes setDataSource throw, and the catch below releases the
            // probe.
            probe.setDataSource(videoPath);
            probe.prepareAsync();
            // The size and then the prepared call come on the main thread once the background
            // prepare ends; the prepared call, or an error, releases the probe. A width smaller
            // than the height counts as portrait (1); square or wider counts as landscape (0).
            probe.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.release();
                }
            });
            probe.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.release();
                    return true;
                }
            });
            probe.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    if (width < height) {
                        videoOrientation = 1;
                    } else {
                        videoOrientation = 0;
                    }
                    // Apply the orientation saved in the preferences
                    prefs.preferences = PreferenceManager.getDefaultSharedPreferences(prefs.context);
                    // The "screen" preference defaults to "landscape". Any value other than
                    // "automatic" or "landscape" leaves the orientation as it is.
                    screenMode = prefs.preferences.getString("screen", "landscape");
                    if (screenMode.equalsIgnoreCase("automatic")) {
                        isAutoRotate = true;
                    } else if (screenMode.equalsIgnoreCase("landscape")) {
                        // With the "landscape" setting, orientation follows the video's shape: a
                        // portrait video locks the screen to portrait, a landscape or square one
                        // to landscape.
                        if (videoOrientation == 1) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else if (videoOrientation == 0) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                }
            });
        } catch (Exception e) {
            probe.release();
        }

    }


    public int scaleMode = 0;


    // Saves the playback position and refreshes the time labels and seek bar every second while playing
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (player != null) {
                    // Stores the raw position under "video_current" and the formatted duration and
                    // position under "video_total" and "video_duration". Each commit writes to
                    // disk synchronously, once per second while playing.
                    if (seekBar != null && player.getPlayWhenReady()) {
                        long duration = player.getDuration();
                        long currentPosition = player.getCurrentPosition();
                        prefs.preferences = PreferenceManager.getDefaultSharedPreferences(prefs.context);
                        prefs.editor = prefs.preferences.edit();
                        prefs.editor.putLong("video_current", currentPosition);
                        prefs.editor.commit();
                        positionText.setText(formatTime(currentPosition));
                        durationText.setText(formatTime(duration));
                        // The seek bar's progress is the position in milliseconds, matching the
                        // value its listener passes to seekTo.
                        seekBar.setProgress((int) player.getCurrentPosition());
                        String totalText = formatTime(duration);
                        prefs.preferences = PreferenceManager.getDefaultSharedPreferences(prefs.context);
                        prefs.editor = prefs.preferences.edit();
                        prefs.editor.putString("video_total", totalText);
                        prefs.editor.commit();
                        String positionLabel = formatTime(currentPosition);
                        prefs.preferences = PreferenceManager.getDefaultSharedPreferences(prefs.context);
                        prefs.editor = prefs.preferences.edit();
                        prefs.editor.putString("video_duration", positionLabel);
                        prefs.editor.commit();
                        // Updated every tick, but with no display attached to it in the code
                        // shown.
                        progressPercent = calculateProgressPercent(currentPosition, duration);
                    }
                    if (player.getPlayWhenReady()) {
                        // The runnable reposts itself every second only while player.getPlayWhenReady() returns
                        // true. Once it returns false the loop ends, and the runnable must be
                        // posted again to restart it.
                        seekBar.postDelayed(progressRunnable, 1000L);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(LiveCricetStramingMyVideoPlayer.this, "8 Some Error Occurs", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Brightness when the gesture began, on the 0–255 scale, used as the base for every move in
     * that touch.
     */
    public float startBrightness;

    public long deltaX;
    public long deltaY;
    /** The position when the seek gesture was picked, which each move offsets. */
    public long seekStartPosition;

    /**
     * elapsedRealtime of the last handled tap, used for the 2000 ms double-tap window.
     */
    public long lastTapTime = 0;

    public TextView scaleText;


    /**
     * Maps a mode number to a resize mode of the player view and shows its label for one second.
     * Modes 4 and default reset scaleMode to 0.
     */
    @SuppressLint("WrongConstant")
    public final void applyScaleMode(int mode) {
        switch (mode) {
            case 1:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                scaleText.setVisibility(View.VISIBLE);
                scaleText.setText(R.string.scale_fill);
                hideScaleTextDelayed();
                break;

            case 2:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                scaleText.setVisibility(View.VISIBLE);
                scaleText.setText(R.string.scale_crop);
                hideScaleTextDelayed();
                break;

            case 3:
                // Zoom is the only mode that also changes the renderer's video scaling mode, and
                // that change stays in place when later modes are chosen.
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                // Tell the video renderers to scale the video to fit
                player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                scaleText.setVisibility(View.VISIBLE);
                scaleText.setText(R.string.scale_stretch);
                hideScaleTextDelayed();
                break;

            case 4:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                scaleText.setVisibility(View.VISIBLE);
                scaleText.setText(R.string.scale_FIT);
                hideScaleTextDelayed();
                scaleMode = 0;
                break;

            // Reached only for values outside 1 to 4, such as 0 passed directly, since the
            // fullscreen button never passes them.
            default:
                try {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    scaleText.setVisibility(View.VISIBLE);
                    scaleText.setText(R.string.scale_FIT);
                    hideScaleTextDelayed();
                    scaleMode = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(LiveCricetStramingMyVideoPlayer.this, "2 Some Error Occurs", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Each call posts on a new Handler and earlier hides are not cancelled. A label shown 0.8 s
     * after a previous one is therefore hidden 0.2 s later.
     */
    public final void hideScaleTextDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scaleText.setVisibility(View.GONE);
            }
        }, 1000); // Hide the text after 1 second
    }


    /**
     * Both values are truncated to whole seconds before dividing, so 90500 ms of 181999 ms gives
     * 90 / 181 = 0.497, which becomes 49. A zero-second total gives NaN for a zero position, which
     * intValue turns into 0, and Infinity otherwise, which becomes Integer.MAX_VALUE.
     */
    public int calculateProgressPercent(long currentPosition, long totalDuration) {
        Double d = 0.0;
        d = Double.valueOf(((double) ((int) (currentPosition / 1000)))
                / ((double) ((int) (totalDuration / 1000))));
        d = Double.valueOf(d.doubleValue() * 100.0d);
        return d.intValue();
    }

    /**
     * Joins the two formatTime results with " / ". For example, 65000 and 125000 give "1:05 /
     * 2:05".
     */
    public final String formatPosition(long currentTime, long duration) {

        // Format the current time
        String currentTimeLabel = formatTime(currentTime);

        // Format the duration
        String durationLabel = formatTime(duration);

        // Build the formatted time string
        return currentTimeLabel + " / " + durationLabel;
    }


    public TextView infoText;


    /**
     * Shows the text at full opacity at once. Any fade queued by an earlier call is cancelled, so
     * the label stays for at least 500 ms after the latest call.
     */
    @SuppressLint("WrongConstant")
    public void showInfo(String text) {


        // The view is looked up again on every call rather than cached from bindViews.
        infoText = findViewById(R.id.tv_info_1);

        infoText.setVisibility(View.VISIBLE);
        infoText.setAlpha(1.0F);
        infoText.setText(text);

        // After 500 ms an InfoFadeAnimator is set up with alpha 0 and a 200 ms duration.
        infoHandler.removeCallbacksAndMessages(null);
        infoHandler.postDelayed(new Runnable() {
            public void run() {
                InfoFadeAnimator animator = new InfoFadeAnimator(infoText);
                InfoFadeAnimator.Builder builder = new InfoFadeAnimator.Builder(animator);
                builder.animator.alpha(0.0F);
                builder.animator.setDuration(200L);
                builder.listener = new AnimationEndListener() {
                };
            }
        }, 500);
    }


    /**
     * Produces m:ss, or h:m:ss from one hour upward: 65000 gives "1:05", and 3725000 gives
     * "1:2:05", because minutes are not zero-padded.
     */
    public String formatTime(long milliseconds) {
        int hours = (int) (milliseconds / 3600000L);
        long remainder = milliseconds % 3600000L;
        // The cast binds before the division. This is sound because the remainder is below 3600000
        // and fits in an int.
        int minutes = (int) remainder / 60000;
        int seconds = (int) (remainder % 60000L / 1000L);
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append(":");
        }
        sb.append(minutes).append(":");
        // Seconds are padded to two digits, so 5 s prints as "05".
        if (seconds < 10) {
            sb.append("0").append(seconds);
        } else {
            sb.append(seconds);
        }
        return sb.toString();
    }


    public final void onWindowAction() {
    }

    public final void onEqualizerAction() {
    }

    /**
     * These video renderer callbacks, registered in onStart through addAnalyticsListener, take no
     * action.
     */
    @Override

    public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override

    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
    }

    @Override

    public void onRenderedFirstFrame(EventTime eventTime, Object surface, long renderTimeMs) {
    }

    @Override

    public void onVideoEnabled(EventTime eventTime, DecoderCounters counters) {
    }

    @Override

    public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
    }

    @Override

    public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    @Override

    public void onVideoDisabled(EventTime eventTime, DecoderCounters counters) {
    }

}
