/*
 * Drives the home screen of MainActivity under Robolectric against the stub data server inherited
 * from ServerTest. It checks how match rows and banners are bound, coloured and tapped, what shows
 * when the feed fails, and how the timed reload behaves. Most tests start from launchFilled, which
 * waits until five match rows and three banners are on screen. The helpers then read views back
 * out of the fragment's lists by adapter position. Tests that stop the server, or put silentServer
 * in its place, move the main looper's clock on so that the fragment's timed reload fires against
 * it.
 */
package app.fragments;

import static com.velsario.livescore.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.time.Duration;

import com.indianapptechlab.effect.R;
import com.velsario.livescore.ServerTest;
import com.velsario.livescore.activity.MainActivity;
import com.velsario.livescore.activity.Open_match_Activity;
import com.velsario.livescore.activity.Points_table_Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends ServerTest {
    private MainActivity launch() {
        // setup takes the activity through create, start, resume and visible, so the home fragment
        // is attached by the time home looks it up.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static HomeFragment home(MainActivity activity) {
        // The home screen is whatever fragment sits in the view_pager1 container. The cast fails
        // with ClassCastException once another tab has replaced it, so call this only while Home
        // is showing.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.view_pager1);
    }

    /** The launched Home once the five matches and three banners of the stub data are bound. */
    private MainActivity launchFilled() throws Exception {
        MainActivity activity = launch();
        HomeFragment home = home(activity);
        // Rows and banners are bound separately, so the wait covers both counts at once. The
        // assert fails if idleUntil gives up before they reach five and three.
        assertTrue(idleUntil(() -> home.matchRecyclerView.getChildCount() == 5 && home.bannerRecyclerView.getChildCount() == 3));
        return activity;
    }

    private static TextView text(MainActivity activity, int row, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so row
        // must be one of the bound positions, 0 to 4 with the stub data.
        return home(activity).matchRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static String row(MainActivity activity, int row) {
        // The inherited texts joins the named views of the row. As the expected strings below
        // show, each value is followed by a pipe, including a trailing one after the status.
        return texts(home(activity).matchRecyclerView, row,
                R.id.heding, R.id.match_no, R.id.team_name_1, R.id.score_1, R.id.team_name_2, R.id.score_2, R.id.status);
    }

    @Test
    public void homeListsEachMatchAndTheBanners() throws Exception {
        MainActivity activity = launchFilled();
        assertEquals("Australia tour of India, 2026|2nd T20I|IND|145/3 (18.2)|AUS|174/6 (20)|India need 30 runs in 10 balls|", row(activity, 0));
        assertEquals("Pakistan tour of New Zealand, 2026-27|3rd ODI|NZ|281/5 (47.4)|PAK|278/9 (50)|New Zealand won by 5 wickets|", row(activity, 2));
        assertEquals(3, home(activity).bannerList.size());
        // The first banner points at match 1001 and the second is an ad; the click test relies on
        // both.
        assertEquals("1001", home(activity).bannerList.get(0).matchId);
        assertEquals("ad", home(activity).bannerList.get(1).type);
        assertEquals(View.GONE, home(activity).progressBar.getVisibility());
    }

    @Test
    public void testMatchAtStumpsShowsScoresWithoutOversAndTheBattingSideInBlack() throws Exception {
        MainActivity activity = launchFilled();
        // A Test match at stumps: its scores carry no overs in brackets, and a second innings is
        // joined with an ampersand, as in 105 & 88/2.
        assertEquals("England tour of South Africa, 2026-27|1st Test|RSA|312|ENG|105 & 88/2|Stumps:  Day 3 - England trail by 119 runs|", row(activity, 1));
        // England, team 2, bats
        assertEquals(Color.parseColor("#A8A8A8"), text(activity, 1, R.id.score_1).getCurrentTextColor());
        assertEquals(Color.BLACK, text(activity, 1, R.id.score_2).getCurrentTextColor());
        // In row 0, India is chasing, so its score in the first column is black; the colour
        // follows the batting side, not the column.
        assertEquals(Color.BLACK, text(activity, 0, R.id.score_1).getCurrentTextColor());
        // Status text is red for the unfinished Test in row 1 and blue for the finished ODI in row
        // 2.
        assertEquals(Color.RED, text(activity, 1, R.id.status).getCurrentTextColor());
        assertEquals(Color.parseColor("#3A7DCA"), text(activity, 2, R.id.status).getCurrentTextColor());
    }

    @Test
    public void rowsAndBannersOpenWhatTheyStandFor() throws Exception {
        MainActivity activity = launchFilled();
        HomeFragment home = home(activity);
        // getChildAt counts laid-out views from the top, and nothing has been scrolled, so child 1
        // is the second row, match 1002.
        home.matchRecyclerView.getChildAt(1).performClick();
        assertEquals(Open_match_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The opened match is read from static fields of Open_match_Activity straight after the
        // click.
        assertEquals("1002", Open_match_Activity.matchId);
        assertEquals("rsa-v-eng-1st-test", Open_match_Activity.matchKey);

        // The schedule view inside row 2 takes its own click and opens the points table for that
        // row's series instead of the match.
        home.matchRecyclerView.getChildAt(2).findViewById(R.id.schedule).performClick();
        assertEquals(Points_table_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3003", Points_table_Activity.seriesId);
        assertEquals("3003", Points_table_Activity.pointsTableKey);

        home.bannerRecyclerView.getChildAt(0).performClick();
        assertEquals(Open_match_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1001", Open_match_Activity.matchId);
        assertEquals("ind-v-aus-2nd-t20i", Open_match_Activity.matchKey);

        // The second banner is the ad, so it starts a view intent for its web address rather than
        // a match screen.
        home.bannerRecyclerView.getChildAt(1).performClick();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("https://example.org/", ad.getDataString());
    }

    @Test
    public void failedFeedShowsTheErrorText() throws Exception {
        // Stopped before launch, so the very first feed request fails.
        server.stop();
        MainActivity activity = launch();
        HomeFragment home = home(activity);
        assertTrue(idleUntil(() -> home.errorTextView.getVisibility() == View.VISIBLE));
        assertEquals(activity.getString(R.string.somthing_wrong), home.errorTextView.getText().toString());
        assertEquals(View.GONE, home.progressBar.getVisibility());
    }

    /** A socket in the data server's place that takes requests and never answers them. */
    private ServerSocket silentServer() throws Exception {
        // The port is read before stopping, so that the new socket binds the same address the app
        // already sends to.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        // Bound to loopback on the server's old port. Nothing accepts or reads the queued
        // connections, so requests reach it and wait without an answer.
        return new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    @Test
    public void timedReloadLeavesNoRowsOfTheClearedListToTap() throws Exception {
        HomeFragment home = home(launchFilled());
        try (ServerSocket silent = silentServer()) {
            // Moving the main looper's clock 15 seconds on fires the fragment's timed reload. Its
            // request gets no answer, so the refresh indicator stays on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            assertTrue(home.swipeRefreshLayout.isRefreshing());
            // The cleared list has no child rows left while the reload is still waiting, so no
            // stale row can be tapped.
            assertEquals(0, home.matchRecyclerView.getChildCount());
        }
    }

    @Test
    public void leavingHomeStopsItsTimedReload() throws Exception {
        MainActivity activity = launchFilled();
        // Switching to News takes Home off screen before the clock moves.
        activity.findViewById(R.id.tab_news).performClick();
        try (ServerSocket silent = silentServer()) {
            // 16 seconds covers the 15 seconds that fired a reload in the test above; the list
            // must still hold all five matches afterwards.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            // matchList is static, so it outlives the home view and shows whether a reload cleared
            // it.
            assertEquals(5, HomeFragment.matchList.size());
        }
    }

    @Test
    public void aSingleBannerIsShownWithAHeight() throws Exception {
        JSONObject data = data();
        // Index 2 is removed before index 1, so the second removal still hits the entry meant;
        // only the first banner is left for serve.
        data.getJSONArray("banners").remove(2);
        data.getJSONArray("banners").remove(1);
        serve(data, "one-banner");
        HomeFragment home = home(launch());
        assertTrue(idleUntil(() -> home.bannerRecyclerView.getChildCount() == 1));
        // A positive height shows the lone banner was measured and laid out, not just added.
        assertTrue(home.bannerRecyclerView.getChildAt(0).getHeight() > 0);
    }

    @Test
    public void downloadIsCountedOnlyOnce() throws Exception {
        // filled first, so that its feed can't land in the shared match list after the second launch clears it
        MainActivity first = launchFilled();
        // The first launch sets the isadd_indownload preference to 1 once it has reported its
        // download.
        assertTrue(idleUntil(() -> home(first).preferences.getInt("isadd_indownload", 0) == 1));
        launchFilled();
        // The server counts download reports per package name; the second launch, with the flag
        // already set, must not add another.
        assertEquals(1, server.downloads(first.getPackageName()));
    }
}
