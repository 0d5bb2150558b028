/*
 * Opens the career screen for a popular player's row: it finds the BrowsePlayerFragment at click
 * time and passes the id at the bound position in popularPlayers to Player_info_Activity.
 */
package app.fragments;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.player_details.Player_info_Activity;

/** Opens the career of a popular player's row. */
public class PopularPlayerClickListener implements View.OnClickListener {
    public final int position;

    /**
     * Only the position is stored; the adapter argument is not kept.
     */
    public PopularPlayerClickListener(BrowsePlayerFragment.PopularPlayersAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        BrowsePlayerFragment browse = FragmentManager.findFragment(view);
        Context context = view.getContext();
        ApplicationClass.openActivity(context, Player_info_Activity.intentFor(context, browse.popularPlayers.get(position).id));
    }
}
