/*
 * Checks the player career screen in three cases. It is reached from a squad row of a match, and
 * it is also opened directly by player id for a career with no Test debut and for an id the server
 * has no player for. Each test waits for the progress bar to hide before reading the debut and
 * last-played rows, which may show a value, "--", or nothing.
 */
package app.player.career;

import static com.velsario.livescore.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.fragments.SquadFragment;
import app.fragments.SquadTeam1Fragment;

import com.indianapptechlab.effect.R;
import com.velsario.livescore.ServerTest;
import com.velsario.livescore.activity.Open_match_Activity;
import com.velsario.livescore.player_details.Player_info_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerCareerFragmentTest extends ServerTest {
    /**
     * Returns the fragment right after setup, before its data arrives, so callers must idle until
     * loading ends.
     */
    private static PlayerCareerFragment open(String id) {
        Player_info_Activity player = Robolectric.buildActivity(Player_info_Activity.class,
                Player_info_Activity.intentFor(RuntimeEnvironment.getApplication(), id)).setup().get();
        return (PlayerCareerFragment) player.getSupportFragmentManager().findFragmentById(R.id.player_container);
    }

    @Test
    public void squadRowOfAMatchOpensThatPlayersCareer() throws Exception {
        Open_match_Activity match = Robolectric.buildActivity(Open_match_Activity.class,
                Open_match_Activity.intentFor(RuntimeEnvironment.getApplication(), "1002", "2026/rsa-v-eng-1st-test/")).setup().get();
        match.findViewById(R.id.tab_squads).performClick();
        assertTrue(idleUntil(() -> match.getSupportFragmentManager().findFragmentById(R.id.match_container) instanceof SquadFragment));
        SquadFragment squads = (SquadFragment) match.getSupportFragmentManager().findFragmentById(R.id.match_container);
        // Waits until the view pager holds the first team's fragment and its playing list has four
        // rows, so the click below lands on a filled row.
        assertTrue(idleUntil(() -> squads.getChildFragmentManager().findFragmentById(R.id.viewpager__) instanceof SquadTeam1Fragment
                && ((SquadTeam1Fragment) squads.getChildFragmentManager().findFragmentById(R.id.viewpager__)).playingList.getChildCount() == 4));
        ((SquadTeam1Fragment) squads.getChildFragmentManager().findFragmentById(R.id.viewpager__)).playingList.getChildAt(0).performClick();
        // Robolectric records the started activity instead of launching it. The test builds
        // Player_info_Activity from that intent, so the intent's extras alone decide which player
        // loads.
        Intent open = shadowOf(match).getNextStartedActivity();
        Player_info_Activity player = Robolectric.buildActivity(Player_info_Activity.class, open).setup().get();
        PlayerCareerFragment career = (PlayerCareerFragment) player.getSupportFragmentManager().findFragmentById(R.id.player_container);
        assertTrue(idleUntil(() -> career.progressBar.getVisibility() == View.GONE));
        // A row reads "vs" opponent, then date, then ground, joined by ", ".
        assertEquals("vs Pakistan, 26 Dec 2018, Centurion", career.debutTest.getText().toString());
        assertEquals("vs Australia, 07 Sep 2025, Cairns", career.lastPlayedOdi.getText().toString());
    }

    @Test
    public void careerWithoutATestDebutShowsDashesForItAndFillsTheOtherRows() throws Exception {
        PlayerCareerFragment career = open("102");
        assertTrue(idleUntil(() -> career.progressBar.getVisibility() == View.GONE));
        // A missing debut shows "--", while an unknown player leaves the rows empty, as the next
        // test checks.
        assertEquals("--", career.debutTest.getText().toString());
        assertEquals("vs Pakistan, 02 Sep 2021, Sharjah", career.debutOdi.getText().toString());
    }

    @Test
    public void playerTheServerLacksLeavesTheRowsEmptyAndStopsLoading() throws Exception {
        PlayerCareerFragment career = open("999");
        assertTrue(idleUntil(() -> career.progressBar.getVisibility() == View.GONE));
        assertEquals("", career.debutTest.getText().toString());
        assertEquals("", career.lastPlayedCl.getText().toString());
        // The pull-to-refresh spinner must also be stopped when the player is missing, not just
        // the progress bar.
        assertFalse(career.swipeRefresh.isRefreshing());
    }
}
