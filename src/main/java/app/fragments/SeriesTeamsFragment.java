/*
 * Shows the teams of one series: loadTeams fills the series id held by Points_table_Activity into
 * the teams URL, queues a GET through the application's Volley queue, and parses the "teams" array
 * into three parallel lists that TeamsAdapter reads, one row per team. onCreateView finds the
 * views, starts the first load, then reloads on every swipe and every 15 seconds while its view is
 * the fragment's current one. The progress bar stays up until a row binds, a response arrives or
 * the request fails.
 */
package app.fragments;

import android.annotation.SuppressLint;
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
import com.velsario.livescore.activity.Points_table_Activity;
import com.indianapptechlab.effect.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiClient;

public class SeriesTeamsFragment extends Fragment {

    public ProgressBar progressBar;
    /**
     * Index i of teamIds, teamNames and captains describes one team; each entry appends to all
     * three, so their sizes stay equal and getItemCount can use teamIds alone.
     */
    public List<String> teamIds = new ArrayList<>();
    public List<String> teamNames = new ArrayList<>();
    public List<String> captains = new ArrayList<>();
    public RecyclerView teamList;
    public TextView errorText;
    public SwipeRefreshLayout swipeRefresh;
    public TeamsAdapter teamAdapter;
    public ApiClient apiUrls;

    public void loadTeams() {
        try {
            String url = apiUrls.teamsUrl;
            String finalUrl = url.replace("*", Points_table_Activity.seriesId);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, finalUrl, null, new Response.Listener() {
                @Override
                public void onResponse(Object o) {
                    JSONObject response = (JSONObject) o;

                    // Cleared before parsing, so a response with no "teams" array leaves all three
                    // lists empty rather than holding the last load.
                    teamIds.clear();
                    teamNames.clear();
                    captains.clear();
                    try {
                        JSONArray teamArray = response.getJSONArray("teams");
                        for (int i = 0; i < teamArray.length(); i++) {
                            JSONObject jsonObject = teamArray.getJSONObject(i);
                            // Each field has its own try, so an entry lacking "id" still adds its
                            // name and captain, and the empty string keeps the three lists
                            // aligned.
                            try {
                                teamIds.add(jsonObject.getString("id"));

                            } catch (Exception ex) {
                                teamIds.add("");
                            }

                            try {
                                teamNames.add(jsonObject.getString("name"));
                            } catch (Exception ex) {
                                teamNames.add("");
                            }

                            try {
                                captains.add(jsonObject.getString("captain"));
                            } catch (Exception ex) {
                                captains.add("");
                            }

                        }
                        swipeRefresh.setRefreshing(false);

                        // A fresh adapter on each success makes the RecyclerView drop its old rows
                        // and bind every position from the new lists.
                        teamAdapter = new TeamsAdapter();
                        teamList.setAdapter(teamAdapter);
                        // Hidden here too, as an empty team list binds no row.
                        progressBar.setVisibility(View.GONE);
                    } catch (JSONException ex) {
                        swipeRefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        // The lists were emptied above, so the attached adapter is told.
                        if (teamAdapter != null)
                            teamAdapter.notifyDataSetChanged();
                        ex.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The lists and adapter are left as they were, so rows from the last good load
                    // stay under the error message.
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.somthing_wrong);
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                }
            });
            // Any exception while building the URL or request, such as a null series id, is caught
            // below and no request is queued.
            ApplicationClass.getInstance().addToRequestQueue(request);
        } catch (Exception ex) {

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_serise_team, container, false);
        apiUrls = new ApiClient();
        progressBar = view.findViewById(R.id.progress_bar);
        errorText = view.findViewById(R.id.error_textview);
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        teamList = view.findViewById(R.id.viewPager);
        swipeRefresh = view.findViewById(R.id.swipe_container);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        teamList.setLayoutManager(linearLayoutManager);
        // Started before the swipe listener and timer are set, so the first load does not wait 15
        // seconds.
        loadTeams();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                errorText.setVisibility(View.GONE);
                loadTeams();
            }
        });
        // Created on the main thread, so the runnable runs there; it first fires 15 seconds after
        // the view is made and reposts itself at the end of each run.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The loop ends once the view it reloads is gone: the screen was left or its
                // view made anew.
                if (getView() != view)
                    return;
                swipeRefresh.setRefreshing(true);
                loadTeams();
                handler.postDelayed(this, 15000);
            }
        }, 15000);
        return view;
    }

    /**
     * Holds no data of its own: position i reads index i of the fragment's three lists, and its
     * count follows teamIds.
     */
    public class TeamsAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return teamIds.size();
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {
            final TeamViewHolder holder = (TeamViewHolder) viewHolder;
            // Hidden on the first bind, and by the response for an empty team list.
            progressBar.setVisibility(View.GONE);
            // The flag URL is built from the team id; Glide shows the placeholder until the image
            // loads.
            String url = apiUrls.flagUrl(teamIds.get(i));
            Glide.with(getContext()).load(url).placeholder(R.drawable.glide_placehoder).into(holder.flag);
            holder.captain.setText(captains.get(i));
            holder.teamName.setText(teamNames.get(i));
            // A new listener per bind carries this adapter and the current position, so a recycled
            // row gets the team it now shows.
            holder.itemView.setOnClickListener(new SeriesTeamClickListener(this, i));
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.serise_team_custom, viewGroup, false);
            return new TeamViewHolder(view);
        }

        public class TeamViewHolder extends RecyclerView.ViewHolder {
            public ImageView flag;
            public TextView teamName,  captain  ;

            public TeamViewHolder(@NonNull View itemView) {
                super(itemView);
                flag = itemView.findViewById(R.id.flag);
                teamName = itemView.findViewById(R.id.team_name);
                captain = itemView.findViewById(R.id.captain);
            }
        }
    }
}
