/*
 * Follows a tap on the first home row into Open_match_Activity and checks the Info fragment. It
 * must show the series, teams, venue, officials, toss and start time from the stub server. The
 * intent that MainActivity started is fed straight into a new Open_match_Activity, so the handover
 * between the two screens is part of what is tested.
 */
package app.fragments;

import static com.velsario.livescore.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.indianapptechlab.effect.R;
import com.velsario.livescore.ServerTest;
import com.velsario.livescore.activity.MainActivity;
import com.velsario.livescore.activity.Open_match_Activity;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchInfoFragmentTest extends ServerTest {
    @Test
    public void homeRowOpensTheMatchWithItsInfoFromTheServer() throws Exception {
        // The expected date and time are formatted in the default zone, so the zone is fixed to
        // UTC; the same instant would print a different hour elsewhere.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.view_pager1);
        assertTrue(idleUntil(() -> home.matchRecyclerView.getChildCount() == 5));
        home.matchRecyclerView.getChildAt(0).performClick();

        Open_match_Activity activity = Robolectric.buildActivity(Open_match_Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        MatchInfoFragment info = (MatchInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.match_container);
        // The test waits for the referee text before reading any of the other fields.
        assertTrue(idleUntil(() -> info.mReferee.length() > 0));
        assertEquals("Australia tour of India, 2026", info.mSeries.getText().toString());
        assertEquals("IND vs AUS, 2nd T20I", info.mMatches.getText().toString());
        assertEquals("Wankhede Stadium, Mumbai", info.mVenue.getText().toString());
        assertEquals("Harish Kulkarni|Graham Pell|Vinod Bhave|Colin Marsh", info.mUmpire1.getText() + "|" + info.mUmpire2.getText()
                + "|" + info.mUmpire3.getText() + "|" + info.mReferee.getText());
        assertEquals("Australia|Batting", info.mTw.getText() + "|" + info.mDecision.getText());
        assertEquals("13 Dec 2026", info.mDate.getText().toString());
        assertEquals("Sun, Dec 13 - 08:00 AM", info.mTime.getText().toString());
    }
}
