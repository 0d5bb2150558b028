/*
 * Exercises the More tab of MainActivity. It covers the rows that swap the content container for
 * the rankings, player or series screen and come back with back, and the rate-us link. It also
 * covers the share button, which needs storage permission before it starts an image chooser.
 * openMore taps the tab before each test, and content idles the main looper before reading the
 * container, so pending fragment transactions are applied first.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ranking.team.RankingsTabsFragment;

import com.indianapptechlab.effect.R;
import com.velsario.livescore.ServerTest;
import com.velsario.livescore.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest extends ServerTest {
    private MainActivity activity;

    @Before
    public void openMore() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_more).performClick();
        // The tab click queues a transaction; idling applies it so that the More fragment is in
        // place.
        shadowOf(activity.getMainLooper()).idle();
    }

    private Fragment content() {
        shadowOf(activity.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.view_pager1);
    }

    @Test
    public void eachNavigationRowShowsItsScreenWithBackAndBackReturnsToMore() {
        // rows, screens and titles are parallel arrays: entry i pairs a More row with the fragment
        // and action-bar title it brings up.
        int[] rows = {R.id.rankings, R.id.browse_player, R.id.serise};
        Class<?>[] screens = {RankingsTabsFragment.class, BrowsePlayerFragment.class, SeriesFragment.class};
        String[] titles = {"ICC Rankings", "Browse Player", "Series"};
        for (int i = 0; i < rows.length; i++) {
            content().getView().findViewById(rows[i]).performClick();
            assertEquals(screens[i], content().getClass());
            assertEquals(View.VISIBLE, MainActivity.backButton.getVisibility());
            assertEquals(6, MainActivity.currentScreen);
            assertEquals(titles[i], activity.getSupportActionBar().getTitle().toString());
            // Rows 0 and 2, rankings and series, return through the toolbar button, and row 1,
            // players, through the system back press, so both paths are covered.
            if (i % 2 == 0) {
                MainActivity.backButton.performClick();
            } else {
                activity.onBackPressed();
            }
            // Either way, the container must hold More again, with the back button hidden and the
            // app name as title.
            assertEquals(MoreFragment.class, content().getClass());
            assertEquals(View.GONE, MainActivity.backButton.getVisibility());
            assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void rateUsOpensTheStorePageOfThisPackage() {
        content().getView().findViewById(R.id.rateus).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link is built from the running package name, so it holds for any application
        // id.
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void shareStartsAnImageChooserOnlyWhenStorageIsGranted() {
        content().getView().findViewById(R.id.shareapp).performClick();
        // Without the permission, the click only asks for it; Robolectric records the request, and
        // the permission dialog appears as a started activity.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // A denied answer must start nothing further.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the permission granted up front, the same click skips the request and goes straight
        // to the chooser.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        content().getView().findViewById(R.id.shareapp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        Uri saved = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream points to a row under the external images URI of the media store.
        assertTrue(saved.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }
}
