/*
 * Fetches standings as JSON and shows them as up to four group tables, each with a header row, a
 * heading and a RecyclerView. onCreateView binds the views, hides every header and table, gives
 * each RecyclerView its own vertical layout manager and adapter, wires pull-to-refresh to
 * refreshTable and then calls it once. refreshTable empties the shared lists, sends a GET request,
 * and on reply fills groupOrder from "order" and the team lists from "group", showing as many
 * headers and tables as there are group names. Each inner adapter reads one list directly, so
 * every change to a list must be followed by that adapter's notifyDataSetChanged.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.activity.Points_table_Activity;
import com.indianapptechlab.effect.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiClient;
import app.cricket.score.model.TeamStanding;

public class PointTableFragment extends Fragment {

    /**
     * Heading n shows the n-th name in the response's "order" array; all start hidden until a
     * reply says how many groups exist.
     */
    public TextView heading1, heading2, heading3, heading4;
    public RecyclerView pointTable, pointTable2, pointTable3, pointTable4;
    /**
     * Each list holds the rows of one table: A for the first name in "order", B for the second,
     * and so on; the adapters read these fields directly.
     */
    public List<TeamStanding> groupATeams = new ArrayList<>();
    public List<TeamStanding> groupBTeams = new ArrayList<>();
    public List<TeamStanding> groupCTeams = new ArrayList<>();
    public List<TeamStanding> groupDTeams = new ArrayList<>();
    /**
     * Group names in the order the response gives them; their index, not their text, picks which
     * of the four lists and tables a group fills.
     */
    public List<String> groupOrder =  new ArrayList<>();
    public FirstGroupAdapter firstAdapter;
    public SecondGroupAdapter secondAdapter;
    public ThirdGroupAdapter thirdAdapter;
    public FourthGroupAdapter fourthAdapter;
    public ProgressBar progressBar;
    /**
     * matchNotStartLayout is shown only when the request itself fails and hidden again by any
     * reply that arrives.
     */
    public LinearLayout head1Layout, head2Layout, head3Layout, head4Layout, matchNotStartLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Supplies pointsTableUrl, the start of the request URL.
     */
    public ApiClient apiParams;

    /**
     * Needs onCreateView to have assigned every view and adapter first, since it notifies the
     * adapters at once and its listeners touch the layouts later. Returns right after queueing;
     * results land through the listeners.
     */
    public void refreshTable(){
        groupATeams.clear();
        groupBTeams.clear();
        groupCTeams.clear();
        groupDTeams.clear();
        groupOrder.clear();
        // Told at once, so no table binds a position of its emptied list.
        firstAdapter.notifyDataSetChanged();
        secondAdapter.notifyDataSetChanged();
        thirdAdapter.notifyDataSetChanged();
        fourthAdapter.notifyDataSetChanged();

        // The URL is pointsTableUrl, a literal "*", then the key held statically by
        // Points_table_Activity; for a base "U" and key "K" it reads "U*K".
        String url = apiParams.pointsTableUrl + "*"+ Points_table_Activity.pointsTableKey;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object resp) {
                        // The listener is the raw Response.Listener type, so the reply arrives as
                        // Object and is cast back to the JSONObject that JsonObjectRequest
                        // delivers.
                        JSONObject response = (JSONObject) resp;
                        // Each response replaces the lists, so two loads at once (a pull during
                        // the first) don't show every group and team twice.
                        groupATeams.clear();
                        groupBTeams.clear();
                        groupCTeams.clear();
                        groupDTeams.clear();
                        groupOrder.clear();
                        try
                        {
                            // Hidden before parsing, so even a reply that fails to parse removes a
                            // "not started" view left by an earlier failed request.
                            matchNotStartLayout.setVisibility(View.GONE);
                            // A reply without "order" throws here and goes straight to the catch,
                            // leaving every list empty.
                            JSONArray order = response.getJSONArray("order");
                            for (int i = 0; i< order.length(); i++){
                                String orderStr = order.getString(i);
                                groupOrder.add(orderStr);

                                // Only the first four names get a heading; a fifth name is still
                                // added to groupOrder.
                                if (i == 0){
                                    heading1.setText(orderStr);
                                }else if (i == 1){
                                    heading2.setText(orderStr);
                                }else if (i == 2){
                                    heading3.setText(orderStr);
                                }else if (i == 3){
                                    heading4.setText(orderStr);
                                }
                            }

                            // Show one header and table per group in the response
                            if (groupOrder.size() == 1)
                            {
                                // The number of names in "order" decides how many header rows,
                                // headings and tables become visible, one per group, in order.
                                head1Layout.setVisibility(View.VISIBLE);
                                heading1.setVisibility(View.VISIBLE);
                                pointTable.setVisibility(View.VISIBLE);
                            }else if (groupOrder.size() == 2)
                            {
                                head1Layout.setVisibility(View.VISIBLE);
                                heading1.setVisibility(View.VISIBLE);
                                pointTable.setVisibility(View.VISIBLE);

                                head2Layout.setVisibility(View.VISIBLE);
                                heading2.setVisibility(View.VISIBLE);
                                pointTable2.setVisibility(View.VISIBLE);
                            }else if (groupOrder.size() == 3) {
                                head1Layout.setVisibility(View.VISIBLE);
                                heading1.setVisibility(View.VISIBLE);
                                pointTable.setVisibility(View.VISIBLE);

                                head2Layout.setVisibility(View.VISIBLE);
                                heading2.setVisibility(View.VISIBLE);
                                pointTable2.setVisibility(View.VISIBLE);

                                head3Layout.setVisibility(View.VISIBLE);
                                heading3.setVisibility(View.VISIBLE);
                                pointTable3.setVisibility(View.VISIBLE);
                            }else if (groupOrder.size() == 4) {
                                head1Layout.setVisibility(View.VISIBLE);
                                heading1.setVisibility(View.VISIBLE);
                                pointTable.setVisibility(View.VISIBLE);

                                head2Layout.setVisibility(View.VISIBLE);
                                heading2.setVisibility(View.VISIBLE);
                                pointTable2.setVisibility(View.VISIBLE);

                                head3Layout.setVisibility(View.VISIBLE);
                                heading3.setVisibility(View.VISIBLE);
                                pointTable3.setVisibility(View.VISIBLE);

                                head4Layout.setVisibility(View.VISIBLE);
                                heading4.setVisibility(View.VISIBLE);
                                pointTable4.setVisibility(View.VISIBLE);
                            }

                            // Maps each group name to its array of team objects; the names from
                            // "order" are the keys looked up below.
                            JSONObject groups = response.getJSONObject("group");

                            // Example: order ["X","Y"] with group {"X":[t1,t2],"Y":[t3]} puts t1
                            // and t2 in groupATeams and t3 in groupBTeams. A name with no matching
                            // key throws JSONException, keeping teams already added.
                            for (int i =0; i<groupOrder.size(); i++){
                                JSONArray currentGroup = groups.getJSONArray(groupOrder.get(i));
                                for (int j=0; j<currentGroup.length(); j++){
                                    // All seven stats are read with getString and kept as text, so
                                    // they are shown exactly as sent; a team missing any of the
                                    // seven keys throws and ends parsing.
                                    TeamStanding standing = new TeamStanding();
                                    JSONObject currentTeam = currentGroup.getJSONObject(j);

                                    standing.teamName = currentTeam.getString("name");
                                    standing.matchesPlayed = currentTeam.getString("p");
                                    standing.matchesWon = currentTeam.getString("w");
                                    standing.matchesLost = currentTeam.getString("l");
                                    standing.noResult = currentTeam.getString("nr");
                                    standing.points = currentTeam.getString("points");
                                    standing.netRunRate = currentTeam.getString("nrr");

                                    // Index 0 to 3 picks the list and adapter; teams of any group
                                    // at index four or above are parsed but added nowhere.
                                    if (i == 0){
                                        groupATeams.add(standing);
                                        firstAdapter.notifyDataSetChanged();
                                    }else if (i == 1) {
                                        groupBTeams.add(standing);
                                        secondAdapter.notifyDataSetChanged();
                                    }else if (i == 2) {
                                        groupCTeams.add(standing);
                                        thirdAdapter.notifyDataSetChanged();
                                    }else if (i == 3) {
                                        groupDTeams.add(standing);
                                        fourthAdapter.notifyDataSetChanged();
                                    }
                                }
                            }


                            // Success path: the first-load spinner and the pull-to-refresh spinner
                            // are both stopped only after every group is filled.
                            progressBar.setVisibility(View.GONE);
                            firstAdapter.notifyDataSetChanged();
                            swipeRefresh.setRefreshing(false);
                        }
                        catch (JSONException e)
                        {
                            // On a parse error the spinners stop, but rows added before the error
                            // stay on screen and matchNotStartLayout stays hidden.
                            progressBar.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure leaves the lists as refreshTable emptied them, so
                // every table is blank and the "not started" view explains why.
                matchNotStartLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }
        });

        // Queued on the app-wide request queue; Volley runs the listeners on the main thread,
        // which is why they can touch views and lists directly.
        ApplicationClass.getInstance().addToRequestQueue(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_ponttable_frag, container, false);

        apiParams = new ApiClient();
        head1Layout = view.findViewById(R.id.head1);
        head2Layout = view.findViewById(R.id.head_2);
        head3Layout = view.findViewById(R.id.head_3);
        head4Layout = view.findViewById(R.id.head_4);

        heading1 = view.findViewById(R.id.heding1);
        heading2 = view.findViewById(R.id.heding2);
        heading3 = view.findViewById(R.id.heding3);
        heading4 = view.findViewById(R.id.heding4);

        pointTable = view.findViewById(R.id.point_table);
        pointTable2 = view.findViewById(R.id.point_table_2);
        pointTable3 = view.findViewById(R.id.point_table_3);
        pointTable4 = view.findViewById(R.id.point_table_4);

        // Every header, heading and table starts hidden; onResponse shows the first N of each once
        // the reply names N groups.
        head1Layout.setVisibility(View.GONE);
        head2Layout.setVisibility(View.GONE);
        head3Layout.setVisibility(View.GONE);
        head4Layout.setVisibility(View.GONE);

        heading1.setVisibility(View.GONE);
        heading2.setVisibility(View.GONE);
        heading3.setVisibility(View.GONE);
        heading4.setVisibility(View.GONE);

        pointTable.setVisibility(View.GONE);
        pointTable2.setVisibility(View.GONE);
        pointTable3.setVisibility(View.GONE);
        pointTable4.setVisibility(View.GONE);

        // One layout manager per RecyclerView, because RecyclerView rejects a LayoutManager
        // already attached to another.
        RecyclerView.LayoutManager layoutManager =  new LinearLayoutManager(getActivity() , LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager layoutManager2 =  new LinearLayoutManager(getActivity() , LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager layoutManager3 =  new LinearLayoutManager(getActivity() , LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager layoutManager4 =  new LinearLayoutManager(getActivity() , LinearLayoutManager.VERTICAL, false);

        pointTable.setLayoutManager(layoutManager);
        pointTable2.setLayoutManager(layoutManager2);
        pointTable3.setLayoutManager(layoutManager3);
        pointTable4.setLayoutManager(layoutManager4);

        // Adapters must exist before refreshTable runs, as it calls notifyDataSetChanged on all
        // four straight away.
        firstAdapter = new FirstGroupAdapter();
        secondAdapter = new SecondGroupAdapter();
        thirdAdapter = new ThirdGroupAdapter();
        fourthAdapter = new FourthGroupAdapter();

        pointTable.setAdapter(firstAdapter);
        pointTable2.setAdapter(secondAdapter);
        pointTable3.setAdapter(thirdAdapter);
        pointTable4.setAdapter(fourthAdapter);

        progressBar = view.findViewById(R.id.progress);
        // Shown only for the first load; refreshTable never shows it again, so a pull-to-refresh
        // shows the swipe spinner instead.
        progressBar.setVisibility(View.VISIBLE);

        matchNotStartLayout = view.findViewById(R.id.match_not_start);
        swipeRefresh = view.findViewById(R.id.swipe_container);
        // Pulling down reloads everything; refreshTable empties the tables first, then refills
        // them from the new reply.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTable();
            }
        });
        // Called last, once progressBar, matchNotStartLayout and swipeRefresh are assigned,
        // because the listeners it sets up use them.
        refreshTable();

        return view;
    }

    /**
     * Inner, not static, so it reads the fragment's groupATeams; its item count follows that
     * list's size at each notify.
     */
    public class FirstGroupAdapter extends RecyclerView.Adapter<FirstGroupAdapter.FirstGroupHolder> {

        @Override
        public FirstGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The fragment's inflater; passing parent gives the row its layout params, and false
            // leaves attaching to the RecyclerView.
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.point_table_custom, parent, false);
            FirstGroupHolder holder = new FirstGroupHolder(row);
            return holder;
        }

        @Override
        public void onBindViewHolder(FirstGroupHolder holder, int position) {
            // position is always below getItemCount, so the get is in range as long as each list
            // change is followed by a notify before the next layout.
            holder.teamName.setText(groupATeams.get(position).teamName);
            holder.played.setText(groupATeams.get(position).matchesPlayed);
            holder.won.setText(groupATeams.get(position).matchesWon);
            holder.lost.setText(groupATeams.get(position).matchesLost);
            holder.noResult.setText(groupATeams.get(position).noResult);
            holder.points.setText(groupATeams.get(position).points);
            holder.netRunRate.setText(groupATeams.get(position).netRunRate);
        }

        @Override
        public int getItemCount() {
            return groupATeams.size();
        }

        /**
         * Finds the seven TextViews once per row so rebinding a recycled row skips the view
         * lookups.
         */
        public class FirstGroupHolder extends RecyclerView.ViewHolder {

            public TextView teamName, played, won, lost, noResult, points, netRunRate;

            public FirstGroupHolder(View itemView) {
                super(itemView);
                teamName = itemView.findViewById(R.id.teams);
                played = itemView.findViewById(R.id.P);
                won = itemView.findViewById(R.id.W);
                lost = itemView.findViewById(R.id.L);
                noResult = itemView.findViewById(R.id.NR);
                points = itemView.findViewById(R.id.Pts);
                netRunRate = itemView.findViewById(R.id.NRR);
            }
        }
    }

    /**
     * Same as the first adapter but for groupBTeams, the second name in "order", shown in
     * pointTable2.
     */
    public class SecondGroupAdapter extends RecyclerView.Adapter<SecondGroupAdapter.SecondGroupHolder> {

        @Override
        public SecondGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.point_table_custom, parent, false);
            SecondGroupHolder holder = new SecondGroupHolder(row);
            return holder;
        }

        @Override
        public void onBindViewHolder(SecondGroupHolder holder, int position) {
            // Reads groupBTeams at the bound position; rows are filled in the same column order as
            // the first table.
            holder.teamName.setText(groupBTeams.get(position).teamName);
            holder.played.setText(groupBTeams.get(position).matchesPlayed);
            holder.won.setText(groupBTeams.get(position).matchesWon);
            holder.lost.setText(groupBTeams.get(position).matchesLost);
            holder.noResult.setText(groupBTeams.get(position).noResult);
            holder.points.setText(groupBTeams.get(position).points);
            holder.netRunRate.setText(groupBTeams.get(position).netRunRate);
        }

        @Override
        public int getItemCount() {
            return groupBTeams.size();
        }

        public class SecondGroupHolder extends RecyclerView.ViewHolder {

            public TextView teamName, played, won, lost, noResult, points, netRunRate;

            public SecondGroupHolder(View itemView) {
                super(itemView);
                teamName = itemView.findViewById(R.id.teams);
                played = itemView.findViewById(R.id.P);
                won = itemView.findViewById(R.id.W);
                lost = itemView.findViewById(R.id.L);
                noResult = itemView.findViewById(R.id.NR);
                points = itemView.findViewById(R.id.Pts);
                netRunRate = itemView.findViewById(R.id.NRR);
            }
        }
    }

    /**
     * Same as the first adapter but for groupCTeams, the third group, shown in pointTable3.
     */
    public class ThirdGroupAdapter extends RecyclerView.Adapter<ThirdGroupAdapter.ThirdGroupHolder> {

        @Override
        public ThirdGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.point_table_custom, parent, false);
            ThirdGroupHolder holder = new ThirdGroupHolder(row);
            return holder;
        }

        @Override
        public void onBindViewHolder(ThirdGroupHolder holder, int position) {
            // Reads groupCTeams; the list stays empty, and the table hidden, when the reply names
            // fewer than three groups.
            holder.teamName.setText(groupCTeams.get(position).teamName);
            holder.played.setText(groupCTeams.get(position).matchesPlayed);
            holder.won.setText(groupCTeams.get(position).matchesWon);
            holder.lost.setText(groupCTeams.get(position).matchesLost);
            holder.noResult.setText(groupCTeams.get(position).noResult);
            holder.points.setText(groupCTeams.get(position).points);
            holder.netRunRate.setText(groupCTeams.get(position).netRunRate);
        }

        @Override
        public int getItemCount() {
            return groupCTeams.size();
        }

        public class ThirdGroupHolder extends RecyclerView.ViewHolder {

            public TextView teamName, played, won, lost, noResult, points, netRunRate;

            public ThirdGroupHolder(View itemView) {
                super(itemView);
                teamName = itemView.findViewById(R.id.teams);
                played = itemView.findViewById(R.id.P);
                won = itemView.findViewById(R.id.W);
                lost = itemView.findViewById(R.id.L);
                noResult = itemView.findViewById(R.id.NR);
                points = itemView.findViewById(R.id.Pts);
                netRunRate = itemView.findViewById(R.id.NRR);
            }
        }
    }

    /**
     * Same as the first adapter but for groupDTeams, the fourth and last group this fragment can
     * show, in pointTable4.
     */
    public class FourthGroupAdapter extends RecyclerView.Adapter<FourthGroupAdapter.FourthGroupHolder> {

        @Override
        public FourthGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.point_table_custom, parent, false);
            FourthGroupHolder holder = new FourthGroupHolder(row);
            return holder;
        }

        @Override
        public void onBindViewHolder(FourthGroupHolder holder, int position) {
            // Reads groupDTeams; groups past the fourth name in "order" never reach this list, so
            // they have no table.
            holder.teamName.setText(groupDTeams.get(position).teamName);
            holder.played.setText(groupDTeams.get(position).matchesPlayed);
            holder.won.setText(groupDTeams.get(position).matchesWon);
            holder.lost.setText(groupDTeams.get(position).matchesLost);
            holder.noResult.setText(groupDTeams.get(position).noResult);
            holder.points.setText(groupDTeams.get(position).points);
            holder.netRunRate.setText(groupDTeams.get(position).netRunRate);
        }

        @Override
        public int getItemCount() {
            // Zero until a reply names at least four groups, so this table then creates no rows.
            return groupDTeams.size();
        }

        public class FourthGroupHolder extends RecyclerView.ViewHolder {

            public TextView teamName, played, won, lost, noResult, points, netRunRate;

            /**
             * Uses the same row layout and view ids as the other three holders, so all four tables
             * share one row design.
             */
            public FourthGroupHolder(View itemView) {
                super(itemView);
                teamName = itemView.findViewById(R.id.teams);
                played = itemView.findViewById(R.id.P);
                won = itemView.findViewById(R.id.W);
                lost = itemView.findViewById(R.id.L);
                noResult = itemView.findViewById(R.id.NR);
                points = itemView.findViewById(R.id.Pts);
                netRunRate = itemView.findViewById(R.id.NRR);
            }
        }
    }
}
