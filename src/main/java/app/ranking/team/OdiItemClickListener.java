/*
 * Click handler for one row of the ODI all-rounder list: on tap it finds the TestRankingFragment
 * holding the view and opens the player screen for the id of odiPlayers at its position.
 */
package app.ranking.team;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.player_details.Player_info_Activity;

/** Opens the player of a row of the ODI all-rounder list. */
public class OdiItemClickListener implements View.OnClickListener {
    public final int position;

    public OdiItemClickListener(TestRankingFragment.OdiRankingAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TestRankingFragment fragment = FragmentManager.findFragment(view);
        Context context = view.getContext();
        // position must still be inside odiPlayers when tapped, or get throws
        // IndexOutOfBoundsException.
        ApplicationClass.openActivity(context, Player_info_Activity.intentFor(context, fragment.odiPlayers.get(position).id));
    }
}
