/*
 * Runnable that hides the player activity's control, top and bottom layouts and its orientation
 * and screenshot buttons. It reads the activity's fields each time it runs.
 */
package player.common.core.helper;

import android.view.View;

import com.velsario.livestraming.LiveCricetStramingMyVideoPlayer.LiveCricetStramingMyVideoPlayer;

/** Hides the player's controls, unless the screen is locked. */
public class ControlsHideTask implements Runnable {
    public final LiveCricetStramingMyVideoPlayer activity;

    public ControlsHideTask(LiveCricetStramingMyVideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // While locked, the views keep whatever visibility they had.
        if (!activity.isLocked) {
            activity.controlLayout.setVisibility(View.GONE);
            activity.topLayout.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.GONE);
            activity.orientationButton.setVisibility(View.GONE);
            activity.screenshotButton.setVisibility(View.GONE);
        }
    }
}
