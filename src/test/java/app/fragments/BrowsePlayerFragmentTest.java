/*
 * Robolectric tests of BrowsePlayerFragment placed in MainActivity's content view, against the
 * stub data server. The fixed screen size lets all six popular rows be laid out as children, which
 * is all rows() can read. openBrowse waits for the popular list. The tests cover search, clearing,
 * recovery after a failed first load, searches with no match, and tapping through to a player's
 * career.
 */
package app.fragments;

import static com.velsario.livescore.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.net.URI;

import app.player.career.PlayerCareerFragment;

import com.indianapptechlab.effect.R;
import com.velsario.livescore.ServerTest;
import com.velsario.livescore.activity.MainActivity;
import com.velsario.livescore.player_details.Player_info_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.DataServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BrowsePlayerFragmentTest extends ServerTest {
    /**
     * Name and country pairs in display order, in the format rows() builds.
     */
    private static final String POPULAR = "Arjun Mehta|India|Liam Carter|Australia|Keegan Adams|South Africa|"
            + "Oliver Hayes|England|Vikram Rao|India|Harry Dawson|England|";
    private MainActivity activity;
    private BrowsePlayerFragment browse;

    @Before
    public void openBrowse() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        browse = new BrowsePlayerFragment();
        // as the More tab shows it
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.view_pager1, browse).commitNow();
        // Setup is complete only once the popular list has loaded and bound.
        assertTrue(idleUntil(() -> rows().equals(POPULAR)));
    }

    /** Name and country of each shown row. */
    private String rows() {
        StringBuilder texts = new StringBuilder();
        // getChildCount counts only laid-out rows, so rows beyond the screen would be missed.
        for (int i = 0; i < browse.playersRecyclerView.getChildCount(); i++) {
            View row = browse.playersRecyclerView.getChildAt(i);
            texts.append(((TextView) row.findViewById(R.id.player_name)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.player_country)).getText()).append('|');
        }
        return texts.toString();
    }

    @Test
    public void listsThePopularPlayers() {
        assertEquals(POPULAR, rows());
        assertEquals(View.GONE, browse.progressBar.getVisibility());
    }

    @Test
    public void searchListsOnlyMatchingNamesAndClearingBringsThePopularBack() throws Exception {
        // Matching ignores case: Sharma, Carter and Harry contain "ar". Dev Sharma is not a
        // popular player, so the rows must come from the search.
        browse.searchView.setQuery("aR", false);
        assertTrue(idleUntil(() -> rows().equals("Arjun Mehta|India|Dev Sharma|India|Liam Carter|Australia|Harry Dawson|England|")));
        browse.searchView.setQuery("", false);
        assertTrue(idleUntil(() -> rows().equals(POPULAR)));
        // Clearing puts the popular adapter back rather than building a new one.
        assertEquals(browse.popularPlayersAdapter, browse.playersRecyclerView.getAdapter());
    }

    @Test
    public void searchLooksForTheWholeTextSpacesIncluded() throws Exception {
        browse.searchView.setQuery("Liam Carter", false);
        assertTrue(idleUntil(() -> rows().equals("Liam Carter|Australia|")));
        // No rows here shows the whole text is matched; word by word, "Liam" alone would have
        // found Liam Carter.
        browse.searchView.setQuery("Liam Brooks", false);
        assertTrue(idleUntil(() -> browse.progressBar.getVisibility() == View.GONE && rows().isEmpty()));
    }

    @Test
    public void clearingTheSearchAfterAFailedFirstLoadShowsThePopularPlayers() throws Exception {
        // The port is kept so the restarted server answers at the base URL the app already uses.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        BrowsePlayerFragment failed = new BrowsePlayerFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.view_pager1, failed).commitNow();
        browse = failed;
        // Waits until the failed first load has finished.
        assertTrue(idleUntil(() -> failed.progressBar.getVisibility() == View.GONE));
        server = new DataServer(DATA, port).start();
        failed.searchView.setQuery("dawson", false);
        assertTrue(idleUntil(() -> rows().equals("Harry Dawson|England|")));
        // The popular list must load now, even though its first request failed.
        failed.searchView.setQuery("", false);
        assertTrue(idleUntil(() -> rows().equals(POPULAR)));
        assertEquals(failed.popularPlayersAdapter, failed.playersRecyclerView.getAdapter());
    }

    @Test
    public void searchMatchingNobodyLeavesNoRows() throws Exception {
        browse.searchView.setQuery("dawson", false);
        assertTrue(idleUntil(() -> rows().equals("Harry Dawson|England|")));
        // A search with no match must clear the earlier result rather than leave it showing.
        browse.searchView.setQuery("zzz", false);
        assertTrue(idleUntil(() -> browse.progressBar.getVisibility() == View.GONE && rows().isEmpty()));
    }

    @Test
    public void tapOpensThatPlayersCareerWithDashesForFormatsNotPlayed() throws Exception {
        // Row 1 is Liam Carter; the tap sets the static playerId before starting the activity.
        browse.playersRecyclerView.getChildAt(1).performClick();
        assertEquals(Player_info_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("201", Player_info_Activity.playerId);

        browse.searchView.setQuery("dawson", false);
        assertTrue(idleUntil(() -> rows().equals("Harry Dawson|England|")));
        browse.playersRecyclerView.getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("402", Player_info_Activity.playerId);
        // The career fragment reads the static playerId that the tap set, here Harry Dawson's 402.
        Player_info_Activity player = Robolectric.buildActivity(Player_info_Activity.class, open).setup().get();
        PlayerCareerFragment career = (PlayerCareerFragment) player.getSupportFragmentManager().findFragmentById(R.id.player_container);
        assertTrue(idleUntil(() -> career.progressBar.getVisibility() == View.GONE));
        assertEquals("vs India, 04 Aug 2021, Nottingham", career.debutTest.getText().toString());
        assertEquals("vs South Africa, 24 Jan 2026, Johannesburg", career.lastPlayedTest.getText().toString());
        // Dashes stand for a format the player has no debut or last match in.
        assertEquals("--", career.debutT20.getText().toString());
        assertEquals("--", career.lastPlayedT20.getText().toString());
    }
}
