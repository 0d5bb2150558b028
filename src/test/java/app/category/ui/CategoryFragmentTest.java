/*
 * Robolectric tests of the Videos tab against the stub data server from ServerTest. Each test
 * builds MainActivity, taps the Videos tab and flushes the transaction so the CategoryFragment in
 * view_pager1 can be read. idleUntil waits for the asynchronous load. The tests cover the grid and
 * its ad row, the live badge, the offline and failed-request error views, a response arriving
 * after the tab is left, and a tap that opens the stream player.
 */
package app.category.ui;

import static com.velsario.livescore.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.indianapptechlab.effect.R;
import com.velsario.livescore.ServerTest;
import com.velsario.livescore.activity.MainActivity;
import com.velsario.livestraming.LiveCricetStramingMyVideoPlayer.LiveCricetStramingMyVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest extends ServerTest {
    private MainActivity main;

    /** MainActivity with its Videos tab tapped. */
    private CategoryFragment videos() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_videos).performClick();
        // The tab's commit is asynchronous; without this, findFragmentById would still see the
        // Home fragment.
        main.getSupportFragmentManager().executePendingTransactions();
        return (CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.view_pager1);
    }

    /** The Videos tab once the six categories of the stub data and the ad row before the fifth are bound. */
    private CategoryFragment videosLoaded() throws Exception {
        CategoryFragment videos = videos();
        // Seven entries, six categories plus the ad entry at position 4. Waiting for holder 4 to
        // exist ensures the rows checked below are bound, not just loaded.
        assertTrue(idleUntil(() -> videos.categories.size() == 7 && videos.recyclerView.findViewHolderForAdapterPosition(4) != null));
        return videos;
    }

    private static CategoryFragment.CategoryAdapter.CategoryViewHolder holder(CategoryFragment videos, int position) {
        return (CategoryFragment.CategoryAdapter.CategoryViewHolder) videos.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void gridShowsTheCategoriesWithAnAdRowAcrossBothColumnsBeforeTheFifth() throws Exception {
        CategoryFragment videos = videosLoaded();
        String[] names = {"Cricket One", "Cricket Two", "Test Classics", "T20 Live"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], holder(videos, i).title.getText().toString());
            assertEquals(View.VISIBLE, holder(videos, i).mainCard.getVisibility());
        }
        assertEquals(View.VISIBLE, holder(videos, 4).adCard.getVisibility());
        assertEquals(View.GONE, holder(videos, 4).mainCard.getVisibility());
        GridLayoutManager grid = (GridLayoutManager) videos.recyclerView.getLayoutManager();
        // The ad row spans 2 so it fills a whole row, while the category after it spans 1.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(4));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(5));
        // The ad entry sits in the list itself, so the fifth and sixth categories are at indexes 5
        // and 6.
        assertEquals("Highlights", videos.categories.get(5).name);
        assertEquals("Cricket News", videos.categories.get(6).name);
        // The image path from the data is joined to the server's base URL.
        assertEquals(server.baseUrl() + "category/cricket-one.png", videos.categories.get(0).getImage());
        assertFalse(videos.swipeRefresh.isRefreshing());
    }

    @Test
    public void liveCategoryShowsItsBadge() throws Exception {
        CategoryFragment videos = videosLoaded();
        assertEquals(View.VISIBLE, holder(videos, 0).liveLayout.getVisibility());
        assertEquals(View.GONE, holder(videos, 1).liveLayout.getVisibility());
    }

    @Test
    public void withoutNetworkTheCheckTextShowsAndRetryLoadsOnceItIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so connectivity can be restored later in the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the fragment shows check_internet before sending any request, so
        // no refresh spinner is left running.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CategoryFragment videos = videos();
        assertEquals(View.VISIBLE, videos.errorView.getVisibility());
        assertEquals(main.getString(R.string.check_internet), videos.errorText.getText().toString());
        assertFalse(videos.swipeRefresh.isRefreshing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Retry checks the network again, and now loads the seven entries and hides the error.
        videos.retryCard.performClick();
        assertTrue(idleUntil(() -> videos.categories.size() == 7));
        assertEquals(View.GONE, videos.errorView.getVisibility());
    }

    @Test
    public void failedRequestShowsTheErrorView() throws Exception {
        // A stopped server makes the request itself fail, giving the somthing_wrong text rather
        // than the offline one.
        server.stop();
        CategoryFragment videos = videos();
        assertTrue(idleUntil(() -> videos.errorView.getVisibility() == View.VISIBLE));
        assertEquals(main.getString(R.string.somthing_wrong), videos.errorText.getText().toString());
        assertFalse(videos.swipeRefresh.isRefreshing());
    }

    @Test
    public void leavingTheTabBeforeTheResponseLetsItArriveHarmlessly() throws Exception {
        CategoryFragment videos = videos();
        // Replaces the Videos fragment before its response arrives; the late response must still
        // fill the detached fragment's list without failing.
        main.findViewById(R.id.tab_home).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(idleUntil(() -> videos.categories.size() == 7));
    }

    @Test
    public void tapOnACategoryPlaysItsStream() throws Exception {
        CategoryFragment videos = videosLoaded();
        View card = holder(videos, 0).mainCard;
        long now = SystemClock.uptimeMillis();
        // A press dims the card below full alpha, and the release restores it to 1 once the main
        // looper has run.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(card.getAlpha() < 1);
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, card.getAlpha(), 0);

        // The tap starts the player with the category's stream URL in the url extra.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(server.baseUrl() + "live/cricket-one.m3u8", intent.getStringExtra("url"));
        ActivityController<LiveCricetStramingMyVideoPlayer> player = Robolectric.buildActivity(LiveCricetStramingMyVideoPlayer.class, intent).setup();
        assertEquals("Cricket One", player.get().titleText.getText().toString());
        // The player must actually request the stream from the server, which records the user
        // agent it was sent.
        assertTrue(idleUntil(() -> server.userAgent("live/cricket-one.m3u8") != null));
        // Closes the player's lifecycle so it releases its resources before the next test.
        player.pause().stop().destroy();
    }
}
