package com.velsario.livescore.player_details;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** One player; its career reads playerId. */
public class Player_info_Activity extends AppCompatActivity {
    public static String playerId;

    /** Sets playerId and returns the intent that opens the player. */
    public static Intent intentFor(Context context, String id) {
        playerId = id;
        return new Intent(context, Player_info_Activity.class);
    }
}
