/*
 * Robolectric tests that open the series screen for a series id against the stub data server and
 * check its Schedule, Points table and Teams tabs, along with the links into and out of that
 * screen. Each test builds the activity from intentFor, sometimes with a tab extra. It then reads
 * the fragment that fills series_content and waits with idleUntil until the server's responses
 * have filled a list. Finally it compares row texts joined by texts. Some tests also attach a
 * listener to the app's Volley request queue to count or record the requests sent.
 */
package com.velsario.livescore.activity;

import static com.velsario.livescore.AppStart.idleUntil;
import static com.velsario.livescore.AppStart.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.fragments.HomeFragment;
import app.fragments.PointTableFragment;
import app.fragments.ScheduleFragment;
import app.fragments.SeriesTeamsFragment;

import com.android.volley.RequestQueue;
import com.indianapptechlab.effect.R;
import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.ServerTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Points_table_ActivityTest extends ServerTest {

    @Before
    public void useUtc() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /**
     * setup drives the activity through create, start, resume and visible, so its first fragment
     * is attached before a test reads it.
     */
    private static Points_table_Activity open(Intent intent) {
        return Robolectric.buildActivity(Points_table_Activity.class, intent).setup().get();
    }

    /**
     * The tab extra picks which tab the activity opens on, for example TAB_POINTS_TABLE or
     * TAB_TEAMS.
     */
    private static Points_table_Activity open(String series, int tab) {
        return open(Points_table_Activity.intentFor(RuntimeEnvironment.getApplication(), series).putExtra(Points_table_Activity.EXTRA_TAB, tab));
    }

    /**
     * The unchecked cast lets each caller assign the current fragment to the type it expects; a
     * wrong expectation fails with a ClassCastException at that assignment.
     */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F tab(Points_table_Activity activity) {
        return (F) activity.getSupportFragmentManager().findFragmentById(R.id.series_content);
    }

    /**
     * With no tab extra the screen opens on Schedule. Only series 3004's two matches are listed,
     * and a row click stores the match's id and key in Open_match_Activity's static fields.
     */
    @Test
    public void scheduleListsOnlyTheSeriesMatchesAndTheirLinksOpenMatchAndTable() throws Exception {
        Points_table_Activity activity = open(Points_table_Activity.intentFor(RuntimeEnvironment.getApplication(), "3004"));
        ScheduleFragment schedule = tab(activity);
        assertTrue(idleUntil(() -> schedule.recyclerView.getChildCount() == 2));
        int[] ids = {R.id.heding, R.id.match_no, R.id.team_name_1, R.id.score_1, R.id.team_name_2, R.id.score_2, R.id.status};
        // The upcoming match has no scores yet, so its two score fields are empty between the
        // separators.
        assertEquals("Four Nations Cup, 2026-27|3rd Match, Group A|IND||ENG||Starts on Tue, Jan 05 - 02:00 PM|", texts(schedule.recyclerView, 0, ids));
        assertEquals("Four Nations Cup, 2026-27|1st Match, Group B|RSA|165/7|AUS|168/4|Australia won by 6 wickets|", texts(schedule.recyclerView, 1, ids));
        TextView upcoming = schedule.recyclerView.getChildAt(0).findViewById(R.id.status);
        assertEquals(Color.RED, upcoming.getCurrentTextColor());

        schedule.recyclerView.getChildAt(1).performClick();
        // getNextStartedActivity returns the intent that the row click started, so its component
        // names the activity that would open.
        assertEquals(Open_match_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1005", Open_match_Activity.matchId);
        assertEquals("aus-v-rsa-1st-match-group-b", Open_match_Activity.matchKey);

        // The row's point_table link switches tabs through a fragment transaction, which runs only
        // once the main looper is idled.
        schedule.recyclerView.getChildAt(1).findViewById(R.id.point_table).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(activity) instanceof PointTableFragment);
    }

    /**
     * Series 3004 has two groups, so two heading and table pairs show in order while the third and
     * fourth stay hidden. Series 3001 has a single table headed by the series name.
     */
    @Test
    public void pointsTableShowsOneHeadingAndTablePerGroupInOrder() throws Exception {
        PointTableFragment groups = tab(open("3004", Points_table_Activity.TAB_POINTS_TABLE));
        assertTrue(idleUntil(() -> groups.pointTable2.getChildCount() == 2));
        assertEquals("Group A", groups.heading1.getText().toString());
        assertEquals("Group B", groups.heading2.getText().toString());
        int[] ids = {R.id.teams, R.id.P, R.id.W, R.id.L, R.id.NR, R.id.Pts, R.id.NRR};
        // Only the first row of each table is compared column by column. Net run rate shows three
        // decimals, with a plus sign when positive: "0.000" against "+0.421".
        assertEquals("India|0|0|0|0|0|0.000|", texts(groups.pointTable, 0, ids));
        assertEquals("England|", texts(groups.pointTable, 1, R.id.teams));
        assertEquals("Australia|1|1|0|0|2|+0.421|", texts(groups.pointTable2, 0, ids));
        assertEquals("South Africa|", texts(groups.pointTable2, 1, R.id.teams));
        for (View shown : new View[] {groups.heading1, groups.head1Layout, groups.pointTable, groups.heading2, groups.head2Layout, groups.pointTable2}) {
            assertEquals(View.VISIBLE, shown.getVisibility());
        }
        // The progress bar must be gone too, which shows that loading finished.
        for (View hidden : new View[] {groups.heading3, groups.head3Layout, groups.pointTable3, groups.heading4, groups.pointTable4, groups.progressBar}) {
            assertEquals(View.GONE, hidden.getVisibility());
        }

        // A second activity is opened within the same test. Its one table uses heading1 for "T20I
        // Series" and leaves pointTable2 gone.
        PointTableFragment single = tab(open("3001", Points_table_Activity.TAB_POINTS_TABLE));
        assertTrue(idleUntil(() -> single.pointTable.getChildCount() == 2));
        assertEquals("T20I Series", single.heading1.getText().toString());
        assertEquals(View.VISIBLE, single.heading1.getVisibility());
        assertEquals(View.GONE, single.pointTable2.getVisibility());
    }

    /**
     * The tab is opened and pulled before the first response arrives, so two points requests are
     * in flight together. The groups must still each appear once.
     */
    @Test
    public void aPullWhileTheFirstLoadIsOnItsWayShowsEachGroupOnce() throws Exception {
        int[] finished = {0};
        // The listener is attached before the activity opens so that both requests are counted.
        // The expression adds 1 only for a finished request whose URL contains "points/".
        ApplicationClass.getRequestQueue().addRequestEventListener((request, event) ->
                finished[0] += event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("points/") ? 1 : 0);
        Points_table_Activity activity = open("3004", Points_table_Activity.TAB_SCHEDULE);
        activity.findViewById(R.id.tab_point_table).performClick();
        // the table's view is made and pulled before the looper hands it any response
        activity.getSupportFragmentManager().executePendingTransactions();
        PointTableFragment groups = tab(activity);
        pull(groups.swipeRefresh);
        assertTrue(idleUntil(() -> finished[0] == 2));
        // Had both responses been appended, groupOrder would name a group twice and group A would
        // hold four teams; pointTable3 staying gone confirms no third group was made.
        assertEquals(Arrays.asList("Group A", "Group B"), groups.groupOrder);
        assertEquals(2, groups.groupATeams.size());
        assertEquals(View.GONE, groups.pointTable3.getVisibility());
    }

    @Test
    public void homeRowLinksOpenTheSeriesOnTheirTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.view_pager1);
        // The home list shows five rows: row 4 belongs to series 3004 and row 0 to series 3001.
        assertTrue(idleUntil(() -> home.matchRecyclerView.getChildCount() == 5));
        home.matchRecyclerView.getChildAt(4).findViewById(R.id.point_table).performClick();
        // The intent the home row started is passed straight to open, so the activity sees the
        // same series id and tab extras.
        Points_table_Activity table = open(shadowOf(main).getNextStartedActivity());
        assertEquals("3004", Points_table_Activity.seriesId);
        assertTrue(tab(table) instanceof PointTableFragment);

        home.matchRecyclerView.getChildAt(0).findViewById(R.id.schedule).performClick();
        Points_table_Activity schedule = open(shadowOf(main).getNextStartedActivity());
        assertEquals("3001", Points_table_Activity.seriesId);
        assertTrue(tab(schedule) instanceof ScheduleFragment);
    }

    @Test
    public void teamsTabListsTheSeriesTeamsAndOpensOne() throws Exception {
        Points_table_Activity activity = open(Points_table_Activity.intentFor(RuntimeEnvironment.getApplication(), "3004"));
        activity.findViewById(R.id.tab_teams).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SeriesTeamsFragment teams = tab(activity);
        // Four teams are listed. Row 2 is not compared, and row 3 is Australia.
        assertTrue(idleUntil(() -> teams.teamList.getChildCount() == 4));
        assertEquals("India|Arjun Mehta|", texts(teams.teamList, 0, R.id.team_name, R.id.captain));
        assertEquals("England|Oliver Hayes|", texts(teams.teamList, 1, R.id.team_name, R.id.captain));
        assertEquals("Australia|Liam Carter|", texts(teams.teamList, 3, R.id.team_name, R.id.captain));

        // Clicking a team opens the team screen with the team's id and the series id in its static
        // fields.
        teams.teamList.getChildAt(3).performClick();
        assertEquals(team_detais_activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("4", team_detais_activity.teamId);
        assertEquals("3004", team_detais_activity.seriesId);
    }

    @Test
    public void teamsStopReloadingOnceTheTabIsLeft() throws Exception {
        Points_table_Activity activity = open("3004", Points_table_Activity.TAB_TEAMS);
        SeriesTeamsFragment teams = tab(activity);
        assertTrue(idleUntil(() -> teams.teamList.getChildCount() == 4));
        List<String> sent = new ArrayList<>();
        // The listener is attached only after the first load, so it records just the requests
        // queued after this point.
        ApplicationClass.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                sent.add(request.getUrl());
            }
        });
        activity.findViewById(R.id.tab_schedule).performClick();
        // idleFor advances the looper clock by 16 seconds and runs everything posted within that
        // span. Any reload the Teams tab still had scheduled would therefore be queued and
        // recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // The recorded URLs are the failure message, so a failing run shows which requests went
        // out.
        assertFalse(sent.toString(), sent.stream().anyMatch(url -> url.contains("/teams")));
    }

    @Test
    public void failedScheduleShowsTheNotStartedView() throws Exception {
        // With the server stopped before the activity opens, the schedule request fails. The
        // not-started view must then show and the progress bar hide.
        server.stop();
        ScheduleFragment schedule = tab(open("3004", Points_table_Activity.TAB_SCHEDULE));
        assertTrue(idleUntil(() -> schedule.matchNotStartLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, schedule.progressBar.getVisibility());
    }
}
