package com.velsario.livescore.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** One match; its tabs read matchId and matchKey. */
public class Open_match_Activity extends AppCompatActivity {
    public static String matchId;
    public static String matchKey;

    /** Sets the statics for one match, the key being the last part of its data path, and returns the intent that opens it. */
    public static Intent intentFor(Context context, String id, String dataPath) {
        matchId = id;
        String[] parts = dataPath.split("/");
        matchKey = parts[parts.length - 1];
        return new Intent(context, Open_match_Activity.class);
    }
}
