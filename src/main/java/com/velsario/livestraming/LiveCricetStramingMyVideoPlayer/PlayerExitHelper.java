package com.velsario.livestraming.LiveCricetStramingMyVideoPlayer;

import com.velsario.livescore.ApplicationClass;

/** Run as the player closes: leaving counts as a click, so the app's interstitial may show. */
public class PlayerExitHelper {
    public static void onExit() {
        ApplicationClass.handleClick(ApplicationClass.getInstance(), null);
    }
}
