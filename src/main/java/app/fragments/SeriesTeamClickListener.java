package app.fragments;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.activity.Points_table_Activity;
import com.velsario.livescore.activity.team_detais_activity;

/**
 * Opens the team of a row of a series' Teams tab, in that series. A team opened from a series has
 * no match: the series id takes the match's place, and the team's squad is then its squad in that
 * series.
 */
public class SeriesTeamClickListener implements View.OnClickListener {
    public final int position;

    public SeriesTeamClickListener(SeriesTeamsFragment.TeamsAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SeriesTeamsFragment fragment = FragmentManager.findFragment(view);
        Context context = view.getContext();
        String series = Points_table_Activity.seriesId;
        ApplicationClass.openActivity(context, team_detais_activity.intentFor(context, fragment.teamIds.get(position), series, series));
    }
}
