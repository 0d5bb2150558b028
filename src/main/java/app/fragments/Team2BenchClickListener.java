/*
 * Click handler for one row of team 2's bench list: at tap time it resolves the SquadTeam2Fragment
 * around the row's view and opens the player screen with the id at its position in benchIds.
 */
package app.fragments;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.player_details.Player_info_Activity;

/** Opens the player of a row of team 2's bench list. */
public class Team2BenchClickListener implements View.OnClickListener {
    public final int position;

    public Team2BenchClickListener(SquadTeam2Fragment.BenchAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Resolved from the view on each tap; findFragment throws if the view has no hosting
        // fragment.
        SquadTeam2Fragment squad = FragmentManager.findFragment(view);
        Context context = view.getContext();
        ApplicationClass.openActivity(context, Player_info_Activity.intentFor(context, squad.benchIds.get(position)));
    }
}
