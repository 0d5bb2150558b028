package com.velsario.livescore.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** One series; its tabs read seriesId and pointsTableKey. */
public class Points_table_Activity extends AppCompatActivity {
    public static String seriesId;
    public static String pointsTableKey;

    /** Sets the statics for one series and returns the intent that opens it. */
    public static Intent intentFor(Context context, String id) {
        seriesId = id;
        pointsTableKey = id;
        return new Intent(context, Points_table_Activity.class);
    }
}
