package player.common.core.helper;

import android.view.View;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.velsario.livestraming.LiveCricetStramingMyVideoPlayer.LiveCricetStramingMyVideoPlayer;

/**
 * The player's listener: the loading bar shows while buffering, play or pause shows as the player
 * stands, progress updates start while it plays, and an error prepares the source again.
 */
public class PlaybackListener implements Player.Listener {
    public final LiveCricetStramingMyVideoPlayer activity;
    public final MediaSource source;

    public PlaybackListener(LiveCricetStramingMyVideoPlayer activity, MediaSource source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        if (!events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED)) {
            return;
        }
        activity.loadingBar.setVisibility(player.getPlaybackState() == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        activity.pauseButton.setVisibility(player.getPlayWhenReady() ? View.VISIBLE : View.GONE);
        activity.playButton.setVisibility(player.getPlayWhenReady() ? View.GONE : View.VISIBLE);
        if (player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady()) {
            // The seek bar counts milliseconds, as the progress updates and seekTo do.
            activity.seekBar.setMax((int) Math.max(0, player.getDuration()));
            activity.seekBar.removeCallbacks(activity.progressRunnable);
            activity.seekBar.post(activity.progressRunnable);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        activity.player.setMediaSource(source);
        activity.player.prepare();
    }
}
