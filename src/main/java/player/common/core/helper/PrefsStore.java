package player.common.core.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** The player's settings: its callers open the preferences and editor they need from context. */
public class PrefsStore {
    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        this.context = context;
    }
}
