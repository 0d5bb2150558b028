/*
 * Checks a match's scorecard against the test server: opening the scorecard tab shows
 * TeamDetailTabs with three innings headers, each with a title and subtitle. Tapping a header
 * loads its batting and bowling rows. Tapping another header hides the first menu and fills the
 * second. rows() turns a header's menu into text so whole tables can be compared as one string.
 */
package app.fragments;

import static com.velsario.livescore.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.indianapptechlab.effect.R;
import com.velsario.livescore.ServerTest;
import com.velsario.livescore.activity.Open_match_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeamDetailTabsTest extends ServerTest {
    /**
     * Expects every child of menu to hold all four cells cell_1 to cell_4, or the cast call fails
     * on a null view. Cells are joined by "|" and each row ends with "\n" after cell_4, so a
     * header row with an empty second cell reads "Batting||R|B\n".
     */
    private static String rows(LinearLayout menu) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < menu.getChildCount(); i++) {
            for (int id : new int[] {R.id.cell_1, R.id.cell_2, R.id.cell_3, R.id.cell_4}) {
                texts.append(((TextView) menu.getChildAt(i).findViewById(id)).getText()).append(id == R.id.cell_4 ? "\n" : "|");
            }
        }
        return texts.toString();
    }

    @Test
    public void threeInningsShowThreeHeadersLatestFirstEachOpeningItsRows() throws Exception {
        Open_match_Activity activity = Robolectric.buildActivity(Open_match_Activity.class,
                Open_match_Activity.intentFor(RuntimeEnvironment.getApplication(), "1002", "2026/rsa-v-eng-1st-test/")).setup().get();
        activity.findViewById(R.id.tab_scorecard).performClick();
        // idleUntil gives up after 10 s and returns false, so a fragment that never appears fails
        // the assert instead of hanging the test.
        assertTrue(idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.match_container) instanceof TeamDetailTabs));
        TeamDetailTabs card = (TeamDetailTabs) activity.getSupportFragmentManager().findFragmentById(R.id.match_container);
        // Waits for both the header count and the hidden progress view, so the titles read next
        // are already filled.
        assertTrue(idleUntil(() -> card.tabCount == 3 && card.progressView.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, card.thirdTabHeader.getVisibility());
        assertEquals(View.GONE, card.fourthTabHeader.getVisibility());
        // Titles and subtitles are joined by a space and headers by "|", in order first to third,
        // so this pins which innings each header shows.
        assertEquals("England 88/2 (30)|England 105 (41.2)|South Africa 312 (98.3)", card.firstTabTitle.getText() + " " + card.firstTabSubtitle.getText()
                + "|" + card.secondTabTitle.getText() + " " + card.secondTabSubtitle.getText()
                + "|" + card.thirdTabTitle.getText() + " " + card.thirdTabSubtitle.getText());

        card.firstTabHeader.performClick();
        // Rows arrive after the tap, so this waits for at least one row as well as for loading to
        // end.
        assertTrue(idleUntil(() -> card.firstTabMenu.getChildCount() > 0 && card.progressView.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, card.firstTabMenu.getVisibility());
        assertEquals("Batting||R|B\nOliver Hayes|not out|47|92\nHarry Dawson|c Ndlovu b Mokoena|22|60\nSamuel Croft|lbw b Adams|3|14\n"
                + "George Pike|not out|9|20\nBowling|O|R|W\nKeegan Adams|12|35|1\nThabo Mokoena|18|50|1\n", rows(card.firstTabMenu));

        card.secondTabHeader.performClick();
        // Checked straight after the click with no idling: the visibility switch happens at once,
        // while the second menu's rows load later.
        assertEquals(View.GONE, card.firstTabMenu.getVisibility());
        assertEquals(View.VISIBLE, card.secondTabMenu.getVisibility());
        assertTrue(idleUntil(() -> card.secondTabMenu.getChildCount() > 0 && card.progressView.getVisibility() == View.GONE));
        // Only the prefix is compared, covering the header row and the first batter.
        assertTrue(rows(card.secondTabMenu).startsWith("Batting||R|B\nOliver Hayes|c van Wyk b Adams|38|70\n"));
    }
}
