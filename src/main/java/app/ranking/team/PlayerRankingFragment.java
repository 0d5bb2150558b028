/*
 * Shows cricket player rankings in three formats, Test, ODI and T20, one list at a time, with a
 * banner ad and three tab buttons. Every format is fetched as JSON from the same configured URL.
 * Each loader reads its own branch of the response into a list held by the fragment, then attaches
 * a fresh inner adapter that reads that list directly. The static selectedTab records the chosen
 * format, and a swipe refresh reloads whichever format it names. Tab taps, refreshes and callbacks
 * all run on the main thread, so views and lists are changed only there.
 */
package app.ranking.team;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsario.livescore.ApplicationClass;
import com.indianapptechlab.effect.R;

import app.cricket.core.ads.AdHelper;
import app.cricket.core.ranking.model.OdiPlayer;
import app.cricket.core.ranking.model.T20Player;
import app.cricket.core.ranking.model.TestPlayer;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one ranked player list at a time for three formats, Test, ODI and T20, each under its own
 * tab. All three come from the same endpoint.
 */
public class PlayerRankingFragment extends Fragment {

    /**
     * Tab buttons and their labels, one pair per format. Only the click handlers recolour them, so
     * the look of the selected tab is set on a tap, not on the first load.
     */
    public LinearLayout testTab, odiTab, t20Tab;
    public TextView testTabText, odiTabText, t20TabText;
    /**
     * One list per format. The matching loader fills it when a response arrives, and the matching
     * adapter reads it live through the fragment, so its size is the row count. A refresh clears
     * all three lists.
     */
    public List<OdiPlayer> odiPlayers = new ArrayList<>();
    public List<T20Player> t20Players = new ArrayList<>();
    public List<TestPlayer> testPlayers = new ArrayList<>();

    /**
     * One address serves all three formats. Which format is shown depends only on the key a loader
     * reads from the response, not on the request.
     */
    public String apiUrl;

    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    public SwipeRefreshLayout swipeRefresh;
    public TextView errorText;
    /**
     * Static, so one value is shared by every instance of this fragment. 0, 1 and 2 stand for
     * Test, ODI and T20. Only the refresh listener reads it, to pick which loader to run again.
     */
    public static int selectedTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false, so the returned view is the fragment's
        // root and the container stays untouched.
        View view = inflater.inflate(R.layout.fragment_t20_ranking_fragment, container, false);
        FrameLayout layout = view.findViewById(R.id.layout);
        // The banner is placed in the frame with id layout before anything else is set up.
        AdHelper.getInstance(getActivity()).loadBanner(layout);

        // Every configuration entry is read; only the ranking URL is used here
        ApplicationClass.configStrings.get(0);
        ApplicationClass.configStrings.get(1);
        ApplicationClass.configStrings.get(2);
        ApplicationClass.configStrings.get(3);
        ApplicationClass.configStrings.get(4);
        ApplicationClass.configStrings.get(5);
        ApplicationClass.configStrings.get(6);
        ApplicationClass.configStrings.get(7);
        ApplicationClass.configStrings.get(8);
        ApplicationClass.configStrings.get(9);
        ApplicationClass.configStrings.get(10);
        ApplicationClass.configStrings.get(11);
        ApplicationClass.configStrings.get(12);
        ApplicationClass.configStrings.get(13);
        ApplicationClass.configStrings.get(14);
        ApplicationClass.configStrings.get(15);
        ApplicationClass.configStrings.get(16);
        ApplicationClass.configStrings.get(17);
        ApplicationClass.configStrings.get(18);
        ApplicationClass.configStrings.get(19);
        ApplicationClass.configStrings.get(20);
        ApplicationClass.configStrings.get(21);
        ApplicationClass.configStrings.get(22);
        ApplicationClass.configStrings.get(23);
        ApplicationClass.configStrings.get(24);
        // Index 25 holds the ranking address. Reading index 31 below means configStrings must hold
        // at least 32 entries, or get throws before the view is returned.
        String rankingUrl = ApplicationClass.configStrings.get(25);
        ApplicationClass.configStrings.get(26);
        ApplicationClass.configStrings.get(27);
        ApplicationClass.configStrings.get(28);
        ApplicationClass.configStrings.get(29);
        ApplicationClass.configStrings.get(30);
        ApplicationClass.configStrings.get(31);
        // Concatenating with an empty string always yields a String. A null rankingUrl becomes the
        // text "null" here rather than a null field.
        apiUrl = "" + rankingUrl;

