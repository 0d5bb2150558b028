/*
 * Checks the Highlights tab of Test match 1002 in Open_match_Activity. It covers the innings
 * spinner, the option spinner that filters the deliveries shown, and the empty view when a filter
 * matches nothing or a request fails. It also checks that leaving the tab ends the fragment's
 * periodic reloads. Each test opens the tab with openHighlights, then waits on the fragment's
 * public views and static selection fields until the stub server's answers have been applied.
 */
package app.fragments;

import static com.velsario.livescore.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.indianapptechlab.effect.R;
import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.ServerTest;
import com.velsario.livescore.activity.Open_match_Activity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MatchHighlightsFragmentTest extends ServerTest {
    /** The Highlights tab of a Test match. */
    private static MatchHighlightsFragment openHighlights() throws Exception {
        Open_match_Activity activity = Robolectric.buildActivity(Open_match_Activity.class,
                Open_match_Activity.intentFor(RuntimeEnvironment.getApplication(), "1002", "2026/rsa-v-eng-1st-test/")).setup().get();
        activity.findViewById(R.id.tab_highlights).performClick();
        // The tab switch is a fragment transaction, so the looper is idled until the container
        // holds the highlights fragment.
        assertTrue(idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.match_container) instanceof MatchHighlightsFragment));
        return (MatchHighlightsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.match_container);
    }

    @Test
    public void spinnerListsTheInningsAndSixesShowOnlyThoseOfTheChosenInningsOrTheEmptyView() throws Exception {
        MatchHighlightsFragment highlights = openHighlights();
        // The stub data has three innings: South Africa's one and England's two.
        assertTrue(idleUntil(() -> highlights.inningsAdapter.getCount() == 3));
        assertEquals("[RSA 1st Innings, ENG 1st Innings, ENG 2nd Innings]", highlights.inningsLabels.toString());

        // Selecting England's first innings with option index 2 leaves exactly one delivery in the
        // stub data, a six.
        highlights.inningsSpinner.setSelection(1);
        highlights.optionSpinner.setSelection(2);
        // selectedOption and selectedInnings are static fields of the fragment. Waiting on them
        // makes sure both selections have taken effect before the row is read.
        assertTrue(idleUntil(() -> MatchHighlightsFragment.selectedOption == 2 && MatchHighlightsFragment.selectedInnings == 1
                && highlights.highlightsList.getChildCount() == 1 && highlights.progressBar.getVisibility() == View.GONE
                && highlights.noMatchLayout.getVisibility() == View.GONE));
        View row = highlights.highlightsList.getChildAt(0);
        assertEquals("21.2", ((TextView) row.findViewById(R.id.ball_no)).getText().toString());
        assertEquals("Mokoena to Hayes, SIX, over midwicket", ((TextView) row.findViewById(R.id.commentry)).getText().toString());

        // England's second innings has no matching delivery, so the empty view shows and
        // highlightCount drops to zero.
        highlights.inningsSpinner.setSelection(2);
        assertTrue(idleUntil(() -> highlights.noMatchLayout.getVisibility() == View.VISIBLE && highlights.progressBar.getVisibility() == View.GONE));
        assertEquals(0, MatchHighlightsFragment.highlightCount);
    }

    @Test
    public void failedRequestLeavesNoRows() throws Exception {
        MatchHighlightsFragment highlights = openHighlights();
        assertTrue(idleUntil(() -> highlights.highlightsList.getChildCount() > 0));
        // The server goes down only after the first rows are in, so just the reload caused by the
        // new option fails. The list must then be empty and the empty view shown.
        server.stop();
        highlights.optionSpinner.setSelection(2);
        assertTrue(idleUntil(() -> MatchHighlightsFragment.selectedOption == 2 && highlights.noMatchLayout.getVisibility() == View.VISIBLE
                && highlights.highlightsList.getChildCount() == 0));
    }

    @Test
    public void highlightsStopReloadingOnceTheTabIsLeft() throws Exception {
        MatchHighlightsFragment highlights = openHighlights();
        assertTrue(idleUntil(() -> highlights.inningsAdapter.getCount() == 3));
        // Leaves for the Info tab.
        highlights.requireActivity().findViewById(R.id.tab_info).performClick();
        // the left tab's late answers, and the reload a selection makes of them, land first
        long settled = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > settled);
        List<String> sent = new ArrayList<>();
        // Listening starts only after the settling second, so requests the left tab made on its
        // way out are not counted.
        ApplicationClass.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                sent.add(request.getUrl());
            }
        });
        // 16 seconds of looper time covers the reload interval. If a highlights URL was queued,
        // the failure message lists every queued URL.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertFalse(sent.toString(), sent.stream().anyMatch(url -> url.contains("highlights/")));
    }
}
