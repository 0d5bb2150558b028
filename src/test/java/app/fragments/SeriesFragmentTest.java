/*
 * Puts SeriesFragment into MainActivity's content container, the way the More tab does, and checks
 * its list of series from the stub server. It also checks the click that opens a points table and
 * the not-started view shown when the request fails. The fragment is placed with commitNow, so it
 * is attached before the test waits on its list.
 */
package app.fragments;

import static com.velsario.livescore.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.indianapptechlab.effect.R;
import com.velsario.livescore.ServerTest;
import com.velsario.livescore.activity.MainActivity;
import com.velsario.livescore.activity.Points_table_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeriesFragmentTest extends ServerTest {
    /** The series list in the launched app's content, as the More tab puts it there. */
    private static SeriesFragment showSeries(MainActivity activity) {
        SeriesFragment series = new SeriesFragment();
        // commitNow runs the replace at once, so the fragment's view exists by the time showSeries
        // returns.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.view_pager1, series).commitNow();
        return series;
    }

    private static String row(SeriesFragment series, int row) {
        View item = series.seriesList.findViewHolderForAdapterPosition(row).itemView;
        // Name and type joined with a pipe, as in Australia tour of India, 2026|International.
        return ((TextView) item.findViewById(R.id.name)).getText() + "|" + ((TextView) item.findViewById(R.id.type)).getText();
    }

    @Test
    public void listsTheServersSeriesAndOpensOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SeriesFragment series = showSeries(activity);
        // The stub data holds four series, so the wait ends once all four rows are laid out.
        assertTrue(idleUntil(() -> series.seriesList.getChildCount() == 4));
        assertEquals("Australia tour of India, 2026|International", row(series, 0));
        assertEquals("Four Nations Cup, 2026-27|Tournament", row(series, 3));
        assertEquals(View.GONE, series.progressBar.getVisibility());

        series.seriesList.getChildAt(3).performClick();
        assertEquals(Points_table_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The fourth series, a tournament, is handed over as id 3004 through the static seriesId.
        assertEquals("3004", Points_table_Activity.seriesId);
    }

    @Test
    public void failedListShowsTheNotStartedView() throws Exception {
        // Stopping the server before the fragment is shown makes its request fail.
        server.stop();
        SeriesFragment series = showSeries(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(idleUntil(() -> series.noMatchLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, series.progressBar.getVisibility());
    }
}
