/*
 * Tests the paged news list in the News tab of MainActivity against the stub server. It covers the
 * first page, the next page loaded on scrolling to the end, starting over when the tab is opened
 * again, retrying a failed page, stopping after the last page, a failed pull-to-refresh and
 * opening a story. A request listener registered before each test records the URL of every news
 * page queued and counts the requests that finished. Most assertions are phrased in those terms.
 * Expected headlines come from the same data file the server is started with, so the tests follow
 * the file's order rather than fixed strings.
 */
package app.fragments;

import static com.velsario.livescore.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.indianapptechlab.effect.R;
import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.ServerTest;
import com.velsario.livescore.activity.MainActivity;
import com.velsario.livescore.activity.news_details_all;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.models.NewsItem;

import stubs.DataServer;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest extends ServerTest {
    private JSONArray news;
    /** The news pages the app asked for, and how many of those requests have finished. */
    private final List<String> sent = new ArrayList<>();
    private int finished;

    @Before
    public void listenToNewsRequests() throws Exception {
        // Read straight from DATA, the file the server is restarted with below, so the
        // expectations follow the data rather than copies of it.
        news = new JSONObject(new String(Files.readAllBytes(DATA.toPath()), "UTF-8")).getJSONArray("news");
        ApplicationClass.getRequestQueue().addRequestEventListener((request, event) -> {
            // Only URLs containing news? are recorded, so other requests the app makes do not
            // shift the indices the tests use.
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().contains("news?")) {
                sent.add(request.getUrl());
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("news?")) {
                // Volley reports REQUEST_FINISHED for failed requests as well as answered ones, so
                // failure tests can wait on this count for a request that got no answer.
                finished++;
            }
        });
    }

    /** MainActivity with the News tab tapped, once the first page is in. */
    private NewsFragment openNews() throws Exception {
        return tapNews(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private NewsFragment tapNews(MainActivity activity) throws Exception {
        activity.findViewById(R.id.tab_news).performClick();
        // Applies the tab's transaction at once, so the fragment can be looked up without moving
        // the clock.
        activity.getSupportFragmentManager().executePendingTransactions();
        NewsFragment fragment = (NewsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.view_pager1);
        // A size above zero means the first page is bound.
        assertTrue(runUntil(() -> fragment.adapter.getSize() > 0));
        return fragment;
    }

    private List<String> titles(NewsFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (NewsItem item : fragment.adapter.items) {
            // A null item is the loading row; it is kept as null so that tests can see it.
            titles.add(item == null ? null : item.title);
        }
        return titles;
    }

    private List<String> headlines(int count) throws Exception {
        List<String> headlines = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            headlines.add(news.getJSONObject(i).getString("headline"));
        }
        return headlines;
    }

    /** Runs the main looper, its clock going on in 50 ms steps (the fragment waits 200 ms before each request), until condition holds. */
    private static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 steps, which is 25 seconds of looper time. The short real sleep gives the
        // network thread time to deliver an answer between steps.
        for (int step = 0; step < 500 && !condition.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** Scrolls to the last row and waits until the list holds count stories and no loading row. */
    private static void scrollToEnd(NewsFragment fragment, int count) throws Exception {
        fragment.newsListView.scrollToPosition(fragment.adapter.getSize() - 1);
        // Requiring no null item keeps the check from passing while the loading row still sits at
        // the end.
        assertTrue(runUntil(() -> fragment.adapter.getSize() == count && !fragment.adapter.items.contains(null)));
    }

    @Test
    public void newsTabShowsTheFirstPage() throws Exception {
        NewsFragment fragment = openNews();
        assertEquals(1, MainActivity.currentScreen);
        assertEquals(headlines(5), titles(fragment));
        TextView title = fragment.newsListView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.news_title);
        assertEquals(headlines(1).get(0), title.getText().toString());
        assertFalse(fragment.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
    }

    @Test
    public void scrollingToTheEndAddsTheNextPageUnderTheFirst() throws Exception {
        NewsFragment fragment = openNews();
        scrollToEnd(fragment, 10);
        assertEquals(headlines(10), titles(fragment));
        // The second news request is for page 2; the first was the page the tab opened with.
        assertTrue(sent.get(1).endsWith("news?page=2"));
    }

    @Test
    public void newsTabOpenedAgainStartsFromTheFirstPage() throws Exception {
        NewsFragment first = openNews();
        scrollToEnd(first, 10);
        MainActivity activity = (MainActivity) first.getActivity();
        activity.findViewById(R.id.tab_home).performClick();
        // Back on Home and into News again, the list holds only the first five headlines, not the
        // ten it had before.
        assertEquals(headlines(5), titles(tapNews(activity)));
    }

    @Test
    public void failedNextPageIsAskedForAgainByTheNextScrollOnceTheServerIsBack() throws Exception {
        NewsFragment fragment = openNews();
        // The port is kept so that the server can come back on the address the app uses.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        fragment.newsListView.scrollToPosition(fragment.adapter.getSize() - 1);
        // Two finished requests: the first page and the failed page 2.
        assertTrue(runUntil(() -> finished == 2));
        assertEquals(headlines(5), titles(fragment));
        // The failure clears isLoading and leaves the first five stories in place.
        assertFalse(fragment.adapter.isLoading);
        server = new DataServer(DATA, port).start();
        // Scrolling back to the top and moving the clock 50 ms lets the next scroll to the end
        // count as a new one.
        fragment.newsListView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        scrollToEnd(fragment, 10);
        assertEquals(headlines(10), titles(fragment));
        // The third request, the retry, asks for page 2 again rather than skipping it.
        assertTrue(sent.get(2).endsWith("news?page=2"));
    }

    @Test
    public void afterTheLastPageNoFurtherRequestIsSent() throws Exception {
        NewsFragment fragment = openNews();
        scrollToEnd(fragment, 10);
        // The third page holds only two stories, twelve in all.
        scrollToEnd(fragment, 12);
        assertEquals("0", NewsFragment.currentPage);
        fragment.newsListView.scrollToPosition(0);
        scrollToEnd(fragment, 12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A further scroll to the end and a second of clock must not add a request: three pages,
        // three requests.
        assertEquals(3, sent.size());
        assertEquals(headlines(12), titles(fragment));
    }

    @Test
    public void failedRefreshStopsTheIndicatorAndKeepsTheList() throws Exception {
        NewsFragment fragment = openNews();
        server.stop();
        // a pull ends in the layout's refresh listener (its spinner's animation, which calls it, needs drawn frames)
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.swipeRefresh)).onRefresh();
        // sent reaches two once the refresh has queued its request to the stopped server.
        assertTrue(runUntil(() -> sent.size() == 2));
        // the clock stands still now, so the refresh's own 5 s stop can't come first
        assertTrue(idleUntil(() -> finished == 2));
        assertFalse(fragment.swipeRefresh.isRefreshing());
        // Both the layout's indicator and the fragment's own loading flag are cleared, and the
        // five stories stay.
        assertFalse(fragment.loading);
        assertEquals(headlines(5), titles(fragment));
    }

    @Test
    public void tappingARowOpensItsStory() throws Exception {
        NewsFragment fragment = openNews();
        // Row 1 is the second story, which is matched below with news entry 1.
        fragment.newsListView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(news_details_all.class.getName(), intent.getComponent().getClassName());
        // The details screen is built from the intent the tap started, so it gets exactly the
        // extras the row passed.
        news_details_all details = Robolectric.buildActivity(news_details_all.class, intent).setup().get();
        assertEquals(news.getJSONObject(1).getString("headline"), details.headline.getText().toString());
        // The headline is there at once, but the story text is filled later, so the test waits for
        // it.
        assertTrue(idleUntil(() -> details.story.getText().length() > 0));
        assertEquals(news.getJSONObject(1).getString("story"), details.story.getText().toString());
    }
}
