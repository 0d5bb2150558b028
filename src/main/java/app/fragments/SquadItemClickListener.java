/*
 * Opens the player screen for a squad row: it finds the TeamSquadFragment that holds the view at
 * click time and passes the id at the bound position in its players list to Player_info_Activity.
 */
package app.fragments;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.player_details.Player_info_Activity;

/** Opens the player of a row of a team's squad. */
public class SquadItemClickListener implements View.OnClickListener {
    public final int position;

    /**
     * Only the position is stored; the adapter argument is not kept.
     */
    public SquadItemClickListener(TeamSquadFragment.SquadAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TeamSquadFragment fragment = FragmentManager.findFragment(view);
        Context context = view.getContext();
        ApplicationClass.openActivity(context, Player_info_Activity.intentFor(context, fragment.players.get(position).id));
    }
}
