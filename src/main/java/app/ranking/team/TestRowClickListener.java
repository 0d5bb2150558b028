/*
 * Click handler for one row of the Test batting list: on tap it finds the ICCRankingFragment
 * hosting the view and opens the player screen with the id of testPlayers at its position.
 */
package app.ranking.team;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.player_details.Player_info_Activity;

/** Opens the player of a row of the Test batting list. */
public class TestRowClickListener implements View.OnClickListener {
    public final int position;

    public TestRowClickListener(ICCRankingFragment.TestAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ICCRankingFragment fragment = FragmentManager.findFragment(view);
        Context context = view.getContext();
        // openActivity counts this click, may show an interstitial on every third, then starts the
        // player screen.
        ApplicationClass.openActivity(context, Player_info_Activity.intentFor(context, fragment.testPlayers.get(position).id));
    }
}
