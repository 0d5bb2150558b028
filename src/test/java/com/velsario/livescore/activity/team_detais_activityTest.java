/*
 * Robolectric tests for the team screen, opened for a team, series and match id against the stub
 * data server, covering its News, Squad and Matches tabs. open builds the activity, clicks the
 * given tab button, idles the main looper so the tab switch runs, and returns the fragment placed
 * in team_content. Each test then waits with idleUntil for a list to fill and compares row texts.
 * Some tests change the served data with data and serve, stop the server so requests fail, or
 * record the URLs queued on the Volley queue.
 */
package com.velsario.livescore.activity;

import static com.velsario.livescore.AppStart.idleUntil;
import static com.velsario.livescore.AppStart.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.fragments.TeamMatchesFragment;
import app.fragments.TeamNewsFragment;
import app.fragments.TeamSquadFragment;

import com.android.volley.RequestQueue;
import com.indianapptechlab.effect.R;
import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.ServerTest;
import com.velsario.livescore.player_details.Player_info_Activity;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.DataServer;

/** The team screen's tabs, on a tall screen so that every row of a list is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class team_detais_activityTest extends ServerTest {

    /**
     * News times such as "13 Dec 2026, 08:00 AM" and match start times depend on the default zone,
     * so UTC keeps the expected strings fixed.
     */
    @Before
    public void useUtc() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /** The team's screen, turned to the tab with the given id. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F open(String team, String series, String match, int tab) {
        // The tab is clicked only after setup, once the tab buttons exist. The idle that follows
        // runs the fragment transaction, so team_content holds the new tab's fragment when it is
        // read.
        team_detais_activity activity = Robolectric.buildActivity(team_detais_activity.class,
                team_detais_activity.intentFor(RuntimeEnvironment.getApplication(), team, series, match)).setup().get();
        activity.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (F) activity.getSupportFragmentManager().findFragmentById(R.id.team_content);
    }

    /**
     * Team 2 has seven stories, shown as eight rows because an ad row sits at adapter position 5,
     * after the fifth story. The sixth story therefore sits at position 6, and clicking it starts
     * the story screen with that story's path, headline and absolute image URL.
     */
    @Test
    public void newsListsTheTeamsStoriesWithAnAdRowAfterFiveAndOpensOne() throws Exception {
        TeamNewsFragment news = open("2", "3001", "1001", R.id.tab_team_news);
        // Eight children means seven stories plus one ad row.
        assertTrue(idleUntil(() -> news.recyclerView.getChildCount() == 8));
        assertEquals(Arrays.asList("Mehta's fifty keeps India in the hunt at the Wankhede", "Iyer keeps wicket in his 50th T20I",
                "Singh's spin is the key for India, says captain", "Rao back to full fitness for the T20 series",
                "Sharma called up as cover for the second T20I", "India name an unchanged squad for the Australia T20Is",
                "Ticket sales open for the Mumbai T20I"), news.newsHeadlines);
        int[] ids = {R.id.news_title, R.id.desc_news, R.id.news_time};
        assertEquals("Mehta's fifty keeps India in the hunt at the Wankhede|Arjun Mehta anchors the chase of 175 against Australia.|13 Dec 2026, 08:00 AM|",
                texts(news.recyclerView, 0, ids));
        // the story's image from the server replaces the placeholder
        ImageView image = news.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.news_image);
        // The image arrives asynchronously, so the test waits until the drawable was not created
        // from the placeholder resource.
        assertTrue(idleUntil(() -> image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.placeholder_news_paper));
        assertEquals(R.id.native_ad_container, news.recyclerView.findViewHolderForAdapterPosition(5).itemView.getId());
        assertEquals("India name an unchanged squad for the Australia T20Is|", texts(news.recyclerView, 6, R.id.news_title));

        news.recyclerView.findViewHolderForAdapterPosition(6).itemView.performClick();
        Intent story = shadowOf(news.requireActivity()).getNextStartedActivity();
        assertEquals(news_details_all.class.getName(), story.getComponent().getClassName());
        assertEquals("stories/2026/india-name-an-unchanged-squad-for-the-australia-t20is", story.getStringExtra("datapath"));
        assertEquals("India name an unchanged squad for the Australia T20Is", story.getStringExtra("heding"));
        // The image extra is the server's base URL joined with the story's relative image path.
        assertEquals(server.baseUrl() + "news/images/ind.png", story.getStringExtra("img"));
    }

    /**
     * Every story is moved to team 2 and two copies of the first story are added, making fourteen.
     * The last story lands at adapter position 16: 16 − 13 = 3 ad rows come before it, one of them
     * at 15.
     */
    @Test
    public void fourteenStoriesShowUpToTheLastWithAdRowsBetween() throws Exception {
        JSONObject data = data();
        JSONArray stories = data.getJSONArray("news");
        // Giving every story team 2 makes them all belong to the team the screen is opened for.
        for (int i = 0; i < stories.length(); i++) {
            stories.getJSONObject(i).put("team", "2");
        }
        // Each copy is parsed anew from the first story's JSON text, so changing the copy's
        // headline leaves the first story as it was.
        stories.put(new JSONObject(stories.getJSONObject(0).toString()).put("headline", "Thirteenth"));
        stories.put(new JSONObject(stories.getJSONObject(0).toString()).put("headline", "Fourteenth"));
        // serve writes the changed data to target/fourteen-stories.json, restarts the server on it
        // and reconnects the app before the screen opens.
        serve(data, "fourteen-stories");
        TeamNewsFragment news = open("2", "3001", "1001", R.id.tab_team_news);
        assertTrue(idleUntil(() -> news.newsHeadlines.size() == 14));
        // A holder exists only once its row is laid out, so the list is scrolled there and the
        // test waits for position 16's holder before reading it.
        news.recyclerView.scrollToPosition(16);
        assertTrue(idleUntil(() -> news.recyclerView.findViewHolderForAdapterPosition(16) != null));
        assertEquals("Fourteenth|", texts(news.recyclerView, 16, R.id.news_title));
        assertEquals(R.id.native_ad_container, news.recyclerView.findViewHolderForAdapterPosition(15).itemView.getId());
    }

    /**
     * For match 1001, team 2 has five players, and a click stores the player's id in
     * Player_info_Activity. Passing the series id as the match id still loads team 4's four
     * players.
     */
    @Test
    public void squadListsTheTeamsPlayersOfTheMatchOrSeriesAndOpensOne() throws Exception {
        TeamSquadFragment squad = open("2", "3001", "1001", R.id.tab_squad);
        assertTrue(idleUntil(() -> squad.recyclerView.getChildCount() == 5));
        assertEquals("Arjun Mehta|Batsman|", texts(squad.recyclerView, 0, R.id.name, R.id.role));
        assertEquals("Dev Sharma|Batsman|", texts(squad.recyclerView, 4, R.id.name, R.id.role));
        // Row 1 is the second player, whose id is "102".
        squad.recyclerView.getChildAt(1).performClick();
        assertEquals(Player_info_Activity.class.getName(),
                shadowOf(squad.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("102", Player_info_Activity.playerId);

        // opened from a series' Teams tab: the series id stands in the match's place
        TeamSquadFragment fromSeries = open("4", "3001", "3001", R.id.tab_squad);
        assertTrue(idleUntil(() -> fromSeries.recyclerView.getChildCount() == 4));
        assertEquals("Liam Carter|Batsman|", texts(fromSeries.recyclerView, 0, R.id.name, R.id.role));
        assertEquals("Ethan Brooks|Bowler|", texts(fromSeries.recyclerView, 3, R.id.name, R.id.role));
    }

    /**
     * The squad first fails with the server down, then recovers by pull-to-refresh once the server
     * is back. After recovery the not-started view must be hidden again.
     */
    @Test
    public void squadPulledAfterAFailureHidesTheNotStartedView() throws Exception {
        // The port is read before stopping so the restarted server can listen on the same address
        // the app was connected to.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        TeamSquadFragment squad = open("2", "3001", "1001", R.id.tab_squad);
        assertTrue(idleUntil(() -> squad.notStartedLayout.getVisibility() == View.VISIBLE));
        // Because the port is unchanged, the URL the app already holds reaches the new server
        // without another connect call.
        server = new DataServer(DATA, port).start();
        pull(squad.swipeRefresh);
        // The test waits for both the rows and the end of the refresh, so the visibility check
        // runs after the response has been handled.
        assertTrue(idleUntil(() -> squad.recyclerView.getChildCount() == 5 && !squad.swipeRefresh.isRefreshing()));
        assertEquals(View.GONE, squad.notStartedLayout.getVisibility());
    }

    @Test
    public void matchesListsTheTeamsMatchesInTheSeriesWithAnUpcomingOnesStartAndOpensOne() throws Exception {
        // The series id 3004 is passed in the match's place as well. Team 2 has one match in that
        // series, an upcoming one shown with its start time.
        TeamMatchesFragment matches = open("2", "3004", "3004", R.id.tab_matches);
        assertTrue(idleUntil(() -> matches.matchList.getChildCount() == 1));
        int[] ids = {R.id.heding, R.id.match_no, R.id.team_name_1, R.id.team_name_2, R.id.status};
        assertEquals("Four Nations Cup, 2026-27|3rd Match, Group A|IND|ENG|Starts on Tue, Jan 05 - 02:00 PM|", texts(matches.matchList, 0, ids));
        // TeamMatchesFragment.matches is static, so its size shows how many matches were kept from
        // the response.
        assertEquals(1, TeamMatchesFragment.matches.size());

        // Clicking the row stores the match's id and key in Open_match_Activity's static fields.
        matches.matchList.getChildAt(0).performClick();
        assertEquals(Open_match_Activity.class.getName(),
                shadowOf(matches.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1004", Open_match_Activity.matchId);
        assertEquals("ind-v-eng-3rd-match-group-a", Open_match_Activity.matchKey);
    }

    @Test
    public void matchesStopReloadingOnceTheTabIsLeft() throws Exception {
        TeamMatchesFragment matches = open("2", "3004", "3004", R.id.tab_matches);
        assertTrue(idleUntil(() -> matches.matchList.getChildCount() == 1));
        List<String> sent = new ArrayList<>();
        // The listener is attached after the first load, so only requests queued after leaving the
        // tab are recorded.
        ApplicationClass.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                sent.add(request.getUrl());
            }
        });
        matches.requireActivity().findViewById(R.id.tab_squad).performClick();
        // Sixteen seconds of looper time lets any pending reload run. A request containing
        // "/matches" would show that the Matches tab kept polling after the switch to Squad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertFalse(sent.toString(), sent.stream().anyMatch(url -> url.contains("/matches")));
    }

    @Test
    public void failedMatchesRequestShowsTheErrorText() throws Exception {
        // With the server stopped before the screen opens, the matches request fails. The error
        // text must show the somthing_wrong string and the progress bar must be gone.
        server.stop();
        TeamMatchesFragment matches = open("2", "3004", "3004", R.id.tab_matches);
        assertTrue(idleUntil(() -> matches.errorText.getVisibility() == View.VISIBLE));
        assertEquals(matches.getString(R.string.somthing_wrong), matches.errorText.getText().toString());
        assertEquals(View.GONE, matches.progressBar.getVisibility());
    }
}