        // The Test, ODI and T20 tabs bind to the views with ids batsman, bowler and all_round, in
        // that order.
        testTab = view.findViewById(R.id.batsman);
        testTabText = view.findViewById(R.id.batsman_text);
        odiTab = view.findViewById(R.id.bowler);
        odiTabText = view.findViewById(R.id.bowler_text);
        t20Tab = view.findViewById(R.id.all_round);
        t20TabText = view.findViewById(R.id.all_round_text);

        recyclerView = view.findViewById(R.id.recycal_view);
        // A vertical, non-reversed list, so row 0, rank 1, is at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        progressBar = view.findViewById(R.id.progress_bar);
        errorText = view.findViewById(R.id.error_textview);

        // The spinner shows until the first response. Both the success and error paths of every
        // loader hide it again.
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);

        swipeRefresh = view.findViewById(R.id.swipe_container);
        // A pull-to-refresh shows its own indicator instead of the spinner. Every loader's
        // success, parse-failure and error path calls setRefreshing(false), which ends that
        // indicator.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                errorText.setVisibility(View.GONE);
                // The adapters read these lists live, so the current adapter is removed right
                // after the clear, before a layout pass can ask for positions that no longer
                // exist.
                testPlayers.clear();
                odiPlayers.clear();
                t20Players.clear();
                recyclerView.setAdapter(null);
                // Only 0, 1 and 2 start a load. Any other value leaves the lists empty and starts
                // no request, so nothing calls setRefreshing(false).
                if (selectedTab == 0) {
                    loadTestRanking();
                } else if (selectedTab == 1) {
                    loadOdiRanking();
                } else if (selectedTab == 2) {
                    loadT20Ranking();
                }
            }
        });

        // The first load is Test, which matches selectedTab's 0 and the Test tab.
        selectedTab = 0;
        loadTestRanking();

        // Each tap loads again, even when the tab is already selected.
        testTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two separate ad calls run before each load, one through ApplicationClass and one
                // through the AdHelper singleton.
                ApplicationClass.showAd(getActivity(), null);
                AdHelper.getInstance(getActivity()).showAd();
                // This tab loads Test and sets selectedTab to 0. The adapter is cleared so
                // the previous format's rows vanish while the spinner shows.
                loadTestRanking();
                // loadTestRanking only queues a request, and its response is delivered after this
                // handler returns. Setting the adapter to null here therefore cannot erase the new
                // list.
                selectedTab = 0;
                recyclerView.setAdapter(null);
                progressBar.setVisibility(View.VISIBLE);
                // The selected tab gets #f44336 with white text, and the other two get white with
                // black text. The same scheme is repeated in each tab handler.
                testTab.setBackgroundColor(Color.parseColor("#f44336"));
                testTabText.setTextColor(Color.parseColor("#ffffff"));
                odiTab.setBackgroundColor(Color.parseColor("#ffffff"));
                t20Tab.setBackgroundColor(Color.parseColor("#ffffff"));
                odiTabText.setTextColor(Color.parseColor("#000000"));
                t20TabText.setTextColor(Color.parseColor("#000000"));
            }
        });

        odiTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationClass.showAd(getActivity(), null);
                AdHelper.getInstance(getActivity()).showAd();
                // This tab loads ODI and sets selectedTab to 1.
                loadOdiRanking();
                selectedTab = 1;
                recyclerView.setAdapter(null);
                progressBar.setVisibility(View.VISIBLE);
                // Same colour scheme as the Test handler, here with ODI as the selected tab.
                odiTab.setBackgroundColor(Color.parseColor("#f44336"));
                odiTabText.setTextColor(Color.parseColor("#ffffff"));
                testTab.setBackgroundColor(Color.parseColor("#ffffff"));
                t20Tab.setBackgroundColor(Color.parseColor("#ffffff"));
                testTabText.setTextColor(Color.parseColor("#000000"));
                t20TabText.setTextColor(Color.parseColor("#000000"));
            }
        });

        t20Tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationClass.showAd(getActivity(), null);
                AdHelper.getInstance(getActivity()).showAd();
                // This tab loads T20 and sets selectedTab to 2.
                loadT20Ranking();
                selectedTab = 2;
                recyclerView.setAdapter(null);
                progressBar.setVisibility(View.VISIBLE);
                // Same colour scheme as the Test handler, here with T20 as the selected tab.
                t20Tab.setBackgroundColor(Color.parseColor("#f44336"));
                t20TabText.setTextColor(Color.parseColor("#ffffff"));
                testTab.setBackgroundColor(Color.parseColor("#ffffff"));
                testTabText.setTextColor(Color.parseColor("#000000"));
                odiTab.setBackgroundColor(Color.parseColor("#ffffff"));
                odiTabText.setTextColor(Color.parseColor("#000000"));
            }
        });

        return view;
    }

    /**
     * Queues a GET to apiUrl. The listener either rebuilds testPlayers and attaches a new
     * TestRankingAdapter, or shows the error text. Nothing is shown until a callback runs.
     */
    public void loadTestRanking() {
        try {
            JsonObjectRequest jsonRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    apiUrl,
                    null,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object Response) {
                            // The listener is a raw type, so the response arrives as Object.
                            // JsonObjectRequest delivers a JSONObject, so this cast holds.
                            JSONObject response = (JSONObject) Response;
                            try {
                                // The path is Player, then TEST, then bowling. If any of these
                                // keys is missing, JSONException jumps straight to the catch,
                                // before the clear below, so testPlayers keeps whatever it held.
                                JSONArray testRanking = response.getJSONObject("Player").getJSONObject("TEST").getJSONArray("bowling");
                                // Clearing only after the array is found means a reload replaces
                                // the list instead of appending to it.
                                testPlayers.clear();
                                // Each entry must carry id, name, country, rating and trend. If
                                // one is missing, getString throws, the loop stops, and the list keeps
                                // only the entries added before it.
                                for (int i = 0; i < testRanking.length(); i++) {
                                    JSONObject playerObject = testRanking.getJSONObject(i);
                                    TestPlayer testPlayer = new TestPlayer();
                                    String id = playerObject.getString("id");
                                    String name = playerObject.getString("name");
                                    String country = playerObject.getString("country");
                                    String rating = playerObject.getString("rating");
                                    testPlayer.id = id;
                                    testPlayer.name = name;
                                    testPlayer.country = country;
                                    // The trend picks the adapters' Flat, Down, Up or New icon.
                                    testPlayer.trend = playerObject.getString("trend");
                                    testPlayer.rating = rating;
                                    testPlayers.add(testPlayer);
                                }

                                // A new adapter is built on each load. It holds no copy and reads
                                // testPlayers through the fragment, so the rows reflect the list
                                // as it now stands.
                                recyclerView.setAdapter(null);
                                TestRankingAdapter adapter = new TestRankingAdapter();
                                recyclerView.setAdapter(adapter);

                                // Success hides both the spinner and any earlier error text, so a
                                // good refresh clears a previous failure.
                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.GONE);
                                swipeRefresh.setRefreshing(false);

                            } catch (JSONException e) {
                                // On a parse failure no new adapter is set; the spinner and the
                                // refresh indicator stop and the error text shows, as on a
                                // failed request.
                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(R.string.somthing_wrong);
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A request failure leaves testPlayers and the attached adapter as
                            // they were. It only shows the error text and stops both progress
                            // indicators.
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(R.string.somthing_wrong);
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }
                    }

            );
            // If building or queuing the request throws, the catch below swallows it and no
            // callback ever runs, so the spinner stays visible.
            ApplicationClass.getRequestQueue().add(jsonRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Works like loadTestRanking, but reads the ODI branch into odiPlayers and attaches an
     * OdiRankingAdapter.
     */
    public void loadOdiRanking() {
        try {
            JsonObjectRequest jsonRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    apiUrl,
                    null,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object Response) {
                            JSONObject response = (JSONObject) Response;
                            try {
                                // The path is Player, then ODI, then bowling. A missing key throws
                                // before odiPlayers is cleared.
                                JSONArray odiRanking = response.getJSONObject("Player").getJSONObject("ODI").getJSONArray("bowling");
                                // As with Test, an entry that lacks a field stops the loop, and
                                // the list keeps only the entries parsed before it.
                                odiPlayers.clear();
                                for (int i = 0; i < odiRanking.length(); i++) {
                                    JSONObject playerObject = odiRanking.getJSONObject(i);
                                    OdiPlayer odiPlayer = new OdiPlayer();
                                    String id = playerObject.getString("id");
                                    String name = playerObject.getString("name");
                                    String country = playerObject.getString("country");
                                    String rating = playerObject.getString("rating");
                                    odiPlayer.id = id;
                                    odiPlayer.name = name;
                                    odiPlayer.country = country;
                                    odiPlayer.trend = playerObject.getString("trend");
                                    odiPlayer.rating = rating;
                                    odiPlayers.add(odiPlayer);
                                }

                                // The fresh OdiRankingAdapter reads odiPlayers live, so it is
                                // attached only after the loop has filled the list.
                                recyclerView.setAdapter(null);
                                OdiRankingAdapter adapter = new OdiRankingAdapter();
                                recyclerView.setAdapter(adapter);

                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.GONE);
                                swipeRefresh.setRefreshing(false);

                            } catch (JSONException e) {
                                // An ODI parse failure is shown as a failed request is.
                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(R.string.somthing_wrong);
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Failure handling matches the Test loader: the list and adapter stay
                            // as they were, and only the indicators and the error text change.
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(R.string.somthing_wrong);
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }
                    }

            );
            ApplicationClass.getRequestQueue().add(jsonRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Works like loadTestRanking, but reads the T20 branch into t20Players and attaches a
     * T20RankingAdapter.
     */
    public void loadT20Ranking() {
        try {
            JsonObjectRequest jsonRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    apiUrl,
                    null,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object Response) {
                            JSONObject response = (JSONObject) Response;
                            try {
                                // The path is Player, then T20, then bowling. A missing key throws
                                // before t20Players is cleared.
                                JSONArray t20Ranking = response.getJSONObject("Player").getJSONObject("T20").getJSONArray("bowling");
                                // As with the other formats, an entry that lacks a field stops the
                                // loop, and earlier entries stay in the list.
                                t20Players.clear();
                                for (int i = 0; i < t20Ranking.length(); i++) {
                                    JSONObject playerObject = t20Ranking.getJSONObject(i);
                                    T20Player t20Player = new T20Player();
                                    String id = playerObject.getString("id");
                                    String name = playerObject.getString("name");
                                    String country = playerObject.getString("country");
                                    String rating = playerObject.getString("rating");
                                    t20Player.id = id;
                                    t20Player.name = name;
                                    t20Player.country = country;
                                    t20Player.trend = playerObject.getString("trend");
                                    t20Player.rating = rating;
                                    t20Players.add(t20Player);
                                }

                                // The fresh T20RankingAdapter reads t20Players live, so it is
                                // attached only after the loop has filled the list.
                                recyclerView.setAdapter(null);
                                T20RankingAdapter adapter = new T20RankingAdapter();
                                recyclerView.setAdapter(adapter);

                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.GONE);
                                swipeRefresh.setRefreshing(false);

                            } catch (JSONException e) {
                                // A T20 parse failure is shown as a failed request is.
                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(R.string.somthing_wrong);
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Failure handling matches the other loaders: only the indicators and
                            // the error text change.
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(R.string.somthing_wrong);
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }
                    }

            );
            // As in the other loaders, a throw while queuing is swallowed and no callback runs.
            ApplicationClass.getRequestQueue().add(jsonRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Binds t20Players rows. It has a single view type and reads the fragment's list directly, so
     * it must be replaced or removed whenever that list changes.
     */
    public class T20RankingAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // Rows are counted live from the fragment's list, so an empty response shows an empty
            // list, not the error text.
            return t20Players.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each of the three adapters inflates the same row layout, ranking_custom.
            View view = getLayoutInflater().inflate(R.layout.ranking_custom, parent, false);
            return new T20ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            T20ViewHolder viewHolder = (T20ViewHolder) holder;
            // The rank comes from the list position, not from the JSON. Position 0 shows "1.", and
            // position 9 shows "10.".
            viewHolder.rankText.setText((position + 1) + ".");
            viewHolder.nameText.setText(t20Players.get(position).name);
            viewHolder.countryText.setText(t20Players.get(position).country);
            viewHolder.pointsText.setText(t20Players.get(position).rating);
            // Every configuration entry is read; only the image URL template is used here
            ApplicationClass.configStrings.get(0);
            ApplicationClass.configStrings.get(1);
            // Index 2 holds the image address template.
            String url = ApplicationClass.configStrings.get(2);
            ApplicationClass.configStrings.get(3);
            ApplicationClass.configStrings.get(4);
            ApplicationClass.configStrings.get(5);
            ApplicationClass.configStrings.get(6);
            ApplicationClass.configStrings.get(7);
            ApplicationClass.configStrings.get(8);
            ApplicationClass.configStrings.get(9);
            ApplicationClass.configStrings.get(10);
            ApplicationClass.configStrings.get(11);
            ApplicationClass.configStrings.get(12);
            ApplicationClass.configStrings.get(13);
            ApplicationClass.configStrings.get(14);
            ApplicationClass.configStrings.get(15);
            ApplicationClass.configStrings.get(16);
            ApplicationClass.configStrings.get(17);
            ApplicationClass.configStrings.get(18);
            ApplicationClass.configStrings.get(19);
            ApplicationClass.configStrings.get(20);
            ApplicationClass.configStrings.get(21);
            ApplicationClass.configStrings.get(22);
            ApplicationClass.configStrings.get(23);
            ApplicationClass.configStrings.get(24);
            ApplicationClass.configStrings.get(25);
            ApplicationClass.configStrings.get(26);
            ApplicationClass.configStrings.get(27);
            ApplicationClass.configStrings.get(28);
            ApplicationClass.configStrings.get(29);
            ApplicationClass.configStrings.get(30);
            ApplicationClass.configStrings.get(31);
            // The player id is appended after a "*" separator. With an id of 253802, the address
            // loaded is the text at index 2 followed by "*253802".
            String imageUrl = url + "*" + t20Players.get(position).id;
            // Glide shows the placeholder drawable until the image loads, which also covers a
            // recycled row that still shows an earlier player's photo.
            Glide.with(getActivity()).load(imageUrl).placeholder(R.drawable.glide_placehoder).into(viewHolder.playerImage);
            // The comparison is exact and case-sensitive. "up" or an empty trend falls through to
            // the final else and gets the flat icon, like "Flat".
            if (t20Players.get(position).trend.equals("Flat")) {
                viewHolder.trendIcon.setImageResource(R.drawable.flate);
            } else if (t20Players.get(position).trend.equals("Down")) {
                viewHolder.trendIcon.setImageResource(R.drawable.down);
            } else if (t20Players.get(position).trend.equals("Up")) {
                viewHolder.trendIcon.setImageResource(R.drawable.up);
            } else if (t20Players.get(position).trend.equals("New")) {
                viewHolder.trendIcon.setImageResource(R.drawable.new_player);
            } else {
                viewHolder.trendIcon.setImageResource(R.drawable.flate);
            }

            // A new listener is built on every bind. It is given this adapter and the position as
            // bound at this moment.
            viewHolder.itemView.setOnClickListener(new T20ItemClickListener2(this, position));

        }

        /**
         * Caches the six child views of a ranking_custom row so binding does not look them up
         * again.
         */
        public class T20ViewHolder extends RecyclerView.ViewHolder {

            public TextView rankText, nameText, countryText, pointsText;
            public ImageView trendIcon, playerImage;

            public T20ViewHolder(@NonNull View itemView) {
                super(itemView);

                rankText = itemView.findViewById(R.id.rank);
                nameText = itemView.findViewById(R.id.name);
                countryText = itemView.findViewById(R.id.country_name);
                pointsText = itemView.findViewById(R.id.point);
                trendIcon = itemView.findViewById(R.id.trend);
                playerImage = itemView.findViewById(R.id.image);

            }
        }
    }

    /**
     * Binds odiPlayers rows the same way the T20 adapter binds its list, with one view type and
     * live reads of the fragment's list.
     */
    public class OdiRankingAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // Rows are counted live from odiPlayers, so an empty ODI branch gives an empty list.
            return odiPlayers.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.ranking_custom, parent, false);
            return new OdiViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            OdiViewHolder viewHolder = (OdiViewHolder) holder;
            // Position 0 shows "1.", so the rank follows the order of the JSON array.
            viewHolder.rankText.setText((position + 1) + ".");
            viewHolder.nameText.setText(odiPlayers.get(position).name);
            viewHolder.countryText.setText(odiPlayers.get(position).country);
            viewHolder.pointsText.setText(odiPlayers.get(position).rating);
            // Every configuration entry is read; only the image URL template is used here
            ApplicationClass.configStrings.get(0);
            ApplicationClass.configStrings.get(1);
            // The image template comes from index 2, as in the other adapters.
            String url = ApplicationClass.configStrings.get(2);
            ApplicationClass.configStrings.get(3);
            ApplicationClass.configStrings.get(4);
            ApplicationClass.configStrings.get(5);
            ApplicationClass.configStrings.get(6);
            ApplicationClass.configStrings.get(7);
            ApplicationClass.configStrings.get(8);
            ApplicationClass.configStrings.get(9);
            ApplicationClass.configStrings.get(10);
            ApplicationClass.configStrings.get(11);
            ApplicationClass.configStrings.get(12);
            ApplicationClass.configStrings.get(13);
            ApplicationClass.configStrings.get(14);
            ApplicationClass.configStrings.get(15);
            ApplicationClass.configStrings.get(16);
            ApplicationClass.configStrings.get(17);
            ApplicationClass.configStrings.get(18);
            ApplicationClass.configStrings.get(19);
            ApplicationClass.configStrings.get(20);
            ApplicationClass.configStrings.get(21);
            ApplicationClass.configStrings.get(22);
            ApplicationClass.configStrings.get(23);
            ApplicationClass.configStrings.get(24);
            ApplicationClass.configStrings.get(25);
            ApplicationClass.configStrings.get(26);
            ApplicationClass.configStrings.get(27);
            ApplicationClass.configStrings.get(28);
            ApplicationClass.configStrings.get(29);
            ApplicationClass.configStrings.get(30);
            ApplicationClass.configStrings.get(31);
            // An id of 253802 loads the index 2 text followed by "*253802".
            String imageUrl = url + "*" + odiPlayers.get(position).id;
            Glide.with(getActivity()).load(imageUrl).placeholder(R.drawable.glide_placehoder).into(viewHolder.playerImage);
            // Only the exact strings Flat, Down, Up and New choose an icon. Any other value shows
            // the flat icon.
            if (odiPlayers.get(position).trend.equals("Flat")) {
                viewHolder.trendIcon.setImageResource(R.drawable.flate);
            } else if (odiPlayers.get(position).trend.equals("Down")) {
                viewHolder.trendIcon.setImageResource(R.drawable.down);
            } else if (odiPlayers.get(position).trend.equals("Up")) {
                viewHolder.trendIcon.setImageResource(R.drawable.up);
            } else if (odiPlayers.get(position).trend.equals("New")) {
                viewHolder.trendIcon.setImageResource(R.drawable.new_player);
            } else {
                viewHolder.trendIcon.setImageResource(R.drawable.flate);
            }

            // Built with this adapter and the position as bound.
            viewHolder.itemView.setOnClickListener(new OdiItemClickListener2(this, position));

        }

        /**
         * Holds the same six ranking_custom views as the T20 holder.
         */
        public class OdiViewHolder extends RecyclerView.ViewHolder {

            public TextView rankText, nameText, countryText, pointsText;
            public ImageView trendIcon, playerImage;

            public OdiViewHolder(@NonNull View itemView) {
                super(itemView);

                rankText = itemView.findViewById(R.id.rank);
                nameText = itemView.findViewById(R.id.name);
                countryText = itemView.findViewById(R.id.country_name);
                pointsText = itemView.findViewById(R.id.point);
                trendIcon = itemView.findViewById(R.id.trend);
                playerImage = itemView.findViewById(R.id.image);

            }
        }
    }

    /**
     * Binds testPlayers rows. Unlike the other two adapters, it reports a second view type for one
     * position.
     */
    public class TestRankingAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {
            // Only position 4, the fifth row, gets type 1. Positions 0 to 3 and 5 onward get 0.
            // RecyclerView pools holders by type, so that row never reuses a type-0 holder.
            if (position > 0) {
                if (position == 4) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        @Override
        public int getItemCount() {
            // Rows are counted live from testPlayers.
            return testPlayers.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is ignored, so rows of type 0 and type 1 get the same layout and holder
            // class, and the cast in onBindViewHolder holds for both.
            View view = getLayoutInflater().inflate(R.layout.ranking_custom, parent, false);
            return new TestViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            TestViewHolder viewHolder = (TestViewHolder) holder;
            // Position 4, the type-1 row, binds exactly like the others and shows "5.".
            viewHolder.rankText.setText((position + 1) + ".");
            viewHolder.nameText.setText(testPlayers.get(position).name);
            viewHolder.countryText.setText(testPlayers.get(position).country);
            viewHolder.pointsText.setText(testPlayers.get(position).rating);
            // Every configuration entry is read; only the image URL template is used here
            ApplicationClass.configStrings.get(0);
            ApplicationClass.configStrings.get(1);
            // The image template comes from index 2, as in the other adapters.
            String url = ApplicationClass.configStrings.get(2);
            ApplicationClass.configStrings.get(3);
            ApplicationClass.configStrings.get(4);
            ApplicationClass.configStrings.get(5);
            ApplicationClass.configStrings.get(6);
            ApplicationClass.configStrings.get(7);
            ApplicationClass.configStrings.get(8);
            ApplicationClass.configStrings.get(9);
            ApplicationClass.configStrings.get(10);
            ApplicationClass.configStrings.get(11);
            ApplicationClass.configStrings.get(12);
            ApplicationClass.configStrings.get(13);
            ApplicationClass.configStrings.get(14);
            ApplicationClass.configStrings.get(15);
            ApplicationClass.configStrings.get(16);
            ApplicationClass.configStrings.get(17);
            ApplicationClass.configStrings.get(18);
            ApplicationClass.configStrings.get(19);
            ApplicationClass.configStrings.get(20);
            ApplicationClass.configStrings.get(21);
            ApplicationClass.configStrings.get(22);
            ApplicationClass.configStrings.get(23);
            ApplicationClass.configStrings.get(24);
            ApplicationClass.configStrings.get(25);
            ApplicationClass.configStrings.get(26);
            ApplicationClass.configStrings.get(27);
            ApplicationClass.configStrings.get(28);
            ApplicationClass.configStrings.get(29);
            ApplicationClass.configStrings.get(30);
            ApplicationClass.configStrings.get(31);
            // An id of 253802 loads the index 2 text followed by "*253802".
            String imageUrl = url + "*" + testPlayers.get(position).id;
            Glide.with(getActivity()).load(imageUrl).placeholder(R.drawable.glide_placehoder).into(viewHolder.playerImage);
            // Exact, case-sensitive matching. Unknown trends get the flat icon.
            if (testPlayers.get(position).trend.equals("Flat")) {
                viewHolder.trendIcon.setImageResource(R.drawable.flate);
            } else if (testPlayers.get(position).trend.equals("Down")) {
                viewHolder.trendIcon.setImageResource(R.drawable.down);
            } else if (testPlayers.get(position).trend.equals("Up")) {
                viewHolder.trendIcon.setImageResource(R.drawable.up);
            } else if (testPlayers.get(position).trend.equals("New")) {
                viewHolder.trendIcon.setImageResource(R.drawable.new_player);
            } else {
                viewHolder.trendIcon.setImageResource(R.drawable.flate);
            }

            // Built with this adapter and the position as bound.
            viewHolder.itemView.setOnClickListener(new TestItemClickListener2(this, position));

        }

        /**
         * Holds the same six ranking_custom views as the other holders, and is used for both view
         * types.
         */
        public class TestViewHolder extends RecyclerView.ViewHolder {

            public TextView rankText, nameText, countryText, pointsText;
            public ImageView trendIcon, playerImage;

            public TestViewHolder(@NonNull View itemView) {
                super(itemView);

                rankText = itemView.findViewById(R.id.rank);
                nameText = itemView.findViewById(R.id.name);
                countryText = itemView.findViewById(R.id.country_name);
                pointsText = itemView.findViewById(R.id.point);
                trendIcon = itemView.findViewById(R.id.trend);
                playerImage = itemView.findViewById(R.id.image);

            }
        }

    }

}
