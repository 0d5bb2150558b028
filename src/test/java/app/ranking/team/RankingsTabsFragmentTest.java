/*
 * Drives the rankings screen inside MainActivity, which has four screen tabs, each holding Test,
 * ODI and T20 lists. The tests check first rows and counts, trend arrows, player rows opening
 * their player, and refresh after switching screens. They also check scrolling during a refresh
 * and error display for a partial answer or a stopped server. The helpers chain: open() places the
 * fragment, screen() taps a screen tab and returns its child view, list() taps a format tab and
 * waits for the filled list, and row() flattens a row to text. The data server, data() and serve()
 * come from ServerTest. Every test runs on an 800dp-high screen unless it overrides the qualifier.
 */
package app.ranking.team;

import static com.velsario.livescore.AppStart.idleUntil;
import static com.velsario.livescore.AppStart.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.indianapptechlab.effect.R;
import com.velsario.livescore.ServerTest;
import com.velsario.livescore.activity.MainActivity;
import com.velsario.livescore.player_details.Player_info_Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class RankingsTabsFragmentTest extends ServerTest {
    /** The tabs of Batting, Bowling, All-rounders and Teams, and of each screen's Test, ODI and T20 lists. */
    private static final int[] SCREENS = {R.id.tab_batting, R.id.tab_bowling, R.id.tab_all_rounders, R.id.tab_teams};
    /**
     * Index 0 must stay Test, since list() clicks no tab for it. The same three ids serve as
     * format tabs on every screen, including Teams.
     */
    private static final int[] FORMATS = {R.id.batsman, R.id.bowler, R.id.all_round};
    /** Rankings as the More tab shows it: in a launched MainActivity's view_pager1. */
    private static RankingsTabsFragment open() {
        // commitNow adds the fragment at once, so screen() can use getView() without idling.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RankingsTabsFragment rankings = new RankingsTabsFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.view_pager1, rankings).commitNow();
        return rankings;
    }

    /** Taps a screen's tab and returns the screen's view. */
    private static View screen(RankingsTabsFragment rankings, int screen) {
        rankings.getView().findViewById(SCREENS[screen]).performClick();
        // Runs the child transaction started by the tap, so the lookup below finds the newly shown
        // screen and not the previous one.
        rankings.getChildFragmentManager().executePendingTransactions();
        return rankings.getChildFragmentManager().findFragmentById(R.id.rankings_container).getView();
    }

    /** Taps a format's tab (the screen opens on Test) and returns its list once filled. */
    private static RecyclerView list(View screen, int format) throws Exception {
        // A screen opens on Test, so format 0 needs no click.
        if (format > 0) {
            screen.findViewById(FORMATS[format]).performClick();
        }
        RecyclerView list = screen.findViewById(R.id.recycal_view);
        // Waits for an adapter and at least one laid-out row, since data comes from the server
        // after the tap.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0));
        return list;
    }

    /** A row's texts and its trend arrow, if any, joined by "|". */
    private static String row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position not laid out, so callers
        // may pass only rows on screen.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        StringBuilder texts = new StringBuilder();
        for (int id : new int[] {R.id.rank, R.id.name, R.id.country_name, R.id.match, R.id.point, R.id.rating}) {
            // Player rows and team rows carry different ids, so any id absent from the row is
            // skipped. Each present text is followed by "|".
            if (row.findViewById(id) != null) {
                texts.append(((TextView) row.findViewById(id)).getText()).append('|');
            }
        }
        ImageView trend = row.findViewById(R.id.trend);
        if (trend != null) {
            // The arrow is named by the resource entry of the drawable it was created from, such
            // as "up". Team rows have no trend view, so their string ends with "|".
            texts.append(row.getResources().getResourceEntryName(shadowOf(trend.getDrawable()).getCreatedFromResId()));
        }
        return texts.toString();
    }

    @Test
    public void eachScreenShowsItsTestListFirstThenOdiAndT20() throws Exception {
        // Each entry is the adapter's item count, a space, then row 0. For example, "6
        // 1|Australia|Matches:28|3456|123|" means six teams, with a trailing "|" because team rows
        // have no arrow.
        String[][] expected = {
                {"5 1.|Liam Carter|Australia|912|up", "4 1.|Arjun Mehta|India|890|up", "4 1.|Dev Sharma|India|861|up"},
                {"4 1.|Ethan Brooks|Australia|905|down", "4 1.|Vikram Rao|India|826|down", "4 1.|Thabo Mokoena|South Africa|772|down"},
                {"4 1.|Keegan Adams|South Africa|415|flate", "4 1.|Kabir Singh|India|367|flate", "4 1.|George Pike|England|281|flate"},
                {"6 1|Australia|Matches:28|3456|123|", "6 1|India|Matches:45|5490|122|", "6 1|India|Matches:55|14795|269|"}};
        RankingsTabsFragment rankings = open();
        // One fragment is reused, so each tap swaps the child screen in place.
        for (int screen = 0; screen < SCREENS.length; screen++) {
            View view = screen(rankings, screen);
            for (int format = 0; format < FORMATS.length; format++) {
                RecyclerView list = list(view, format);
                assertEquals(expected[screen][format], list.getAdapter().getItemCount() + " " + row(list, 0));
            }
        }
    }

    @Test
    public void trendsShowTheirArrows() throws Exception {
        RecyclerView list = list(screen(open(), 0), 0);
        // The first four Test rows cover four arrow kinds: up, down, flate and new_player.
        assertEquals("1.|Liam Carter|Australia|912|up", row(list, 0));
        assertEquals("2.|Arjun Mehta|India|887|down", row(list, 1));
        assertEquals("3.|Oliver Hayes|England|860|flate", row(list, 2));
        assertEquals("4.|Sipho Ndlovu|South Africa|845|new_player", row(list, 3));
    }

    @Test
    public void playerRowsOpenTheirPlayer() throws Exception {
        // secondRows[screen][format] is the expected player id of row 1. It holds only three
        // screens because team rows do not open a player, and the loop is bounded by its length.
        String[][] secondRows = {{"101", "301", "401"}, {"304", "204", "404"}, {"103", "203", "303"}};
        RankingsTabsFragment rankings = open();
        for (int screen = 0; screen < secondRows.length; screen++) {
            View view = screen(rankings, screen);
            for (int format = 0; format < FORMATS.length; format++) {
                list(view, format).findViewHolderForAdapterPosition(1).itemView.performClick();
                // getNextStartedActivity hands back the intent and removes it from the record, so
                // each loop pass reads only its own click.
                Intent next = shadowOf(rankings.getActivity()).getNextStartedActivity();
                assertEquals(Player_info_Activity.class.getName(), next.getComponent().getClassName());
                // The static playerId is read with no Player_info_Activity built, so the check
                // relies on the click having stored it.
                assertEquals(secondRows[screen][format], Player_info_Activity.playerId);
            }
        }
    }

    /** A screen left on T20 and shown again shows Test, and a pull refreshes Test. */
    @Test
    public void refreshOnAScreenShownAgainReloadsItsTestList() throws Exception {
        String[] testFirst = {"Liam Carter", "Ethan Brooks", "Keegan Adams", "Australia"};
        RankingsTabsFragment rankings = open();
        for (int screen = 0; screen < SCREENS.length; screen++) {
            // Leaves the screen on T20, shows the next screen (Teams wraps to Batting), then
            // returns. list(view, 0) clicks nothing, so the row checked proves the screen came
            // back on Test.
            list(screen(rankings, screen), 2);
            screen(rankings, (screen + 1) % SCREENS.length);
            View view = screen(rankings, screen);
            RecyclerView list = list(view, 0);
            SwipeRefreshLayout swipe = view.findViewById(R.id.swipe_container);
            pull(swipe);
            // The refresh rebinds the list, so this waits for the spinner to stop and for row 0 to
            // be laid out again.
            assertTrue(idleUntil(() -> !swipe.isRefreshing() && list.findViewHolderForAdapterPosition(0) != null));
            // On the Teams screen, the name column holds a country.
            assertEquals(testFirst[screen], ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText());
        }
    }

    /** On a short screen, scrolling while a pull's answer is awaited binds no row of the emptied lists. */
    @Test
    @Config(qualifiers = "h360dp")
    public void scrollDuringARefreshBindsNoEmptiedRow() throws Exception {
        RankingsTabsFragment rankings = open();
        for (int screen = 0; screen < SCREENS.length; screen++) {
            View view = screen(rankings, screen);
            RecyclerView list = list(view, 0);
            SwipeRefreshLayout swipe = view.findViewById(R.id.swipe_container);
            pull(swipe);
            // Scrolls a full height while the answer is awaited. The test fails if binding then
            // throws or the list never regains rows.
            list.scrollBy(0, list.getHeight());
            assertTrue(idleUntil(() -> !swipe.isRefreshing() && list.getChildCount() > 0));
        }
    }

    /** An answer without the Test lists shows the error and ends a pull's spinner. */
    @Test
    public void answerWithoutItsListShowsTheErrorAndEndsTheRefresh() throws Exception {
        JSONObject data = data();
        // Drops the Test lists of both players and teams, then serves the altered data under its
        // own name.
        data.getJSONObject("rankings").getJSONObject("players").remove("TEST");
        data.getJSONObject("rankings").getJSONObject("teams").remove("TEST");
        serve(data, "rankings-without-test");
        RankingsTabsFragment rankings = open();
        for (int screen = 0; screen < SCREENS.length; screen++) {
            View view = screen(rankings, screen);
            // Waits for the first load to finish before pulling, so the pull starts from a settled
            // screen.
            assertTrue(idleUntil(() -> view.findViewById(R.id.progress_bar).getVisibility() == View.GONE));
            SwipeRefreshLayout swipe = view.findViewById(R.id.swipe_container);
            pull(swipe);
            assertTrue(idleUntil(() -> !swipe.isRefreshing()));
            assertEquals(View.VISIBLE, view.findViewById(R.id.error_textview).getVisibility());
        }
    }

    @Test
    public void failedRequestShowsTheErrorText() throws Exception {
        // Stops the server before opening, so every request the screens make fails.
        server.stop();
        RankingsTabsFragment rankings = open();
        for (int screen = 0; screen < SCREENS.length; screen++) {
            View view = screen(rankings, screen);
            TextView error = view.findViewById(R.id.error_textview);
            assertTrue(idleUntil(() -> error.getVisibility() == View.VISIBLE));
            // The error shows the somthing_wrong string, and the progress bar must be hidden too.
            assertEquals(rankings.getString(R.string.somthing_wrong), error.getText().toString());
            assertEquals(View.GONE, view.findViewById(R.id.progress_bar).getVisibility());
        }
    }
}
