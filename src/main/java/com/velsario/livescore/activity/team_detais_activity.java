package com.velsario.livescore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.fragments.TeamMatchesFragment;
import app.fragments.TeamNewsFragment;
import app.fragments.TeamSquadFragment;

import com.indianapptechlab.effect.R;

/**
 * One team in one series; its tabs (News, Squad, Matches) read teamId, seriesId and matchId (the
 * match whose squad shows).
 */
public class team_detais_activity extends AppCompatActivity {
    public static String matchId;
    public static String teamId;
    public static String seriesId;
    private static final int[] TABS = {R.id.tab_team_news, R.id.tab_squad, R.id.tab_matches};

    /** Sets the statics for one team and returns the intent that opens it. */
    public static Intent intentFor(Context context, String team, String series, String match) {
        teamId = team;
        seriesId = series;
        matchId = match;
        return new Intent(context, team_detais_activity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_details);
        for (int i = 0; i < TABS.length; i++) {
            final int tab = i;
            findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    /** 0 news, 1 squad, 2 matches. */
    public void showTab(int tab) {
        Fragment fragment = tab == 1 ? new TeamSquadFragment() : tab == 2 ? new TeamMatchesFragment() : new TeamNewsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.team_content, fragment).commit();
    }
}
