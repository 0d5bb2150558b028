/*
 * Shows team 1's playing squad and bench for the match whose id is in Open_match_Activity.matchId,
 * one row per player id with a photo, a name and a role. onCreateView wires two vertical lists to
 * their adapters and sends two GETs to the same squad URL. updateSquadVisibility only shows or
 * hides the two sections; loadPlayers fills the shared players, playingIds and benchIds lists and
 * notifies both adapters. The adapters read those lists at bind time and match each id against
 * players by a linear scan. A pull to refresh empties the lists and repeats both requests; a
 * failed request or a response without team1 shows the not-started view.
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

public class SquadTeam1Fragment extends Fragment {
    public ApiClient api;
    public RecyclerView playingList;
    public RecyclerView benchList;
    public LinearLayout playingTitle;
    public LinearLayout benchTitle;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Ids of team 1's playing squad, in response order. Row i of the playing list shows
     * playingIds.get(i) and getItemCount returns its size, so every change to this list must be
     * followed by a notify before the next layout pass.
     */
    public List<String> playingIds = new ArrayList<String>();
    /**
     * Ids of team 1's bench, in response order. It drives BenchAdapter the same way playingIds
     * drives PlayingAdapter.
     */
    public List<String> benchIds = new ArrayList<String>();
    /**
     * Every player in the response's top-level players array, not only team 1's. Both adapters
     * share it to look up a name and role by id, so an id with no entry here shows only its photo.
     */
    public List<Player> players = new ArrayList<Player>();
    public ProgressBar progressBar;
    public LinearLayout notStartedView;
    public PlayingAdapter playingAdapter;
    public BenchAdapter benchAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment's view is added to the container by the
        // fragment manager.
        View v = inflater.inflate(R.layout.fragment_sqaud_team_1, container, false);
        // The adapters call api at bind time to build photo URLs, so it is set here before any
        // adapter is created.
        this.api = new ApiClient();
        this.playingList = v.findViewById(R.id.squad);
        this.benchList = v.findViewById(R.id.squad_bench);
        this.playingTitle = v.findViewById(R.id.title_1);
        this.benchTitle = v.findViewById(R.id.title_2);
        this.swipeRefresh = v.findViewById(R.id.swipe_container);
        // false keeps items in normal order.
        LinearLayoutManager playingLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        this.playingList.setLayoutManager(playingLayoutManager);
        this.playingAdapter = new PlayingAdapter();
        this.playingList.setAdapter(playingAdapter);

        LinearLayoutManager benchLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        this.benchList.setLayoutManager(benchLayoutManager);
        this.progressBar = v.findViewById(R.id.progrss);
        this.notStartedView = v.findViewById(R.id.match_not_start);
        this.benchAdapter = new BenchAdapter();
        this.benchList.setAdapter(benchAdapter);
        // The spinner stays on until loadPlayers' response or error hides it;
        // updateSquadVisibility never touches it.
        this.progressBar.setVisibility(View.VISIBLE);
        // Both requests go to the same URL, and their responses may arrive in either order. Both
        // apply the same empty or non-empty rule to team 1's sections, so the final visibility is
        // the same either way.
        this.updateSquadVisibility();
        this.loadPlayers();
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The response empties the lists before filling them too; emptying them here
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


    // Loads all players of the match, then the playing and bench ids of team 1.
    public void loadPlayers() {
        // Any exception while building or queuing the request is swallowed. Neither callback then
        // runs, so the progress bar and the refresh indicator stay as they were.
        try {

            // matchId is read from the static field at call time, so a refresh fetches whatever
            // match it holds at that moment.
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
                        // A response without a players array throws here before any id is read. It
                        // lands in the catch with all three lists empty.
                        arr = response.getJSONArray("players");
                        for (int i = 0; i < arr.length(); i++) {
                            Player p = new Player();
                            JSONObject obj = arr.getJSONObject(i);
                            // Each field falls back to "" when its key is missing, so an
                            // incomplete entry still yields a Player and the loop goes on. Only a
                            // non-object entry, through getJSONObject, ends the loop early.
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
                            // Key "speciality" fills p.speciality and key "role" fills p.role.
                            String speciality = "";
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

                        // team1.squad is an array of ids that are matched against Player.id at
                        // bind time. For example, squad ["7"] plus a player with id "7" gives one
                        // playing row with that player's name.
                        arr = response.getJSONObject("team1").getJSONArray("squad");

                        // An empty squad hides both the title and the list. A non-empty one shows
                        // them again, which undoes a hide left by an earlier response.
                        if (arr.length() == 0) {
                            playingTitle.setVisibility(View.GONE);
                            playingList.setVisibility(View.GONE);
                        } else {
                            playingTitle.setVisibility(View.VISIBLE);
                            playingList.setVisibility(View.VISIBLE);
                        }

                        for (int i = 0; i < arr.length(); i++) {
                            playingIds.add(arr.getString(i));
                            getPlayingAdapter(SquadTeam1Fragment.this).notifyDataSetChanged();
                        }
                        arr = response.getJSONObject("team1").getJSONArray("squad_bench");

                        if (arr.length() == 0) {
                            benchTitle.setVisibility(View.GONE);
                            benchList.setVisibility(View.GONE);
                        } else {
                            benchTitle.setVisibility(View.VISIBLE);
                            benchList.setVisibility(View.VISIBLE);
                        }

                        for (int i = 0; i < arr.length(); i++) {
                            benchIds.add(arr.getString(i));
                        }
                        // Notified after both lists are filled, so each adapter's row count again
                        // matches its id list.
                        benchAdapter.notifyDataSetChanged();
                        getPlayingAdapter(SquadTeam1Fragment.this).notifyDataSetChanged();


                        // A squad that loads hides the not-started view of an earlier failure.
                        notStartedView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        // setRefreshing(false) ends a pull. On the first load no pull is running
                        // and the call changes nothing visible.
                        swipeRefresh.setRefreshing(false);
                    } catch (JSONException e) {
                        // A response without team 1's squad shows the not-started view, as a
                        // failed request does.
                        notStartedView.setVisibility(View.VISIBLE);
                        swipeRefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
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
            // Nothing happens until the queue sends the request. Volley then calls exactly one of
            // onResponse or onErrorResponse.
            ApplicationClass.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
        }
    }


    /**
     * Static accessor used from the anonymous listener to reach this fragment's playingAdapter. It
     * reads the field at call time.
     */
    public static PlayingAdapter getPlayingAdapter(SquadTeam1Fragment fragment) {
        return fragment.playingAdapter;
    }

    /**
     * Rows for playingIds. Each row's photo comes from the id alone, and its texts come from the
     * matching Player if one has been loaded.
     */
    public class PlayingAdapter extends RecyclerView.Adapter<PlayingAdapter.PlayingViewHolder> {
        @NonNull
        @Override
        public PlayingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // squad_custom is also used by BenchAdapter, so both holders find the same view ids in
            // it.
            View v = SquadTeam1Fragment.this.getLayoutInflater().inflate(R.layout.squad_custom, viewGroup, false);
            return new PlayingViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull PlayingViewHolder bindingViewHolder, int i) {
            // The photo URL needs only the id, so a photo is requested even when players has no
            // record for that id.
            String playerUrl = api.getPlayerImageUrl(playingIds.get(i));
            // The placeholder shows in the ImageView while the image loads.
            Glide.with(getContext()).load(playerUrl).placeholder(R.drawable.glide_placehoder).into(bindingViewHolder.photo);
            // The scan does not stop at a match, so with duplicate ids the last one wins. If
            // nothing matches, nameText and roleText stay empty rather than a recycled row's.
            bindingViewHolder.nameText.setText("");
            bindingViewHolder.roleText.setText("");
            // Every bind scans all players, so each bind costs players.size() comparisons. For
            // example, id "7" matching a Player with firstName "A", role "B" and speciality "C"
            // sets the name text to "A B" and the role text to "C". The role TextView holds
            // speciality, while role goes into the name.
            for (int j = 0; j < players.size(); j++) {
                if (players.get(j).id.equals(playingIds.get(i))) {
                    StringBuilder name = new StringBuilder();
                    name.append(players.get(j).firstName);
                    // firstName and role are appended with a space between them.
                    try {
                        // An empty role still appends the space, so the name text becomes "A ".
                        name.append(" ").append(players.get(j).role);
                    } catch (Exception e) {
                    }
                    bindingViewHolder.nameText.setText(name);
                    bindingViewHolder.roleText.setText(players.get(j).speciality);
                }
            }
            // The listener gets this adapter and the bound position i. It is replaced on every
            // bind, so a recycled row never keeps an old position.
            bindingViewHolder.itemView.setOnClickListener(new Team1SquadClickListener(this, i));
        }

        @Override
        public int getItemCount() {
            return playingIds.size();
        }

        /**
         * Holds the three views found once in the squad_custom row, so a bind does no lookups.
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
     * Same binding as PlayingAdapter, but over benchIds and with the click set on a container
     * view.
     */
    public class BenchAdapter extends RecyclerView.Adapter<BenchAdapter.BenchViewHolder> {
        @NonNull
        @Override
        public BenchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = SquadTeam1Fragment.this.getLayoutInflater().inflate(R.layout.squad_custom, viewGroup, false);
            return new BenchViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull BenchViewHolder bindingViewHolder, int i) {
            String playerUrl = api.getPlayerImageUrl(benchIds.get(i));
            Glide.with(getContext()).load(playerUrl).placeholder(R.drawable.glide_placehoder).into(bindingViewHolder.photo);
            bindingViewHolder.nameText.setText("");
            bindingViewHolder.roleText.setText("");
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
            }
            // Unlike the playing rows, the listener goes on the view with id R.id.main, not on
            // itemView.
            bindingViewHolder.container.setOnClickListener(new Team1BenchClickListener(this, i));
        }

        @Override
        public int getItemCount() {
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

    // Shows or hides the squad and bench sections depending on whether team 1 has any ids in them.
    public void updateSquadVisibility() {
        // Unlike loadPlayers, this changes no list, spinner, refresh indicator or not-started
        // view. A failed request does nothing and a parse error is only printed, so the sections
        // keep their current visibility.
        try {
            String url = this.api.getSquadUrl(Open_match_Activity.matchId);

            final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener() {
                @Override
                public void onResponse(Object result) {
                    JSONObject response = (JSONObject) result;
                    JSONArray arr;
                    try {
                        // Both arrays are read before either section is changed. A missing
                        // squad_bench therefore leaves the playing section unchanged as well.
                        arr = response.getJSONObject("team1").getJSONArray("squad");
                        JSONArray arr2 = response.getJSONObject("team1").getJSONArray("squad_bench");
                        if (arr.length() == 0) {
                            playingTitle.setVisibility(View.GONE);
                            playingList.setVisibility(View.GONE);
                        } else {
                            playingTitle.setVisibility(View.VISIBLE);
                            playingList.setVisibility(View.VISIBLE);
                        }
                        if (arr2.length() == 0) {
                            benchTitle.setVisibility(View.GONE);
                            benchList.setVisibility(View.GONE);
                        } else {
                            benchTitle.setVisibility(View.VISIBLE);
                            benchList.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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
}
