/*
 * Shows one player's career in a single PlayerCareerFragment. intentFor stores the id in a static
 * field that the fragment reads, so it must be called before the activity starts.
 */
package com.velsario.livescore.player_details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.player.career.PlayerCareerFragment;

import com.indianapptechlab.effect.R;

/** One player: PlayerCareerFragment, which reads playerId. */
public class Player_info_Activity extends AppCompatActivity {
    public static String playerId;

    /** Sets playerId and returns the intent that opens the player. */
    public static Intent intentFor(Context context, String id) {
        playerId = id;
        return new Intent(context, Player_info_Activity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_info);
        // Only on a first creation; a re-created activity gets its fragment back from the fragment
        // manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.player_container, new PlayerCareerFragment()).commit();
        }
    }
}
