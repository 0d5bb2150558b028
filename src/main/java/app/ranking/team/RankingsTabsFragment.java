/*
 * Hosts the four ranking screens in one child container: each tab click builds a fresh fragment
 * and swaps it into rankings_container, and the Batting screen is placed when the fragment is
 * first created.
 */
package app.ranking.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.indianapptechlab.effect.R;

/** Rankings: a row of tabs, Batting, Bowling, All-rounders and Teams, over the ranking screen of the chosen one. */
public class RankingsTabsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rankings_tabs, container, false);
        // Tapping the tab already shown still builds a new instance, so that screen reloads.
        view.findViewById(R.id.tab_batting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new ICCRankingFragment());
            }
        });
        view.findViewById(R.id.tab_bowling).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new PlayerRankingFragment());
            }
        });
        view.findViewById(R.id.tab_all_rounders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new TestRankingFragment());
            }
        });
        view.findViewById(R.id.tab_teams).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new TeamRankingFragment());
            }
        });
        // Only on a fresh start; after recreation the child fragment manager restores the last
        // shown screen, and adding one here would replace it.
        if (savedInstanceState == null) {
            showTab(new ICCRankingFragment());
        }
        return view;
    }

    private void showTab(Fragment fragment) {
        // replace drops the current child with its state; with no back-stack entry, Back leaves
        // the rankings instead of stepping through tabs. commit is asynchronous, so the swap
        // happens after this click returns.
        getChildFragmentManager().beginTransaction().replace(R.id.rankings_container, fragment).commit();
    }
}
