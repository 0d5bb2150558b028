/*
 * Lists the matches of one team in one series: loadMatches fills the team and series ids held by
 * team_detais_activity into the URL, queues a GET through the application's Volley queue and
 * parses each "matches" entry into a MatchInfo in the static matches list, which MatchAdapter
 * renders one row per match. Swipes and a 15-second timer clear the list, notify the adapter and
 * load again. Rows take flags, scores and status colors from fields worked out during parsing, and
 * showStartTime turns an upcoming match's start time into the status text.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.velsario.livescore.activity.team_detais_activity;
import com.indianapptechlab.effect.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiClient;
import app.models.MatchInfo;
import common.util.DateFormatter;

public class TeamMatchesFragment extends Fragment {

    public ProgressBar progressBar;
    /**
     * Static, so it belongs to the class: every instance of this fragment reads and clears the
     * same list, and it outlives any single view.
     */
    public static List<MatchInfo> matches = new ArrayList<>();
    public RecyclerView matchList;
    public TextView errorText;
    public SwipeRefreshLayout swipeRefresh;
    public ApiClient apiUrls;
    public MatchAdapter matchAdapter;

    public void loadMatches() {
        try {
            String url = apiUrls.teamMatchesUrl;
            url = url.replace("*", team_detais_activity.teamId);
            url = url.replace("#", team_detais_activity.seriesId);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener() {
                @Override
                public void onResponse(Object o) {
                    JSONObject response = (JSONObject) o;

                    // Cleared as soon as a response arrives, so even a response without "matches"
                    // ends with an empty list.
                    matches.clear();
                    try {
                        JSONArray matchesArray = response.getJSONArray("matches");
                        // Unlike the team list, these fields have no fallback: a missing key
                        // throws JSONException, which leaves the loop, keeps the matches already
                        // added and only notifies an adapter that is already attached.
                        for (int i = 0; i < matchesArray.length(); i++) {
                            MatchInfo matchInfo = new MatchInfo();
                            JSONObject jsonObject = matchesArray.getJSONObject(i);
                            matchInfo.matchId = jsonObject.getString("match_id");
                            matchInfo.seriesId = jsonObject.getString("series_id");
                            matchInfo.seriesName = jsonObject.getString("series_name");
                            matchInfo.dataPath = jsonObject.getString("data_path");

                            JSONObject header = jsonObject.getJSONObject("header");
                            matchInfo.startTime = header.getString("start_time");
                            matchInfo.matchDesc = header.getString("match_desc");
                            matchInfo.status = header.getString("status");
                            matchInfo.type = header.getString("type");
                            matchInfo.state = header.getString("state");

                            JSONObject team1 = jsonObject.getJSONObject("team1");
                            String team1id = team1.getString("id");
                            String team1Sname = team1.getString("s_name");
                            JSONObject team2 = jsonObject.getJSONObject("team2");
                            String team2id = team2.getString("id");
                            String team2Sname = team2.getString("s_name");
                            matchInfo.flag2Id = team2id;
                            String team1Name = jsonObject.getString("team1_name");
                            String team2Name = jsonObject.getString("team2_name");
                            matchInfo.setTeam1Name(team1Name);
                            matchInfo.setTeam2Name(team2Name);
                            // flag1Id is team1's id when team1_name equals team1's s_name ignoring
                            // case, otherwise team2's; with team1_name "IND" and s_name "ind" it
                            // is team1's id, with s_name "AUS" it is team2's. flag2Id is chosen
                            // the same way from team2_name.
                            if (team1Name.equalsIgnoreCase(team1Sname))
                                matchInfo.flag1Id = team1id;
                            else
                                matchInfo.flag1Id = team2id;

                            if (team2Name.equalsIgnoreCase(team2Sname))
                                matchInfo.flag2Id = team2id;
                            else
                                matchInfo.flag2Id = team1id;

                            try {
                                JSONObject bat_team = jsonObject.getJSONObject("bat_team");
                                String fullName = bat_team.getString("name");
                                String jSName;
                                try {
                                    // Cuts the batting team's full name to team1Name's length to
                                    // compare the two; with team1Name "IND" and name "India",
                                    // jSName is "Ind", which matches, so the batting scores go to
                                    // score1. A name shorter than team1Name makes substring throw,
                                    // and the fallback then matches team1Name itself.
                                    jSName = fullName.substring(0, team1Name.length());
                                } catch (Exception ex) {
                                    jSName = team1Name;
                                }
                                StringBuilder score1 = new StringBuilder();
                                JSONArray bat_team_innings = bat_team.getJSONArray("innings");
                                // Innings join as "runs/wkts", with " & " before the second;
                                // scores 250/10 then 180/4 give "250/10 & 180/4".
                                for (int b = 0; b < bat_team_innings.length(); b++) {
                                    JSONObject bat_team_total = bat_team_innings.getJSONObject(b);

                                    String runs = bat_team_total.getString("score");
                                    String wickets = bat_team_total.getString("wkts");
                                    if (b == 1) {
                                        score1.append(" & " + runs + "/" + wickets);
                                    } else {
                                        score1.append(runs + "/" + wickets);
                                    }
                                }
                                JSONObject bow_team = jsonObject.getJSONObject("bow_team");
                                StringBuilder score2 = new StringBuilder();
                                JSONArray bow_team_innings = bow_team.getJSONArray("innings");
                                for (int c = 0; c < bow_team_innings.length(); c++) {
                                    JSONObject bow_team_total = bow_team_innings.getJSONObject(c);
                                    String runs = bow_team_total.getString("score");
                                    String wickets = bow_team_total.getString("wkts");
                                    if (c == 1) {
                                        score2.append(" & " + runs + "/" + wickets);
                                    } else {
                                        score2.append(runs + "/" + wickets);
                                    }
                                }
                                // score1 always belongs to team1: the batting totals go there when
                                // the batting team is team1, the bowling totals otherwise.
                                if (team1Name.equalsIgnoreCase(jSName)) {
                                    matchInfo.score1 = String.valueOf(score1);
                                    matchInfo.score2 = String.valueOf(score2);

                                } else {
                                    matchInfo.score1 = String.valueOf(score2);
                                    matchInfo.score2 = String.valueOf(score1);
                                }
                            } catch (Exception ex) {
                                // Scores are optional; the match is listed without them
                            }

                            matches.add(matchInfo);
                        }
                        swipeRefresh.setRefreshing(false);
                        // A new adapter on each success makes the RecyclerView rebind every
                        // position from the refilled list.
                        matchAdapter = new MatchAdapter();
                        matchList.setAdapter(matchAdapter);
                        // Hidden here too, as an empty result binds no row.
                        progressBar.setVisibility(View.GONE);
                    } catch (JSONException ex) {
                        swipeRefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        // The list was emptied above, so the attached adapter is told.
                        if (matchAdapter != null)
                            matchAdapter.notifyDataSetChanged();
                        ex.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the message is shown and both indicators stop;
                    // a swipe or timed reload has already emptied the list.
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.somthing_wrong);
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                }
            });
            ApplicationClass.getInstance().addToRequestQueue(request);
        } catch (Exception ex) {

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.team_match, container, false);
        apiUrls = new ApiClient();
        progressBar = view.findViewById(R.id.progress_bar);
        errorText = view.findViewById(R.id.error_textview);
        // Visible until the first row binds, a load ends empty or a load fails.
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        matchList = view.findViewById(R.id.viewPager);
        swipeRefresh = view.findViewById(R.id.swipe_container);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        matchList.setLayoutManager(linearLayoutManager);
        loadMatches();
        // A swipe hides any earlier error before reloading; SwipeRefreshLayout shows its own
        // spinner, which the callbacks stop.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                errorText.setVisibility(View.GONE);
                matches.clear();
                // Told at once, so the attached adapter binds no position of the emptied list.
                if (matchAdapter != null)
                    matchAdapter.notifyDataSetChanged();
                loadMatches();
            }
        });
        // Created on the main thread, so each run happens there; the first comes 15 seconds after
        // the view is made and each run reposts itself for 15 seconds later.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The loop ends once the view it reloads is gone: the screen was left or its
                // view made anew.
                if (getView() != view)
                    return;
                // Turns on the spinner the callbacks later turn off, since no swipe started this
                // reload.
                swipeRefresh.setRefreshing(true);
                matches.clear();
                // Told at once, so the attached adapter binds no position of the emptied list.
                if (matchAdapter != null)
                    matchAdapter.notifyDataSetChanged();
                loadMatches();
                handler.postDelayed(this, 15000);
            }
        }, 15000);

        return view;
    }

    /**
     * Keeps no data: getItemCount and each bind read the static matches list, so clearing it must
     * be followed by a notify before the next layout pass.
     */
    public class MatchAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return matches.size();
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
            final MatchViewHolder holder = (MatchViewHolder) viewHolder;
            // Hidden on bind, and by the response when it holds no match.
            progressBar.setVisibility(View.GONE);
            // Flag URLs come from the ids chosen in loadMatches, so each flag follows the team
            // name shown on its side; Glide shows the placeholder until an image loads.
            String flag1url = apiUrls.flagUrl(matches.get(i).flag1Id);
            Glide.with(getContext()).load(flag1url).placeholder(R.drawable.glide_placehoder).into(holder.flag1);
            String flag2url = apiUrls.flagUrl(matches.get(i).getFlag2Id());
            Glide.with(getContext()).load(flag2url).placeholder(R.drawable.glide_placehoder).into(holder.flag2);
            holder.heading.setText(matches.get(i).seriesName);
            holder.matchNo.setText(matches.get(i).matchDesc);
            // Type checks are exact and case-sensitive: "T20", "TEST" and "ODI" get their icons,
            // and any other value, such as "t20", gets the generic one.
            if (matches.get(i).type.equals("T20"))
                holder.matchType.setImageResource(R.mipmap.t20);
            else if (matches.get(i).type.equals("TEST"))
                holder.matchType.setImageResource(R.mipmap.test);
            else if (matches.get(i).type.equals("ODI"))
                holder.matchType.setImageResource(R.mipmap.odi);
            else
                holder.matchType.setImageResource(R.mipmap.match);

            // complete and any unlisted state use the #3A7DCA color, inprogress and stump use red,
            // and stump also prefixes "Stumps:  " to the status.
            if (matches.get(i).state.equals("complete")) {
                holder.status.setTextColor(Color.parseColor("#3A7DCA"));
                holder.status.setText(matches.get(i).status);
            } else if (matches.get(i).state.equals("inprogress")) {
                holder.status.setTextColor(Color.parseColor("#FF0000"));
                holder.status.setText(matches.get(i).status);
            } else if (matches.get(i).state.equals("stump")) {
                holder.status.setTextColor(Color.parseColor("#FF0000"));
                holder.status.setText("Stumps:  " + matches.get(i).status);
            } else {
                holder.status.setTextColor(Color.parseColor("#3A7DCA"));
                holder.status.setText(matches.get(i).status);
            }
            // After the state chain, so an upcoming match's start time replaces the status text.
            if (matches.get(i).state.equalsIgnoreCase("upcomming"))
                showStartTime(matches.get(i).getStartTime(), holder.status);
            // toUpperCase uses the device's default locale, so the shown casing of a name can
            // differ between locales.
            holder.teamName1.setText(matches.get(i).team1Name.toUpperCase());
            holder.teamName2.setText(matches.get(i).team2Name.toUpperCase());
            // score1 sits on team1's side because loadMatches ordered the two scores by team.
            holder.score1.setText(matches.get(i).score1);
            holder.score2.setText(matches.get(i).score2);
            // A new listener per bind carries this adapter and the current position, so a recycled
            // row acts on the match it now shows.
            holder.itemView.setOnClickListener(new TeamMatchClickListener(this, i));

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds each row itself.
            @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.team_match_custom, viewGroup, false);
            return new MatchViewHolder(view);
        }

        /**
         * Looks up the row's views once, when RecyclerView creates the row, so binding only sets
         * their content.
         */
        public class MatchViewHolder extends RecyclerView.ViewHolder {
            public ImageView flag1, flag2, matchType;
            public TextView heading, status, teamName1, teamName2, score1, score2, matchNo;

            public MatchViewHolder(@NonNull View itemView) {
                super(itemView);
                flag1 = itemView.findViewById(R.id.flag_1);
                flag2 = itemView.findViewById(R.id.flag_2);
                heading = itemView.findViewById(R.id.heding);
                status = itemView.findViewById(R.id.status);
                teamName1 = itemView.findViewById(R.id.team_name_1);
                teamName2 = itemView.findViewById(R.id.team_name_2);
                score1 = itemView.findViewById(R.id.score_1);
                score2 = itemView.findViewById(R.id.score_2);
                matchNo = itemView.findViewById(R.id.match_no);
                matchType = itemView.findViewById(R.id.match_type);
            }
        }
    }

    /**
     * Called only for upcoming matches, after the status color is set, so the start time takes
     * over the status text but keeps that color.
     */
    public final void showStartTime(String dateAndTime, TextView status) {
        // Appending "000" multiplies the value by 1000, so "1700" becomes "1700000"; the parsed
        // long is not kept, and a string that is not a whole number throws NumberFormatException
        // here, out of the bind, before any formatting.
        Long.parseLong(dateAndTime + "000");
        // The string handed to DateFormatter is the same checked digits with "000" appended,
        // formatted with this pattern.
        String formattedTime = DateFormatter.format("EEE, MMM dd - hh:mm a",
                String.format("%s000", dateAndTime));
        status.setText(String.format("Starts on %s", formattedTime));
    }

}
