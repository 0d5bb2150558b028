/*
 * Opens the match screen for a row of a series schedule: it finds the ScheduleFragment that holds
 * the view at click time and passes the match id and data path at the bound position to
 * Open_match_Activity.
 */
package app.fragments;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.models.MatchInfo;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.activity.Open_match_Activity;

/** Opens the match of a row of a series' schedule. */
public class MatchCardClickListener implements View.OnClickListener {
    public final int position;

    public MatchCardClickListener(ScheduleFragment.ScheduleAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // findFragment throws IllegalStateException if the view does not belong to a fragment, so
        // this works only on rows attached inside the schedule.
        ScheduleFragment fragment = FragmentManager.findFragment(view);
        MatchInfo match = fragment.matches.get(position);
        Context context = view.getContext();
        ApplicationClass.openActivity(context, Open_match_Activity.intentFor(context, match.matchId, match.dataPath));
    }
}
