package com.velsario.livescore.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** One team in one series; its tabs read teamId, seriesId and matchId (the match whose squad shows). */
public class team_detais_activity extends AppCompatActivity {
    public static String matchId;
    public static String teamId;
    public static String seriesId;

    /** Sets the statics for one team and returns the intent that opens it. */
    public static Intent intentFor(Context context, String team, String series, String match) {
        teamId = team;
        seriesId = series;
        matchId = match;
        return new Intent(context, team_detais_activity.class);
    }
}
