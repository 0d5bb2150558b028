/*
 * Shows the squads of the current match as two tabs. onCreateView queues two GET requests for the
 * match URL with separate listener pairs, binds the tab views and puts a SquadTeam1Fragment into
 * the viewpager__ container. Clicking a tab reports the click, asks AdHelper to show an ad,
 * replaces the child fragment with that team's fragment and recolours both tabs. The layouts and
 * texts are fields so that both click handlers can recolour either tab.
 */
package app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.activity.Open_match_Activity;
import com.indianapptechlab.effect.R;

import java.util.ArrayList;
import java.util.List;

import app.ApiClient;
import app.cricket.core.ads.AdHelper;
import app.models.Player;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public class SquadFragment extends Fragment {
    /**
     * team1 is bound to the batsman view ids and team2 to the bowler ids; these are the two tab
     * headers.
     */
    public TextView team2Text, team1Text;
    public LinearLayout team2Layout, team1Layout;
    public ApiClient apiClient;

    public SquadFragment() {
    }

    /**
     * Static, so one list is shared by every SquadFragment and outlives each fragment's view.
     */
    public static List<Player> squadPlayers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_squad, container, false);

        apiClient = new ApiClient();
        // Both requests use the same match URL, read from the activity's static id, and differ
        // only in their listener pairs; nothing here orders their responses.
        String squadInfoUrl = apiClient.getMatchUrl(Open_match_Activity.matchId);
        JsonObjectRequest squadInfoRequest = new JsonObjectRequest(Request.Method.GET, squadInfoUrl,
                null, new SquadInfoSuccessListener(this), new SquadInfoErrorListener(this)
        );
        ApplicationClass.getInstance().addToRequestQueue(squadInfoRequest);

        String playersUrl = apiClient.getMatchUrl(Open_match_Activity.matchId);
        JsonObjectRequest playersRequest = new JsonObjectRequest(Request.Method.GET, playersUrl,
                null, new SquadPlayersSuccessListener(this), new SquadPlayersErrorListener(this)
        );
        ApplicationClass.getInstance().addToRequestQueue(playersRequest);

        // The tab views are bound after both requests are queued, and the click handlers below use
        // these fields.
        team1Layout = v.findViewById(R.id.batsman);
        team1Text = v.findViewById(R.id.batsman_text);
        team2Layout = v.findViewById(R.id.bowler);
        team2Text = v.findViewById(R.id.bowler_text);

        // SquadTeam1Fragment goes into viewpager__ on creation, the same fragment the team 1 tab
        // shows, matching that tab being the first selection.
        FragmentTransaction transaction1 = getChildFragmentManager().beginTransaction();
        transaction1.replace(R.id.viewpager__, new SquadTeam1Fragment());
        transaction1.commit();

        team1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tab click first reports the click and asks for an ad, then swaps the child
                // fragment and recolours the tabs.
                ApplicationClass.onUserClick(getActivity(), null);

                AdHelper.getInstance(getActivity()).showAd();

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

                // A new SquadTeam1Fragment replaces the child on every click, even when team 1 is
                // already shown, so the previous child's state is dropped.
                transaction.replace(R.id.viewpager__, new SquadTeam1Fragment());
                transaction.commit();

                // The selected tab gets a red background with white text and the other tab white
                // with black text. The team 2 handler uses the mirror image, so change both
                // together.
                team1Layout.setBackgroundColor(Color.parseColor("#f44336"));
                team1Text.setTextColor(Color.parseColor("#ffffff"));
                team2Layout.setBackgroundColor(Color.parseColor("#ffffff"));
                team2Text.setTextColor(Color.parseColor("#000000"));
            }
        });

        team2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApplicationClass.onUserClick(getActivity(), null);

                AdHelper.getInstance(getActivity()).showAd();

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

                // Works like the team 1 handler, but shows SquadTeam2Fragment and uses the
                // mirrored colours.
                transaction.replace(R.id.viewpager__, new SquadTeam2Fragment());
                transaction.commit();

                team2Layout.setBackgroundColor(Color.parseColor("#f44336"));
                team2Text.setTextColor(Color.parseColor("#ffffff"));
                team1Layout.setBackgroundColor(Color.parseColor("#ffffff"));
                team1Text.setTextColor(Color.parseColor("#000000"));
            }
        });

        return v;
    }

}
