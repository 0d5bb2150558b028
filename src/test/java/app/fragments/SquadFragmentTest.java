/*
 * Tests the Squads tab of Open_match_Activity. There, SquadFragment shows one child fragment per
 * team in its viewpager__ container, and a tap on team2Layout swaps in the second team. Checks
 * cover the playing and bench lists with names and roles, hiding an empty bench, player rows
 * opening Player_info_Activity, and the not-started view when a squad request fails. They also
 * cover pulls to refresh through a server outage and a pull made while the first load is still on
 * its way. openSquads opens a match by id and data path and taps the tab. shown waits for the
 * child fragment and casts it to whatever type the caller assigns it to.
 */
package app.fragments;

import static com.velsario.livescore.AppStart.idleUntil;
import static com.velsario.livescore.AppStart.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.indianapptechlab.effect.R;
import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.ServerTest;
import com.velsario.livescore.activity.Open_match_Activity;
import com.velsario.livescore.player_details.Player_info_Activity;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.DataServer;

@RunWith(RobolectricTestRunner.class)
public class SquadFragmentTest extends ServerTest {
    /** The Squads tab of a match, opened with its tab. */
    private SquadFragment openSquads(String id, String dataPath) throws Exception {
        Open_match_Activity activity = Robolectric.buildActivity(Open_match_Activity.class,
                Open_match_Activity.intentFor(RuntimeEnvironment.getApplication(), id, dataPath)).setup().get();
        activity.findViewById(R.id.tab_squads).performClick();
        // The tab switch is a fragment transaction, so the looper is idled until the container
        // holds the squad fragment.
        assertTrue(idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.match_container) instanceof SquadFragment));
        return (SquadFragment) activity.getSupportFragmentManager().findFragmentById(R.id.match_container);
    }

    /**
     * The cast is unchecked: a caller that assigns the result to the wrong team fragment type
     * fails with ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T> T shown(SquadFragment squad) throws Exception {
        // SquadFragment's own child fragment manager holds the team fragment, so the lookup goes
        // through getChildFragmentManager, not the activity's manager.
        assertTrue(idleUntil(() -> squad.getChildFragmentManager().findFragmentById(R.id.viewpager__) != null));
        return (T) squad.getChildFragmentManager().findFragmentById(R.id.viewpager__);
    }

    private static String rows(RecyclerView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row renders as the name text, a slash, the role text and a pipe, as in the
            // expected strings below.
            texts.append(((TextView) row.findViewById(R.id.name)).getText()).append(" / ")
                    .append(((TextView) row.findViewById(R.id.role)).getText()).append('|');
        }
        return texts.toString();
    }

    @Test
    public void squadTabsListEachTeamsPlayingAndBenchPlayersAndHideAnEmptyBench() throws Exception {
        SquadFragment squad = openSquads("1001", "2026/ind-v-aus-2nd-t20i/");
        SquadTeam1Fragment team1 = shown(squad);
        // The wait also covers the second team's name, so both header texts are bound before they
        // are read.
        assertTrue(idleUntil(() -> team1.playingList.getChildCount() == 4 && team1.benchList.getChildCount() == 1
                && squad.team2Text.getText().toString().equals("Australia")));
        assertEquals("India", squad.team1Text.getText().toString());
        assertEquals("Arjun Mehta Batsman / Right-hand bat|Rohan Iyer Wicket-keeper / Right-hand bat|"
                + "Kabir Singh All-rounder / Left-arm spin|Vikram Rao Bowler / Right-arm fast|", rows(team1.playingList));
        assertEquals("Dev Sharma Batsman / Left-hand bat|", rows(team1.benchList));
        assertEquals(View.VISIBLE, team1.benchTitle.getVisibility());
        assertEquals(View.GONE, team1.progressBar.getVisibility());
        // squadPlayers is static and holds nine: India's four playing and one bench, plus
        // Australia's four with no bench.
        assertEquals(9, SquadFragment.squadPlayers.size());

        squad.team2Layout.performClick();
        // The second team's fragment replaces the first in the same container; waiting on its type
        // keeps shown from returning the old one.
        assertTrue(idleUntil(() -> squad.getChildFragmentManager().findFragmentById(R.id.viewpager__) instanceof SquadTeam2Fragment));
        SquadTeam2Fragment team2 = shown(squad);
        assertTrue(idleUntil(() -> team2.playingList.getChildCount() == 4 && team2.progressBar.getVisibility() == View.GONE));
        assertEquals("Liam Carter Batsman / Right-hand bat", rows(team2.playingList).split("\\|")[0]);
        // Australia has no bench players, so both the bench title and the bench list are hidden.
        assertEquals(View.GONE, team2.benchTitle.getVisibility());
        assertEquals(View.GONE, team2.benchList.getVisibility());
    }

    @Test
    public void squadRowsOpenThatPlayer() throws Exception {
        SquadFragment squad = openSquads("1001", "2026/ind-v-aus-2nd-t20i/");
        SquadTeam1Fragment team1 = shown(squad);
        assertTrue(idleUntil(() -> team1.playingList.getChildCount() == 4 && team1.benchList.getChildCount() == 1));
        // Row 1 of the playing list opens player 102, and the only bench row opens player 105,
        // both read from the static playerId.
        team1.playingList.getChildAt(1).performClick();
        assertEquals(Player_info_Activity.class.getName(), shadowOf(squad.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("102", Player_info_Activity.playerId);
        team1.benchList.getChildAt(0).performClick();
        assertEquals(Player_info_Activity.class.getName(), shadowOf(squad.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("105", Player_info_Activity.playerId);

        squad.team2Layout.performClick();
        assertTrue(idleUntil(() -> squad.getChildFragmentManager().findFragmentById(R.id.viewpager__) instanceof SquadTeam2Fragment));
        SquadTeam2Fragment team2 = shown(squad);
        assertTrue(idleUntil(() -> team2.playingList.getChildCount() == 4));
        // The fourth Australian row opens player 204.
        team2.playingList.getChildAt(3).performClick();
        assertEquals("204", Player_info_Activity.playerId);
    }

    @Test
    public void failedSquadRequestShowsTheNotStartedView() throws Exception {
        // The squad request for match 1003 fails against the stub data, so the first team shows
        // the not-started view and no rows.
        SquadFragment squad = openSquads("1003", "2026/nz-v-pak-3rd-odi/");
        SquadTeam1Fragment team1 = shown(squad);
        assertTrue(idleUntil(() -> team1.notStartedView.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, team1.progressBar.getVisibility());
        assertEquals(0, team1.playingList.getChildCount());
    }

    /** A pull with the server down leaves no rows of the emptied lists (a tap on one crashed); one with it back hides the not-started view. */
    private void refreshThroughAnOutage(SwipeRefreshLayout swipe, View notStarted, RecyclerView playing, RecyclerView bench) throws Exception {
        // The port is kept so that the restarted server answers where the app already sends its
        // requests.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        pull(swipe);
        assertTrue(idleUntil(() -> notStarted.getVisibility() == View.VISIBLE && !swipe.isRefreshing()));
        // Both lists are emptied along with the failed pull, so no old rows are left to tap.
        assertEquals(0, playing.getChildCount() + bench.getChildCount());
        server = new DataServer(DATA, port).start();
        pull(swipe);
        // With the server back, a second pull fills the playing list and hides the not-started
        // view again.
        assertTrue(idleUntil(() -> playing.getChildCount() == 4 && !swipe.isRefreshing()));
        assertEquals(View.GONE, notStarted.getVisibility());
    }

    @Test
    public void refreshesThroughAnOutageEmptyTheListsThenFillThemWithoutTheNotStartedView() throws Exception {
        SquadFragment squad = openSquads("1001", "2026/ind-v-aus-2nd-t20i/");
        SquadTeam1Fragment team1 = shown(squad);
        assertTrue(idleUntil(() -> team1.playingList.getChildCount() == 4 && team1.benchList.getChildCount() == 1));
        // The outage is run on team 1 and then on team 2, since each team fragment has its own
        // refresh layout.
        refreshThroughAnOutage(team1.swipeRefresh, team1.notStartedView, team1.playingList, team1.benchList);
        squad.team2Layout.performClick();
        assertTrue(idleUntil(() -> squad.getChildFragmentManager().findFragmentById(R.id.viewpager__) instanceof SquadTeam2Fragment));
        SquadTeam2Fragment team2 = shown(squad);
        assertTrue(idleUntil(() -> team2.playingList.getChildCount() == 4));
        refreshThroughAnOutage(team2.swipeRefresh, team2.notStartedView, team2.playingList, team2.benchList);
    }

    @Test
    public void aPullWhileTheFirstLoadIsOnItsWayListsEachPlayerOnce() throws Exception {
        // A one-element array lets the listener lambda increase a count that the test reads.
        int[] finished = {0};
        ApplicationClass.getRequestQueue().addRequestEventListener((request, event) ->
                finished[0] += event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("squads/") ? 1 : 0);
        Open_match_Activity activity = Robolectric.buildActivity(Open_match_Activity.class,
                Open_match_Activity.intentFor(RuntimeEnvironment.getApplication(), "1001", "2026/ind-v-aus-2nd-t20i/")).setup().get();
        activity.findViewById(R.id.tab_squads).performClick();
        // Transactions are run directly instead of idling the looper, so no response is handed
        // over before the pull.
        activity.getSupportFragmentManager().executePendingTransactions();
        SquadFragment squad = (SquadFragment) activity.getSupportFragmentManager().findFragmentById(R.id.match_container);
        // each team's view is made and pulled before the looper hands it any response
        squad.getChildFragmentManager().executePendingTransactions();
        SquadTeam1Fragment team1 = (SquadTeam1Fragment) squad.getChildFragmentManager().findFragmentById(R.id.viewpager__);
        // pull, from AppStart, starts the refresh on the given layout.
        pull(team1.swipeRefresh);
        // two requests from the view's creation, two from the pull
        assertTrue(idleUntil(() -> finished[0] == 4));
        // Two loads were answered, yet each id is listed once: four playing, one bench.
        assertEquals(4, team1.playingIds.size());
        assertEquals(1, team1.benchIds.size());
        squad.team2Layout.performClick();
        squad.getChildFragmentManager().executePendingTransactions();
        SquadTeam2Fragment team2 = (SquadTeam2Fragment) squad.getChildFragmentManager().findFragmentById(R.id.viewpager__);
        pull(team2.swipeRefresh);
        // Four more for team 2: two requests from its creation and two from its pull.
        assertTrue(idleUntil(() -> finished[0] == 8));
        // Team 2 also lists each of its four playing players once.
        assertEquals(4, team2.playingIds.size());
    }
}
