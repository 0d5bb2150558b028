/*
 * Shows team 2's playing squad and bench for the match whose id is in Open_match_Activity.matchId,
 * one row per player id with a photo, a name and a role. onCreateView attaches two vertical lists
 * to their adapters and sends two GETs to the same squad URL. updateSquadVisibility shows or hides
 * the sections, while loadPlayers fills the shared players, playingIds and benchIds lists and
 * notifies the adapters. Rows look up each id in players at bind time. A pull to refresh empties
 * the lists, notifies the adapters and repeats both requests; a failed request or a response
 * without team2 shows the not-started view.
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
import com.velsario.livescore.activity.Open_match_Activity;
import com.indianapptechlab.effect.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiClient;
import app.models.Player;

public class SquadTeam2Fragment extends Fragment {
    public ApiClient api;
    public RecyclerView playingList;
    public RecyclerView benchList;
    public LinearLayout playingTitle;
    public LinearLayout benchTitle;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Ids of team 2's playing squad, in response order. Row i shows playingIds.get(i) and
     * getItemCount returns its size, so every change must be followed by a notify.
     */
    public List<String> playingIds = new ArrayList<String>();
    /**
     * Ids of team 2's bench, in response order. It is read by BenchAdapter by position.
     */
    public List<String> benchIds = new ArrayList<String>();
    /**
     * All players in the response's top-level players array, shared by both adapters to find a
     * name and role by id.
     */
    public List<Player> players = new ArrayList<Player>();
    public ProgressBar progressBar;
    public LinearLayout notStartedView;
    public PlayingAdapter playingAdapter;
    public BenchAdapter benchAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        View v = inflater.inflate(R.layout.fragment_sqaud_team_2, container, false);
        // The adapters use api while binding to build photo URLs, so it is set before any adapter
        // exists.
        this.api = new ApiClient();
        this.playingList = v.findViewById(R.id.squad);
        this.benchList = v.findViewById(R.id.squad_bench);
        this.playingTitle = v.findViewById(R.id.title_1);
        this.benchTitle = v.findViewById(R.id.title_2);
        this.progressBar = v.findViewById(R.id.progrss);
        this.notStartedView = v.findViewById(R.id.match_not_start);
        this.swipeRefresh = v.findViewById(R.id.swipe_container);

        // false keeps items in normal order.
        LinearLayoutManager playingLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        this.playingList.setLayoutManager(playingLayoutManager);
        LinearLayoutManager benchLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        this.benchList.setLayoutManager(benchLayoutManager);
        this.playingAdapter = new PlayingAdapter();
        this.playingList.setAdapter(playingAdapter);
        this.benchAdapter = new BenchAdapter();
        this.benchList.setAdapter(benchAdapter);
        // The spinner stays on until loadPlayers' response or error hides it;
        // updateSquadVisibility never changes it.
        this.progressBar.setVisibility(View.VISIBLE);
        // Both requests hit the same URL and may complete in either order. Only
        // updateSquadVisibility sets the sections back to visible.
        this.updateSquadVisibility();
        this.loadPlayers();
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The response clears the lists before filling them too; clearing them here
                // takes the old rows off as soon as the refresh starts.
                playingIds.clear();
                benchIds.clear();
                players.clear();
                // Told at once, so no row of the emptied lists stays to be bound or tapped.
                playingAdapter.notifyDataSetChanged();
                benchAdapter.notifyDataSetChanged();
                updateSquadVisibility();
                loadPlayers();
            }
        });
        return v;
    }


    // Loads all players of the match, then the playing and bench ids of team 2.
    public void loadPlayers() {

        // Any exception while building or queuing the request is swallowed. Neither callback runs
        // then, so the spinner and the refresh indicator stay as they are.
        try {

            // matchId is read from the static field at call time, so each refresh uses its current
            // value.
            String url = this.api.getSquadUrl(Open_match_Activity.matchId);
            final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener() {
                @Override
                public void onResponse(Object result) {
                    JSONObject response = (JSONObject) result;
                    JSONArray arr;
                    // Each response replaces the lists, so two loads at once (a pull during the
                    // first) don't list every player and id twice.
                    players.clear();
                    playingIds.clear();
                    benchIds.clear();
                    try {
                        // A response without a players array throws here and goes to the catch
                        // with all three lists still empty.
                        arr = response.getJSONArray("players");
                        for (int i = 0; i < arr.length(); i++) {
                            Player p = new Player();
                            JSONObject obj = arr.getJSONObject(i);
                            // A missing key leaves its field as "", so one incomplete entry still
                            // becomes a Player. Only a non-object entry, through getJSONObject,
                            // stops the loop.
                            String id = "";
                            try {
                                id = obj.getString("id");
                            } catch (Exception e) {
                            }
                            p.id = id;
                            String f_name = "";
                            try {
                                f_name = obj.getString("f_name");
                            } catch (Exception e) {
                            }
                            p.firstName = f_name;
                            String speciality = "";
                            // Key "speciality" fills p.speciality and key "role" fills p.role.
                            try {
                                speciality = obj.getString("speciality");
                            } catch (Exception e) {
                            }
                            p.speciality = speciality;
                            String role = "";
                            try {
                                role = obj.getString("role");
                            } catch (Exception e) {
                            }
                            p.role = role;
                            players.add(p);
                        }

                        // team2 is read once and both arrays come from it. A response without
                        // team2 throws here after players has already been filled.
                        JSONObject obj = response.getJSONObject("team2");
                        arr = obj.getJSONArray("squad");
                        // This block only hides the sections when the squad is empty. Showing them
                        // for a non-empty squad is left to updateSquadVisibility's else branch.
                        if (arr.length() == 0) {
                            playingTitle.setVisibility(View.GONE);
                            playingList.setVisibility(View.GONE);
                        }

                        // Ids are matched against Player.id at bind time. For example, squad ["7"]
                        // with a player whose id is "7" gives one row with that player's name.
                        for (int i = 0; i < arr.length(); i++) {
                            playingIds.add(arr.getString(i));
                        }

                        arr = obj.getJSONArray("squad_bench");
                        if (arr.length() == 0) {
                            benchTitle.setVisibility(View.GONE);
                            benchList.setVisibility(View.GONE);
                        }

                        for (int i = 0; i < arr.length(); i++) {
                            benchIds.add(arr.getString(i));
                        }
                        // Both adapters are notified once, after both lists are filled, so their
                        // row counts match the id lists again.
                        benchAdapter.notifyDataSetChanged();
                        playingAdapter.notifyDataSetChanged();
                        // A squad that loads hides the not-started view of an earlier failure.
                        notStartedView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    } catch (JSONException e) {
                        // Parse errors stop the spinners and show the not-started view, as a failed
                        // request does. The lists keep whatever was added before the failure.
                        notStartedView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    notStartedView.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                }
            });
            // Nothing runs until the queue sends the request. Volley then calls exactly one of the
            // two listeners.
            ApplicationClass.getInstance().addToRequestQueue(request);
        } catch (Exception e) {

        }


    }
    /**
     * Rows for playingIds. The photo comes from the id and the texts from the matching Player, if
     * one is loaded.
     */
    public class PlayingAdapter extends RecyclerView.Adapter<SquadTeam2Fragment.PlayingAdapter.PlayingViewHolder> {
        @NonNull
        @Override
        public SquadTeam2Fragment.PlayingAdapter.PlayingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // squad_custom is shared with BenchAdapter, so both holders look up the same view ids.
            View v = SquadTeam2Fragment.this.getLayoutInflater().inflate(R.layout.squad_custom, viewGroup, false);
            return new PlayingViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull PlayingViewHolder bindingViewHolder, int i) {
            // The URL needs only the id, so a photo is requested even without a matching Player.
            String playerUrl = api.getPlayerImageUrl(playingIds.get(i));
            Glide.with(getContext()).load(playerUrl).placeholder(R.drawable.glide_placehoder).into(bindingViewHolder.photo);
            // The scan never breaks early, so duplicate ids resolve to the last match. With no
            // match, the texts stay empty rather than a recycled row's.
            bindingViewHolder.nameText.setText("");
            bindingViewHolder.roleText.setText("");
            // Each bind scans the whole players list. For example, a Player with firstName "A",
            // role "B" and speciality "C" gives name text "A B" and role text "C".
            for (int j = 0; j < players.size(); j++) {
                if (players.get(j).id.equals(playingIds.get(i))) {
                    StringBuilder name = new StringBuilder();
                    name.append(players.get(j).firstName);
                    // firstName and role are joined with a space.
                    try {
                        // An empty role still appends the space, so the name text becomes "A ".
                        name.append(" ").append(players.get(j).role);
                    } catch (Exception e) {
                    }
                    bindingViewHolder.nameText.setText(name);
                    bindingViewHolder.roleText.setText(players.get(j).speciality);
                }
            }
            // Set on every bind, so a recycled holder gets the current position i, with or without
            // a player record.
            bindingViewHolder.itemView.setOnClickListener(new Team2SquadClickListener(this, i));
        }


        @Override
        public int getItemCount() {
            return playingIds.size();
        }

        /**
         * Holds the row's three views, found once when the holder is created.
         */
        public class PlayingViewHolder extends RecyclerView.ViewHolder {
            public ImageView photo;
            public TextView nameText;
            public TextView roleText;

            public PlayingViewHolder(@NonNull View view) {
                super(view);
                this.photo = view.findViewById(R.id.b_img);
                this.nameText = view.findViewById(R.id.name);
                this.roleText = view.findViewById(R.id.role);
            }
        }
    }


    /**
     * Same row binding as PlayingAdapter, but over benchIds, with the click listener on the view
     * with id R.id.main.
     */
    public class BenchAdapter extends RecyclerView.Adapter<BenchAdapter.BenchViewHolder> {
        @NonNull
        @Override
        public BenchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = SquadTeam2Fragment.this.getLayoutInflater().inflate(R.layout.squad_custom, viewGroup, false);
            return new BenchViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull BenchViewHolder bindingViewHolder, int i) {
            // The photo is requested from the bench id alone, whether or not players has a record
            // for it.
            String playerUrl = api.getPlayerImageUrl(benchIds.get(i));
            Glide.with(getContext()).load(playerUrl).placeholder(R.drawable.glide_placehoder).into(bindingViewHolder.photo);
            bindingViewHolder.nameText.setText("");
            bindingViewHolder.roleText.setText("");
            // As in PlayingAdapter, the texts are cleared first and set by every matching Player
            // in the list.
            for (int j = 0; j < players.size(); j++) {
                if (players.get(j).id.equals(benchIds.get(i))) {
                    StringBuilder name = new StringBuilder();
                    name.append(players.get(j).firstName);
                    try {
                        name.append(" ").append(players.get(j).role);
                    } catch (Exception e) {
                    }
                    bindingViewHolder.nameText.setText(name);
                    bindingViewHolder.roleText.setText(players.get(j).speciality);
                }
                bindingViewHolder.container.setOnClickListener(new Team2BenchClickListener(this, i));

            }
        }

        @Override
        public int getItemCount() {
            // The row count follows benchIds, which onRefresh empties before its notify.
            return benchIds.size();
        }

        public class BenchViewHolder extends RecyclerView.ViewHolder {
            public ImageView photo;
            public TextView nameText;
            public TextView roleText;
            public LinearLayout container;

            public BenchViewHolder(@NonNull View view) {
                super(view);
                this.photo = view.findViewById(R.id.b_img);
                this.nameText = view.findViewById(R.id.name);
                this.roleText = view.findViewById(R.id.role);
                container = view.findViewById(R.id.main);
            }
        }
    }

    // Shows or hides the squad and bench sections depending on whether team 2 has any ids in them.
    public void updateSquadVisibility() {
        // Changes only the two sections' visibility. A failed request or a missing key leaves
        // everything as it was and queues nothing more.
        try {
            String url = this.api.getSquadUrl(Open_match_Activity.matchId);
            final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener() {
                @Override
                public void onResponse(Object result) {
                    JSONObject response = (JSONObject) result;
                    JSONArray arr;
                    try {
                        // Both arrays are read before any view changes, so a missing squad_bench
                        // leaves the playing section untouched too.
                        arr = response.getJSONObject("team2").getJSONArray("squad");
                        JSONArray arr2 = response.getJSONObject("team2").getJSONArray("squad_bench");
                        if (arr.length() == 0) {
                            playingTitle.setVisibility(View.GONE);
                            playingList.setVisibility(View.GONE);
                        } else {
                            playingTitle.setVisibility(View.VISIBLE);
                            playingList.setVisibility(View.VISIBLE);
                        }
                        if (arr2.length() == 0) {
                            benchTitle.setVisibility(View.GONE);
                            // getBenchList returns the same benchList field that benchTitle's
                            // section sits beside.
                            getBenchList(SquadTeam2Fragment.this).setVisibility(View.GONE);
                        } else {
                            benchTitle.setVisibility(View.VISIBLE);
                            getBenchList(SquadTeam2Fragment.this).setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {

                }
            });
            ApplicationClass.getInstance().addToRequestQueue(request);
        } catch (Exception e) {

        }
    }

    /**
     * Static accessor for the fragment's benchList. It reads the field at call time, so it returns
     * null before onCreateView has run.
     */
    public static RecyclerView getBenchList(SquadTeam2Fragment fragment) {
        return fragment.benchList;
    }

}
