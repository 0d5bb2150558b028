/*
 * Shows the matches of one series as a scrollable list of cards, fetched as JSON with Volley.
 * onCreateView wires up the list, spinner, empty-state layout and pull-to-refresh, then calls
 * loadMatches. loadMatches builds the URL from the series id held by Points_table_Activity, queues
 * the request and, on a response, rebuilds the shared matches list from the "matches" array.
 * ScheduleAdapter reads that same list for its item count and for each card, and is notified after
 * every parsed match so it sees the new size.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.activity.Points_table_Activity;
import com.indianapptechlab.effect.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiClient;
import app.models.MatchInfo;
import common.util.DateFormatter;

public class ScheduleFragment extends Fragment {

    public RecyclerView recyclerView;
    public ScheduleAdapter adapter;
    /**
     * Backing list shared by loadMatches, which clears and refills it on each successful response,
     * and by ScheduleAdapter, which reads its size and entries; it starts empty, so getItemCount
     * returns 0 until the first response is parsed.
     */
    public List<MatchInfo> matches = new ArrayList<>();
    public ProgressBar progressBar;
    /**
     * Empty-state layout: hidden as soon as any response arrives and made visible only by the
     * error listener.
     */
    public LinearLayout matchNotStartLayout;
    public ApiClient urlProvider;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_schedule_frag, container, false);

        // Must be created before loadMatches runs below, because loadMatches reads its matchesUrl,
        // and the adapter later asks it for flag URLs.
        urlProvider = new ApiClient();

        recyclerView = view.findViewById(R.id.viewPager);
        progressBar = view.findViewById(R.id.progress);

        RecyclerView.LayoutManager recentLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(recentLayout);

        adapter = new ScheduleAdapter();
        recyclerView.setAdapter(adapter);
        // The spinner is made visible only here, for the first load; loadMatches hides it on
        // response or error, so later pull-to-refresh loads show only the SwipeRefreshLayout
        // indicator.
        progressBar.setVisibility(View.VISIBLE);
        matchNotStartLayout = view.findViewById(R.id.match_not_start);
        swipeRefresh = view.findViewById(R.id.swipe_container);

        // The first load starts once the view is built; its callbacks arrive later and use
        // matchNotStartLayout and swipeRefresh, which are assigned just above.
        loadMatches();

        // Each pull re-runs the same request; the success, parse-failure and error paths in
        // loadMatches call setRefreshing(false) to stop the indicator.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMatches();
            }
        });
        return view;
    }

    /**
     * Three zeros are appended to the raw start time before formatting, so "1700000000" reaches
     * DateFormatter as "1700000000000", and the status text becomes "Starts on " followed by the
     * formatted date. The parseLong result is not kept, but that call throws NumberFormatException
     * on a non-numeric start time, which then escapes onBindViewHolder.
     */
    public final void showStartTime(String longstamp, TextView textView) {

        Long.parseLong(longstamp + "000");

        CharSequence date = DateFormatter.format("EEE, MMM dd - hh:mm a", String.format("%s000", longstamp));
        textView.setText(String.format("Starts on %s", date));
    }

    public void loadMatches() {
        try {
            // Every "*" in the template is replaced with the series id, so the request targets one
            // series only if the template contains that placeholder.
            String url = urlProvider.matchesUrl.replace("*", Points_table_Activity.seriesId);

            // The listener is the raw Response.Listener type, so onResponse receives an Object and
            // casts it to JSONObject.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener() {
                @Override
                public void onResponse(Object jsonObject) {
                    JSONObject rt = (JSONObject) jsonObject;
                    try {

                        // Any successful response hides the empty-state layout, even one whose
                        // "matches" array is empty.
                        matchNotStartLayout.setVisibility(View.GONE);
                        // Clearing first makes a refresh replace the list instead of appending
                        // duplicates; if parsing throws part way through, only the matches parsed
                        // before the failure remain.
                        matches.clear();
                        // A missing key anywhere from here through team2_name throws
                        // JSONException, which skips the rest of this response's matches.
                        JSONArray array = rt.getJSONArray("matches");
                        for (int q = 0; q < array.length(); q++) {
                            MatchInfo matchInfo = new MatchInfo();
                            JSONObject object = array.getJSONObject(q);
                            matchInfo.setMatchId(object.getString("match_id"));
                            matchInfo.setSeriesId(object.getString("series_id"));
                            matchInfo.setSeriesName(object.getString("series_name"));
                            matchInfo.setDataPath(object.getString("data_path"));
                            JSONObject header = object.getJSONObject("header");
                            matchInfo.setStartTime(header.getString("start_time"));
                            matchInfo.setMatchDesc(header.getString("match_desc"));
                            matchInfo.setStatus(header.getString("status"));
                            matchInfo.setType(header.getString("type"));
                            matchInfo.setState(header.getString("state"));

                            // The team1 and team2 objects give ids and short names, while
                            // team1_name and team2_name give the display names; the ids are
                            // assigned by comparing the two.
                            JSONObject team1Object = object.getJSONObject("team1");
                            String id1 = team1Object.getString("id");
                            String teamName1 = team1Object.getString("s_name");
                            JSONObject team2Object = object.getJSONObject("team2");
                            String id2 = team2Object.getString("id");
                            String teamName2 = team2Object.getString("s_name");
                            matchInfo.setTeam2Id(id2);

                            String team1 = object.getString("team1_name");
                            String team2 = object.getString("team2_name");

                            matchInfo.setTeam1Name(team1);
                            matchInfo.setTeam2Name(team2);

                            // The comparison ignores case; if team1_name differs from team1's
                            // short name, the teams are taken as listed the other way round. For
                            // example, team1_name "AUS" with team1 s_name "IND" gives team1 the id
                            // from team2, and the block below sets team2's id the same way.
                            if (team1.equalsIgnoreCase(teamName1)) {
                                matchInfo.setTeam1Id(id1);
                            } else {
                                matchInfo.setTeam1Id(id2);
                            }
                            if (team2.equalsIgnoreCase(teamName2)) {
                                matchInfo.setTeam2Id(id2);
                            } else {
                                matchInfo.setTeam2Id(id1);
                            }
                            // Scores are parsed in their own try, so a match without bat_team or
                            // bow_team is still added, just with no scores set, and the refresh
                            // indicator is stopped.
                            try {
                                JSONObject batTeam = object.getJSONObject("bat_team");
                                String team = batTeam.getString("name");
                                // compare only as many characters as team1's name has
                                try {
                                    team = team.substring(0, team1.length());
                                } catch (Exception e) {
                                    // When the batting team's name is shorter than team1's,
                                    // substring throws, and the batting side falls back to team1.
                                    team = team1;
                                }
                                JSONArray inning1 = batTeam.getJSONArray("innings");
                                StringBuilder builder1 = new StringBuilder();
                                // Each innings renders as score/wkts; the first is appended plain
                                // and the second after " & ", so innings 250/8 and 120/3 give
                                // "250/8 & 120/3".
                                for (int i = 0; i < inning1.length(); i++) {
                                    JSONObject obj = inning1.getJSONObject(i);
                                    String score = obj.getString("score");
                                    String wkts = obj.getString("wkts");
                                    if (i == 1) {
                                        score = score + "/" + wkts;
                                        builder1.append(" & " + score);
                                    } else {
                                        score = score + "/" + wkts;
                                        builder1.append(score);
                                    }
                                }

                                JSONObject bowlTeam = object.getJSONObject("bow_team");
                                JSONArray inning2 = bowlTeam.getJSONArray("innings");

                                StringBuilder builder2 = new StringBuilder();

                                // The bowling side's innings are formatted the same way into their
                                // own builder.
                                for (int q1 = 0; q1 < inning2.length(); q1++) {

                                    JSONObject obj1 = inning2.getJSONObject(q1);
                                    String score = obj1.getString("score");
                                    String wkts1 = obj1.getString("wkts");

                                    if (q1 == 1) {
                                        score = score + "/" + wkts1;
                                        builder2.append(" & " + score);
                                    } else {
                                        score = score + "/" + wkts1;
                                        builder2.append(score);
                                    }

                                }

                                // The batting scores go to team1 when the truncated batting name
                                // equals team1_name, ignoring case; otherwise the two strings
                                // swap. For example, team1 "IND" and batting name "India A"
                                // truncate to "Ind", which matches, so score1 gets the batting
                                // total.
                                if (team1.equalsIgnoreCase(team)) {
                                    matchInfo.setScore1(String.valueOf(builder1));
                                    matchInfo.setScore2(String.valueOf(builder2));
                                } else {
                                    matchInfo.setScore1(String.valueOf(builder2));
                                    matchInfo.setScore2(String.valueOf(builder1));
                                }
                            } catch (Exception e) {
                                swipeRefresh.setRefreshing(false);
                            }
                            matches.add(matchInfo);
                            // Called inside the loop, so the adapter is notified once per parsed
                            // match, not once per response.
                            adapter.notifyDataSetChanged();
                        }
                        // Reached only when every entry has parsed, so on success the spinner and
                        // refresh indicator stop here.
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        swipeRefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a failed request the list keeps its previous entries; only the spinner,
                    // the refresh indicator and the empty-state layout change.
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    matchNotStartLayout.setVisibility(View.VISIBLE);
                }
            });

            // Volley runs the request on the application-wide queue and calls onResponse or
            // onErrorResponse later. An exception while building or queueing is swallowed by the
            // catch below, so no request goes out and no callback hides the spinner or stops
            // refreshing.
            ApplicationClass.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
        }

    }

    /**
     * Holds no data of its own; it renders the fragment's matches list and builds URLs with the
     * fragment's urlProvider.
     */
    public class ScheduleAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return matches.size();
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            ScheduleViewHolder scheduleViewHolder = (ScheduleViewHolder) holder;

            // The schedule link is hidden on every bind, so no card shows it, though it still gets
            // a listener at the end.
            scheduleViewHolder.schedule.setVisibility(View.GONE);
            // Flag URLs are built from the team ids resolved while parsing in loadMatches.
            String flag1 = urlProvider.getFlagUrl(matches.get(position).getTeam1Id());
            String flag2 = urlProvider.getFlagUrl(matches.get(position).getTeam2Id());

            // Glide shows the placeholder drawable until each flag image finishes loading.
            Glide.with(getContext())
                    .load(flag1)
                    .placeholder(R.drawable.glide_placehoder)
                    .into(scheduleViewHolder.flag1);

            Glide.with(getContext())
                    .load(flag2)
                    .placeholder(R.drawable.glide_placehoder)
                    .into(scheduleViewHolder.flag2);

            scheduleViewHolder.heading.setText(matches.get(position).getSeriesName());
            scheduleViewHolder.matchNo.setText(matches.get(position).getMatchDesc());
            // The type check is exact and case-sensitive; any value other than T20, TEST or ODI
            // gets the generic match icon.
            if (matches.get(position).getType().equals("T20")) {
                scheduleViewHolder.matchType.setImageResource(R.mipmap.t20);
            } else if (matches.get(position).getType().equals("TEST")) {
                scheduleViewHolder.matchType.setImageResource(R.mipmap.test);
            } else if (matches.get(position).getType().equals("ODI")) {
                scheduleViewHolder.matchType.setImageResource(R.mipmap.odi);
            } else {
                scheduleViewHolder.matchType.setImageResource(R.mipmap.match);
            }

            // The state sets the status colour: blue for complete and for any unlisted state, red
            // for inprogress and stump. Stump also prefixes the status with "Stumps:  ".
            if (matches.get(position).getState().equals("complete")) {
                int color = Color.parseColor("#3A7DCA");
                scheduleViewHolder.status.setTextColor(color);
                scheduleViewHolder.status.setText(matches.get(position).getStatus());
            } else if (matches.get(position).getState().equals("inprogress")) {
                int color = Color.parseColor("#FF0000");
                scheduleViewHolder.status.setTextColor(color);
                scheduleViewHolder.status.setText(matches.get(position).getStatus());
            } else if (matches.get(position).getState().equals("stump")) {
                int color = Color.parseColor("#FF0000");
                scheduleViewHolder.status.setTextColor(color);
                scheduleViewHolder.status.setText("Stumps:  " + matches.get(position).getStatus());
            } else {
                int color = Color.parseColor("#3A7DCA");
                scheduleViewHolder.status.setTextColor(color);
                scheduleViewHolder.status.setText(matches.get(position).getStatus());
            }
            // This check runs after the state branches, so for upcomming or Preview matches it
            // replaces their text with the start time and their colour with red.
            if (matches.get(position).state.equalsIgnoreCase("upcomming") || matches.get(position).getState().equalsIgnoreCase("Preview")) {
                showStartTime(matches.get(position).getStartTime(), scheduleViewHolder.status);
                int color = Color.parseColor("#FF0000");
                scheduleViewHolder.status.setTextColor(color);
            }

            // Display names are upper-cased, so "India" shows as "INDIA".
            scheduleViewHolder.teamName1.setText(matches.get(position).team1Name.toUpperCase());
            scheduleViewHolder.teamName2.setText(matches.get(position).team2Name.toUpperCase());
            scheduleViewHolder.score1.setText(matches.get(position).getScore1());
            scheduleViewHolder.score2.setText(matches.get(position).getScore2());

            // Listeners are created again on every bind with the current position, so a recycled
            // card never keeps the position of an earlier match.
            scheduleViewHolder.cardView.setOnClickListener(new MatchCardClickListener(this, position));
            scheduleViewHolder.pointTable.setOnClickListener(new SchedulePointTableClickListener(this));
            scheduleViewHolder.schedule.setOnClickListener(new ScheduleClickListener(this, position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent, because RecyclerView adds the item view
            // itself.
            View v = getLayoutInflater().inflate(R.layout.adapter, parent, false);

            return new ScheduleViewHolder(v);
        }


        /**
         * Finds each card's views once at creation, so each bind only sets their values.
         */
        public class ScheduleViewHolder extends RecyclerView.ViewHolder {
            public CardView cardView;
            public ImageView flag1, flag2, matchType;
            public TextView heading, status, teamName1, teamName2, score1, score2, pointTable, schedule, matchNo;

            public ScheduleViewHolder(View itemView) {
                super(itemView);

                cardView = itemView.findViewById(R.id.cardView);
                flag1 = itemView.findViewById(R.id.flag_1);
                flag2 = itemView.findViewById(R.id.flag_2);
                heading = itemView.findViewById(R.id.heding);
                status = itemView.findViewById(R.id.status);
                teamName1 = itemView.findViewById(R.id.team_name_1);
                teamName2 = itemView.findViewById(R.id.team_name_2);
                score1 = itemView.findViewById(R.id.score_1);
                score2 = itemView.findViewById(R.id.score_2);
                pointTable = itemView.findViewById(R.id.point_table);
                schedule = itemView.findViewById(R.id.schedule);
                matchNo = itemView.findViewById(R.id.match_no);
                matchType = itemView.findViewById(R.id.match_type);
            }
        }


    }

}
