/*
 * Shows one series as four tabs swapped into series_content, opening on the tab named by the
 * EXTRA_TAB int extra. intentFor stores the id in static fields that the tab fragments read, so it
 * must run before the activity starts, and each call overwrites the last series. Each tab view's
 * listener calls showTab with its position in TABS.
 */
package com.velsario.livescore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.fragments.PointTableFragment;
import app.fragments.ScheduleFragment;
import app.fragments.SeriesStatsFragment;
import app.fragments.SeriesTeamsFragment;

import com.indianapptechlab.effect.R;

/** One series; its tabs (Schedule, Points Table, Teams, Stats) read seriesId and pointsTableKey. */
public class Points_table_Activity extends AppCompatActivity {
    public static String seriesId;
    public static String pointsTableKey;
    /** The intent extra naming the tab to open on; without it the screen opens on the schedule. */
    public static final String EXTRA_TAB = "tab";
    public static final int TAB_SCHEDULE = 0;
    public static final int TAB_POINTS_TABLE = 1;
    public static final int TAB_TEAMS = 2;
    public static final int TAB_STATS = 3;
    /**
     * Indexed by the TAB_ constants, so the order here must match them: position 1 is the
     * points-table view.
     */
    private static final int[] TABS = {R.id.tab_schedule, R.id.tab_point_table, R.id.tab_teams, R.id.tab_stats};

    /** Sets the statics for one series and returns the intent that opens it. */
    public static Intent intentFor(Context context, String id) {
        seriesId = id;
        // The points table is looked up by the same id as the series.
        pointsTableKey = id;
        return new Intent(context, Points_table_Activity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_table);
        for (int i = 0; i < TABS.length; i++) {
            // A final copy of i for the listener, giving each view its own tab number.
            final int tab = i;
            findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        if (savedInstanceState == null) {
            // getIntExtra returns TAB_SCHEDULE when the extra is absent.
            showTab(getIntent().getIntExtra(EXTRA_TAB, TAB_SCHEDULE));
        }
    }

    public void showTab(int tab) {
        // Any number other than 1, 2 or 3 falls through to the schedule, e.g. 0, -1 or 7.
        Fragment fragment = tab == TAB_POINTS_TABLE ? new PointTableFragment()
                : tab == TAB_TEAMS ? new SeriesTeamsFragment()
                : tab == TAB_STATS ? new SeriesStatsFragment()
                : new ScheduleFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.series_content, fragment).commit();
    }
}
