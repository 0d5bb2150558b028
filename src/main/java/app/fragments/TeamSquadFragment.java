/*
 * Shows a team's squad for one match as a list of players. onCreateView wires the views and calls
 * loadSquad, which fills the URL template with the static match and team ids from
 * team_detais_activity. It fetches a JSON array and rebuilds the players list, one Player per
 * element. SquadAdapter binds each Player's image, name and role by position and attaches a click
 * listener with that position. Pull-to-refresh reruns loadSquad, and the response or error handler
 * stops the spinner, with no timeout.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.android.volley.toolbox.JsonArrayRequest;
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
import app.models.Player;

//It is used for show squad in the team_detail_activity
public class TeamSquadFragment extends Fragment {

    public RecyclerView recyclerView;
    public SquadAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;

    public List<String> playerIds = new ArrayList();

    /**
     * Rebuilt from scratch by each successful response; the adapter reads it by row position.
     */
    public List<Player> players = new ArrayList();

    public ProgressBar progressBar;
    /**
     * Supplies the squad URL template and player image URLs; created in onCreateView before
     * loadSquad first runs.
     */
    public ApiClient api;
    /**
     * Shown only by the error listener and hidden again by the next successful response.
     */
    public LinearLayout notStartedLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.team_squad, container, false);
        api = new ApiClient();

        recyclerView = v.findViewById(R.id.squad);
        swipeRefresh = v.findViewById(R.id.swipe_container);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SquadAdapter();
        recyclerView.setAdapter(adapter);
        progressBar = v.findViewById(R.id.progrss);
        notStartedLayout = v.findViewById(R.id.match_not_start);
        //Show Progressbar
        progressBar.setVisibility(View.VISIBLE);
        //Load squad
        loadSquad();
        // The progress bar is made visible only once above, so a refresh shows only the swipe
        // spinner.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadSquad();
            }
        });

        return v;
    }

    //To load squad based on the Match Id and Team Id
    public void loadSquad() {
        try {
            String url = api.teamSquadUrl;
            // Each placeholder is replaced everywhere it appears; a null id throws here, the outer
            // catch ignores it and no request is sent.
            url = url.replace("*", team_detais_activity.matchId);
            url = url.replace("#", team_detais_activity.teamId);

            // The response must be a top-level JSON array; it is cast to JSONArray in onResponse.
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener() {
                @Override
                public void onResponse(Object obj) {
                    String id = "", firstName = "", speciality = "", role = "";
                    JSONArray jArray = (JSONArray) obj;
                    try {

                        playerIds.clear();

                        players.clear();

                        for (int i = 0; i < jArray.length(); i++) {
                            Player player = new Player();


                            // Only this call can throw JSONException to the outer catch, for an
                            // element that is not an object; players added before it stay, but the
                            // adapter is not notified and notStartedLayout is unchanged.
                            JSONObject object = jArray.getJSONObject(i);

                            // reset the values so a missing key stays empty for this player
                            id = "";
                            firstName = "";
                            speciality = "";
                            role = "";

                            // Each field has its own catch, so a missing key empties just that
                            // field and the player is still added.
                            try {
                                id = object.getString("id");
                            } catch (Exception e) {

                            }
                            player.id = id;

                            try {
                                firstName = object.getString("f_name");
                            } catch (Exception e) {

                            }
                            player.firstName = firstName;

                            try {
                                speciality = object.getString("speciality");
                            } catch (Exception e) {

                            }
                            player.speciality = speciality;

                            try {
                                role = object.getString("role");
                            } catch (Exception e) {

                            }
                            player.role = role;

                            // Every element that is an object yields one Player, even one with
                            // every field empty.
                            players.add(player);

                        }

                        //Notify the data to adpter
                        adapter.notifyDataSetChanged();
                        // A squad that loads hides the not-started layout of an earlier failure.
                        notStartedLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    } catch (JSONException e) {
                        swipeRefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Players from the last successful load stay in the list while
                    // notStartedLayout is shown.
                    notStartedLayout.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                }
            });
            ApplicationClass.getInstance().addToRequestQueue(request);
        } catch (Exception e) {

        }
    }

    public class SquadAdapter extends RecyclerView.Adapter<SquadAdapter.SquadViewHolder> {
        @Override
        public SquadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.squad_custom, parent, false);
            return new SquadViewHolder(v);
        }

        @Override
        public void onBindViewHolder(SquadViewHolder holder, int position) {
            // The image URL comes from the player's id; Glide shows the placeholder until that
            // image loads.
            String url = api.getPlayerImageUrl(players.get(position).id);
            Glide.with(getActivity()).load(url).placeholder(R.drawable.glide_placehoder).into(holder.image);
            holder.name.setText(new StringBuilder().append(players.get(position).firstName));
            holder.role.setText(players.get(position).role);
            // Passes the row position, which equals the index in players because this list has no
            // extra rows.
            holder.itemView.setOnClickListener(new SquadItemClickListener(this, position));
        }


        @Override
        public int getItemCount() {
            // No extra rows, so the count is the size of players, 0 before the first successful
            // load.
            return players.size();
        }

        public class SquadViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView name, role;
            LinearLayout main;

            /**
             * Every row uses the squad_custom layout, so each view is looked up the same way.
             */
            public SquadViewHolder(View v) {
                super(v);
                image = v.findViewById(R.id.b_img);
                name = v.findViewById(R.id.name);
                role = v.findViewById(R.id.role);
                main = v.findViewById(R.id.main);

            }
        }


    }

}
