package app.player.career;

import static com.velsario.livescore.AppStart.connect;
import static com.velsario.livescore.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.indianapptechlab.effect.R;
import com.velsario.livescore.player_details.Player_info_Activity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.DataServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerCareerFragmentTest {
    private static final File DATA = new File("stubs/data.json");
    private DataServer server;

    @Before
    public void startServer() throws Exception {
        server = new DataServer(DATA, 0).start();
        connect(server, DATA);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static PlayerCareerFragment open(String id) {
        Player_info_Activity player = Robolectric.buildActivity(Player_info_Activity.class,
                Player_info_Activity.intentFor(RuntimeEnvironment.getApplication(), id)).setup().get();
        return (PlayerCareerFragment) player.getSupportFragmentManager().findFragmentById(R.id.player_container);
    }

    @Test
    public void playerTheServerLacksLeavesTheRowsEmptyAndStopsLoading() throws Exception {
        PlayerCareerFragment career = open("999");
        assertTrue(idleUntil(() -> career.progressBar.getVisibility() == View.GONE));
        assertEquals("", career.debutTest.getText().toString());
        assertEquals("", career.lastPlayedCl.getText().toString());
        assertFalse(career.swipeRefresh.isRefreshing());
    }
}
