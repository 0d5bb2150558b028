/*
 * Click handler for one row of the T20 bowling list: at tap time it resolves the
 * PlayerRankingFragment around the view and opens the player screen for the id of t20Players at
 * its position.
 */
package app.ranking.team;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.player_details.Player_info_Activity;

/** Opens the player of a row of the T20 bowling list. */
public class T20ItemClickListener2 implements View.OnClickListener {
    public final int position;

    public T20ItemClickListener2(PlayerRankingFragment.T20RankingAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Looked up on every tap, not stored; findFragment throws when the view has no hosting
        // fragment.
        PlayerRankingFragment fragment = FragmentManager.findFragment(view);
        Context context = view.getContext();
        ApplicationClass.openActivity(context, Player_info_Activity.intentFor(context, fragment.t20Players.get(position).id));
    }
}
