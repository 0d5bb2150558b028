/*
 * Shows one match as four tabs, each swapping a new fragment into match_container. Callers build
 * the intent with intentFor, which stores the match id and key in static fields that the tab
 * fragments read. It must therefore run before the activity starts, and each call replaces the
 * previous match's values. The screen opens on Info.
 */
package com.velsario.livescore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.fragments.MatchHighlightsFragment;
import app.fragments.MatchInfoFragment;
import app.fragments.SquadFragment;
import app.fragments.TeamDetailTabs;

import com.indianapptechlab.effect.R;

/** One match; its tabs read matchId and matchKey. A row of tabs over the content: Info, Scorecard, Squads, Highlights. */
public class Open_match_Activity extends AppCompatActivity {
    public static String matchId;
    public static String matchKey;

    /** Sets the statics for one match, the key being the last part of its data path, and returns the intent that opens it. */
    public static Intent intentFor(Context context, String id, String dataPath) {
        matchId = id;
        // String.split drops trailing empty parts, so "a/b/c" gives key "c", "a/b/" gives "b", and
        // a path without a slash is its own key.
        String[] parts = dataPath.split("/");
        matchKey = parts[parts.length - 1];
        return new Intent(context, Open_match_Activity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_match);
        findViewById(R.id.tab_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new MatchInfoFragment());
            }
        });
        findViewById(R.id.tab_scorecard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new TeamDetailTabs());
            }
        });
        findViewById(R.id.tab_squads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new SquadFragment());
            }
        });
        findViewById(R.id.tab_highlights).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new MatchHighlightsFragment());
            }
        });
        // Only on a first creation; on re-creation the fragment manager restores the fragment that
        // was showing, and adding Info here would replace it.
        if (savedInstanceState == null) {
            showTab(new MatchInfoFragment());
        }
    }

    /**
     * replace removes whatever fragment the container holds, so one tab shows at a time; commit is
     * asynchronous, so the fragment attaches on a later main-thread pass.
     */
    private void showTab(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.match_container, fragment).commit();
    }
}
