/*
 * Click handler for a row of a team's matches: at tap time it reads the MatchInfo at its position
 * from the static TeamMatchesFragment.matches list and opens the match screen with its id and data
 * path.
 */
package app.fragments;

import android.content.Context;
import android.view.View;

import app.models.MatchInfo;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.activity.Open_match_Activity;

/** Opens the match of a row of a team's matches. */
public class TeamMatchClickListener implements View.OnClickListener {
    public final int position;

    public TeamMatchClickListener(TeamMatchesFragment.MatchAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The list is static, so a refresh that reorders or shrinks it before the tap changes
        // which match opens, or throws if position is past the end.
        MatchInfo match = TeamMatchesFragment.matches.get(position);
        Context context = view.getContext();
        ApplicationClass.openActivity(context, Open_match_Activity.intentFor(context, match.matchId, match.dataPath));
    }
}
