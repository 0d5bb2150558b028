/*
 * Fetches player ranking lists for three formats from one configured endpoint and shows the
 * selected format's list in a single RecyclerView. Each load method queues a Volley GET on the URL
 * taken from config entry 25 and reads one JSON array from the response. It then refills the
 * matching shared list and installs a fresh adapter, whose rows read that list as they bind. The
 * static selectedTab records the active tab, so pull-to-refresh reloads the same format.
 * onCreateView must run before any loader, because it assigns url and every view the callbacks
 * touch; it starts on the Test tab.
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
import com.indianapptechlab.effect.R;

import app.cricket.core.ads.AdHelper;
import app.cricket.core.ranking.model.OdiPlayer;
import app.cricket.core.ranking.model.T20Player;
import app.cricket.core.ranking.model.TestPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the three result lists and the view references as fields, so the request callbacks, the
 * refresh listener, the tab listeners and the inner adapters all work on the same state.
 */
public class TestRankingFragment extends Fragment {

    /**
     * One list per format. Each is written only by its loader and by the refresh listener, and its
     * adapter reads it live, so an adapter shows whatever the list holds when a row binds.
     */
    public List<TestPlayer> testPlayers = new ArrayList<>();
    public List<OdiPlayer> odiPlayers = new ArrayList<>();
    public List<T20Player> t20Players = new ArrayList<>();
    /**
     * These view fields are assigned in onCreateView, and the loaders and their callbacks use
     * them, so they rely on that method having run first.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public TextView errorText;
    public TextView testTabText, odiTabText, t20TabText;
    public LinearLayout testTab, odiTab, t20Tab;
    public ProgressBar progressBar;
    /**
     * Static, so one value is shared by every instance of this fragment and outlives any single
     * view. 0 is Test, 1 is ODI and 2 is T20; onRefresh reads it to pick the loader.
     */
    public static int selectedTab;
    /**
     * Endpoint shared by all three loaders, which differ only in the JSON key they read from the
     * same response.
     */
    public String url;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * setup happens in onCreateView.
     */
    public TestRankingFragment() {
    }

    /**
     * Queues one request and returns at once; the list refill, the adapter swap and the hiding of
     * the spinner and refresh indicator all happen later in the callbacks. An exception thrown
     * while building or queueing the request is caught and dropped, so the views keep their
     * current state.
     */
    public void loadOdiRanking()
    {
        try {
            // GET with a null body; Volley parses the response body as a JSON object before the
            // listener sees it.
            JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                // Walks Player, then ODI, then the allrounder array. If any of
                                // these keys is missing or holds another type, getJSONObject or
                                // getJSONArray throws JSONException and control jumps to the catch
                                // below with odiPlayers untouched.
                                JSONArray jsonArray=jsonObject.getJSONObject("Player").getJSONObject("ODI").getJSONArray("allrounder");
                                // Cleared before filling, so a reload replaces the old rows
                                // instead of appending to them; duplicate entries in the response
                                // are kept as separate rows.
                                odiPlayers.clear();
                                for(int i=0;i<jsonArray.length();i++)
                                {
                                    JSONObject oneRanking=jsonArray.getJSONObject(i);
                                    OdiPlayer odiPlayer=new OdiPlayer();
                                    // getString turns a number into its text form, so a numeric
                                    // rating still arrives as a String, but a missing key throws.
                                    // One bad row therefore stops the loop, leaving the rows read
                                    // so far in odiPlayers without a new adapter being set.
                                    odiPlayer.id=oneRanking.getString("id");
                                    odiPlayer.name=oneRanking.getString("name");
                                    odiPlayer.country=oneRanking.getString("country");
                                    // The trend picks the row's trend icon in the adapter.
                                    odiPlayer.trend=oneRanking.getString("trend");
                                    odiPlayer.rating=oneRanking.getString("rating");

                                    odiPlayers.add(odiPlayer);
                                }
                                // Detaching first drops every bound row and cached holder; the new
                                // adapter then binds rows from odiPlayers as it now stands. An
                                // empty array gives an empty list with no error text.
                                recyclerView.setAdapter(null);
                                recyclerView.setAdapter(new OdiRankingAdapter());
                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.GONE);
                                // Success stops both the spinner and the pull-to-refresh
                                // indicator, whichever one this load was started from.
                                swipeRefreshLayout.setRefreshing(false);
                            } catch (JSONException e) {
                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(R.string.somthing_wrong);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network or HTTP failure the views end in the same state as
                            // after a parse failure, and odiPlayers is left unchanged.
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(R.string.somthing_wrong);
                            swipeRefreshLayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
            // Volley delivers both callbacks on the main thread, so they may touch views directly
            // and cannot run before the calling UI handler returns.
            ApplicationClass.getInstance().addToRequestQueue(jsonObjectRequest1);
        }
        catch (Exception e){}
    }
    /**
     * Same flow as loadOdiRanking, but it fills t20Players and installs a T20RankingAdapter; only
     * the JSON key differs.
     */
    public void loadT20Ranking()
    {
        try {
            JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                // The T20 key; the rest of the path and the fields read from each
                                // row match the ODI parse.
                                JSONArray jsonArray=jsonObject.getJSONObject("Player").getJSONObject("T20").getJSONArray("allrounder");
                                t20Players.clear();
                                for(int i=0;i<jsonArray.length();i++)
                                {
                                    JSONObject oneRanking=jsonArray.getJSONObject(i);
                                    T20Player t20Player=new T20Player();
                                    t20Player.id=oneRanking.getString("id");
                                    t20Player.name=oneRanking.getString("name");
                                    t20Player.country=oneRanking.getString("country");
                                    t20Player.trend=oneRanking.getString("trend");
                                    t20Player.rating=oneRanking.getString("rating");

                                    t20Players.add(t20Player);
                                }
                                recyclerView.setAdapter(null);
                                // T20RankingAdapter also gives the fifth row its own view type,
                                // which is the only difference among the three adapters.
                                recyclerView.setAdapter(new T20RankingAdapter());
                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);
                            } catch (JSONException e) {
                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(R.string.somthing_wrong);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(R.string.somthing_wrong);
                            swipeRefreshLayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
            ApplicationClass.getInstance().addToRequestQueue(jsonObjectRequest1);
        }
        catch (Exception e){}
    }
    /**
     * Same flow again for the Test list. onCreateView calls this first, so it is the load that
     * ends the initial spinner.
     */
    public void loadTestRanking()
    {
        try {
            JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                // The key here is upper-case TEST, while the other two loaders use
                                // ODI and T20; JSON keys are case-sensitive.
                                JSONArray jsonArray=jsonObject.getJSONObject("Player").getJSONObject("TEST").getJSONArray("allrounder");
                                testPlayers.clear();
                                for(int i=0;i<jsonArray.length();i++)
                                {
                                    JSONObject oneRanking=jsonArray.getJSONObject(i);
                                    TestPlayer testPlayer=new TestPlayer();
                                    testPlayer.id=oneRanking.getString("id");
                                    testPlayer.name=oneRanking.getString("name");
                                    testPlayer.country=oneRanking.getString("country");
                                    testPlayer.trend=oneRanking.getString("trend");
                                    testPlayer.rating=oneRanking.getString("rating");

                                    testPlayers.add(testPlayer);
                                }
                                recyclerView.setAdapter(null);
                                // Swapping adapters after the refill means rows bind against the
                                // complete list, not against one still being filled.
                                recyclerView.setAdapter(new TestRankingAdapter());
                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);
                            } catch (JSONException e) {
                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(R.string.somthing_wrong);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(R.string.somthing_wrong);
                            swipeRefreshLayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
            ApplicationClass.getInstance().addToRequestQueue(jsonObjectRequest1);
        }
        catch (Exception e){}
    }

    /**
     * Builds the view, reads the endpoint, wires the tabs and refresh, and starts the first Test
     * load before returning the view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.test_ranking_fragment, container, false);
        FrameLayout frameLayout = view.findViewById(R.id.layout);

        // The banner goes into the layout's FrameLayout before any ranking data loads.
        AdHelper.getInstance(getActivity()).showBanner(frameLayout);

        // Config entries are read by fixed position, so each meaning here depends only on the
        // order of values in ApplicationClass.configValues.
        String budgetAdvanceMatch = ApplicationClass.configValues.get(0);
        String creditMatch = ApplicationClass.configValues.get(1);
        String fireBaseImageUrl = ApplicationClass.configValues.get(2);
        String importantUpdate = ApplicationClass.configValues.get(3);
        String redirectToGooglePlay = ApplicationClass.configValues.get(4);
        String appUrl = ApplicationClass.configValues.get(5);
        String updateLive = ApplicationClass.configValues.get(6);
        String updateUpcoming = ApplicationClass.configValues.get(7);
        String updateSeries = ApplicationClass.configValues.get(8);
        String updatePlayerRatingTest = ApplicationClass.configValues.get(9);
        String playingXI = ApplicationClass.configValues.get(10);
        String updateAppId = ApplicationClass.configValues.get(11);
        String updatePlayerBio = ApplicationClass.configValues.get(12);
        String previosScore = ApplicationClass.configValues.get(13);
        String commentary = ApplicationClass.configValues.get(14);
        String pointTable = ApplicationClass.configValues.get(15);
        String lastestNews = ApplicationClass.configValues.get(16);
        String previousWinner = ApplicationClass.configValues.get(17);
        String bannerAd = ApplicationClass.configValues.get(18);
        String interstialAd = ApplicationClass.configValues.get(19);
        String recentScorecard = ApplicationClass.configValues.get(20);
        String archives = ApplicationClass.configValues.get(21);
        String rankingTest = ApplicationClass.configValues.get(22);
        String rankingOdi = ApplicationClass.configValues.get(23);
        String rankingT20 = ApplicationClass.configValues.get(24);
        String updateRanking = ApplicationClass.configValues.get(25);
        String updateSquad = ApplicationClass.configValues.get(26);
        String updateMatchSquad = ApplicationClass.configValues.get(27);
        String matchPlayerRanking = ApplicationClass.configValues.get(28);
        String playerSummaryUrl = ApplicationClass.configValues.get(29);
        String playerSquadUrl = ApplicationClass.configValues.get(30);
        String redirectToGooglePlayWall = ApplicationClass.configValues.get(31);


        // Concatenating with an empty string turns a null entry 25 into the text "null", so url
        // itself is never null after this line.
        url=""+updateRanking;

        // The tab views keep the layout ids batsman, bowler and all_round but are used as the
        // Test, ODI and T20 tabs.
        testTab = view.findViewById(R.id.batsman);
        testTabText = view.findViewById(R.id.batsman_text);
        odiTab = view.findViewById(R.id.bowler);
        odiTabText = view.findViewById(R.id.bowler_text);
        t20Tab = view.findViewById(R.id.all_round);
        t20TabText = view.findViewById(R.id.all_round_text);

        recyclerView = view.findViewById(R.id.recycal_view);
        // Vertical, non-reversed layout, so row 0 (the first array entry) is drawn at the top.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        progressBar = view.findViewById(R.id.progress_bar);
        errorText = view.findViewById(R.id.error_textview);
        // The spinner starts visible for the initial Test load below, and whichever callback of
        // that load runs hides it.
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);

        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        // Pull-to-refresh reloads only the format stored in selectedTab.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                errorText.setVisibility(View.GONE);
                // All three lists are emptied, not just the active one; each tab tap reloads its
                // own list, so nothing needed is lost.
                testPlayers.clear();
                odiPlayers.clear();
                t20Players.clear();
                // Detaching the adapter stops rows from binding against the now-empty list while
                // the request is in flight.
                recyclerView.setAdapter(null);

                // After any tab tap selectedTab is 0, 1 or 2. Any other value would start no
                // request, and the refresh indicator would keep spinning.
                if (selectedTab==0)
                    loadTestRanking();
                else if (selectedTab==1)
                    loadOdiRanking();
                else if (selectedTab==2)
                    loadT20Ranking();
            }
        });

        // The first load is always Test, so selectedTab is set back to Test, whatever an earlier
        // instance left in it.
        selectedTab = 0;
        loadTestRanking();

        // The Test tab loads Test rankings and sets selectedTab to 0. The ODI tab maps to ODI (1)
        // and the T20 tab to T20 (2).
        testTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both ad calls run on every tab tap, before the ranking request is queued.
                ApplicationClass.showAd(getActivity(),null);
                AdHelper.getInstance(getActivity()).showInterstitial();

                // The request is queued before the adapter is cleared and the spinner shown. This
                // order works because the response callback runs on the main thread after this
                // handler returns, so the spinner is always shown before it is hidden.
                loadTestRanking();
                selectedTab=0;
                recyclerView.setAdapter(null);
                progressBar.setVisibility(View.VISIBLE);
                // Selected tab: red background (#f44336) with white text; the other two tabs get
                // white backgrounds and black text.
                testTab.setBackgroundColor(Color.parseColor("#f44336"));
                testTabText.setTextColor(Color.parseColor("#ffffff"));
                odiTab.setBackgroundColor(Color.parseColor("#ffffff"));
                t20Tab.setBackgroundColor(Color.parseColor("#ffffff"));
                odiTabText.setTextColor(Color.parseColor("#000000"));
                t20TabText.setTextColor(Color.parseColor("#000000"));
            }
        });
        // Mirror of the Test tab handler for ODI: it sets selectedTab to 1 and highlights only the
        // ODI tab.
        odiTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ApplicationClass.showAd(getActivity(),null);
                AdHelper.getInstance(getActivity()).showInterstitial();

                loadOdiRanking();
                selectedTab=1;
                recyclerView.setAdapter(null);
                progressBar.setVisibility(View.VISIBLE);
                odiTab.setBackgroundColor(Color.parseColor("#f44336"));
                odiTabText.setTextColor(Color.parseColor("#ffffff"));
                testTab.setBackgroundColor(Color.parseColor("#ffffff"));
                t20Tab.setBackgroundColor(Color.parseColor("#ffffff"));
                testTabText.setTextColor(Color.parseColor("#000000"));
                t20TabText.setTextColor(Color.parseColor("#000000"));
            }
        });
        // Mirror for T20: it sets selectedTab to 2, with the same highlight and reset steps
        // written in another order.
        t20Tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ApplicationClass.showAd(getActivity(),null);
                AdHelper.getInstance(getActivity()).showInterstitial();

                loadT20Ranking();
                selectedTab=2;
                recyclerView.setAdapter(null);
                progressBar.setVisibility(View.VISIBLE);
                t20Tab.setBackgroundColor(Color.parseColor("#f44336"));
                t20TabText.setTextColor(Color.parseColor("#ffffff"));
                testTab.setBackgroundColor(Color.parseColor("#ffffff"));
                testTabText.setTextColor(Color.parseColor("#000000"));
                odiTab.setBackgroundColor(Color.parseColor("#ffffff"));
                odiTabText.setTextColor(Color.parseColor("#000000"));
            }
        });

        // The first Test request may still be pending here; its callback fills the list once the
        // response arrives.
        return view;
    }
    /**
     * Inner, non-static adapter that reads testPlayers from the enclosing fragment on each call,
     * so it keeps no copy and shows the list as it is when rows bind.
     */
    public class TestRankingAdapter extends RecyclerView.Adapter<TestRankingAdapter.TestViewHolder>
    {
        @NonNull
        @Override
        public TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating against parent with attach false gives the row correct layout params
            // without adding it; RecyclerView attaches the row itself.
            View view=getLayoutInflater().inflate(R.layout.ranking_custom,parent,false);
            TestViewHolder testViewHolder=new TestViewHolder(view);
            return testViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull TestViewHolder holder, int position) {
            // The rank comes from the position, not from the data: position 0 shows "1." and
            // position 9 shows "10.", so the displayed order is the response's array order.
            holder.rankText.setText((position+1)+".");

            holder.nameText.setText(testPlayers.get(position).name);
            holder.countryText.setText(testPlayers.get(position).country);
            holder.pointText.setText(testPlayers.get(position).rating);

            String budgetAdvanceMatch = ApplicationClass.configValues.get(0);
            String creditMatch = ApplicationClass.configValues.get(1);
            String fireBaseImageUrl = ApplicationClass.configValues.get(2);
            String importantUpdate = ApplicationClass.configValues.get(3);
            String redirectToGooglePlay = ApplicationClass.configValues.get(4);
            String appUrl = ApplicationClass.configValues.get(5);
            String updateLive = ApplicationClass.configValues.get(6);
            String updateUpcoming = ApplicationClass.configValues.get(7);
            String updateSeries = ApplicationClass.configValues.get(8);
            String updatePlayerRatingTest = ApplicationClass.configValues.get(9);
            String playingXI = ApplicationClass.configValues.get(10);
            String updateAppId = ApplicationClass.configValues.get(11);
            String updatePlayerBio = ApplicationClass.configValues.get(12);
            String previosScore = ApplicationClass.configValues.get(13);
            String commentary = ApplicationClass.configValues.get(14);
            String pointTable = ApplicationClass.configValues.get(15);
            String lastestNews = ApplicationClass.configValues.get(16);
            String previousWinner = ApplicationClass.configValues.get(17);
            String bannerAd = ApplicationClass.configValues.get(18);
            String interstialAd = ApplicationClass.configValues.get(19);
            String recentScorecard = ApplicationClass.configValues.get(20);
            String archives = ApplicationClass.configValues.get(21);
            String rankingTest = ApplicationClass.configValues.get(22);
            String rankingOdi = ApplicationClass.configValues.get(23);
            String rankingT20 = ApplicationClass.configValues.get(24);
            String updateRanking = ApplicationClass.configValues.get(25);
            String updateSquad = ApplicationClass.configValues.get(26);
            String updateMatchSquad = ApplicationClass.configValues.get(27);
            String matchPlayerRanking = ApplicationClass.configValues.get(28);
            String playerSummaryUrl = ApplicationClass.configValues.get(29);
            String playerSquadUrl = ApplicationClass.configValues.get(30);
            String redirectToGooglePlayWall = ApplicationClass.configValues.get(31);

            // The image address is entry 2, then a literal "*", then the player id; with a prefix
            // P and id 42 this yields P*42.
            String imageUrl = fireBaseImageUrl + "*" + testPlayers.get(position).id;


            // Glide is tied to the host activity and shows the placeholder drawable while loading.
            // A new load into a recycled ImageView replaces the earlier request on it, so a reused
            // row does not keep the previous player's picture.
            Glide.with(getActivity()).load(imageUrl).placeholder(R.drawable.glide_placehoder).into(holder.playerImage);

            // Matching is exact and case-sensitive. "Up" maps to the up icon, but "up" or any
            // unknown value falls to the final else and shows the flat icon, as "Flat" does. trend
            // is never null here, because getString throws instead of returning null.
            if(testPlayers.get(position).trend.equals("Flat"))
                holder.trendImage.setImageResource(R.drawable.flate);
            else if(testPlayers.get(position).trend.equals("Down"))
                holder.trendImage.setImageResource(R.drawable.down);
            else if(testPlayers.get(position).trend.equals("Up"))
                holder.trendImage.setImageResource(R.drawable.up);
            else if(testPlayers.get(position).trend.equals("New"))
                holder.trendImage.setImageResource(R.drawable.new_player);
            else
                holder.trendImage.setImageResource(R.drawable.flate);

            // The listener receives this adapter and the position fixed at bind time; what a tap
            // does is decided inside TestItemClickListener.
            holder.itemView.setOnClickListener(new TestItemClickListener(this,position));
        }

        /**
         * Read live from the shared list, so the count always matches the list that
         * onBindViewHolder indexes into.
         */
        @Override
        public int getItemCount() {
            return testPlayers.size();
        }
        /**
         * Holds the six row views so a rebind does not search the row layout again.
         */
        public class TestViewHolder extends RecyclerView.ViewHolder
        {
            public TextView rankText,nameText,countryText,pointText;
            public ImageView trendImage,playerImage;


            /**
             * All three holders look up the same ids, because all three adapters inflate
             * ranking_custom.
             */
            public TestViewHolder(@NonNull View itemView) {
                super(itemView);
                rankText=(TextView) itemView.findViewById(R.id.rank);
                nameText=(TextView) itemView.findViewById(R.id.name);
                countryText=(TextView) itemView.findViewById(R.id.country_name);
                pointText=(TextView) itemView.findViewById(R.id.point);
                trendImage=(ImageView) itemView.findViewById(R.id.trend);
                playerImage=itemView.findViewById(R.id.image);
            }
        }
    }

    /**
     * Same row binding as TestRankingAdapter, reading odiPlayers instead.
     */
    public class OdiRankingAdapter extends RecyclerView.Adapter<OdiRankingAdapter.OdiViewHolder>
    {
        @NonNull
        @Override
        public OdiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view=getLayoutInflater().inflate(R.layout.ranking_custom,parent,false);
            OdiViewHolder odiViewHolder=new OdiViewHolder(view);
            return odiViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull OdiViewHolder holder, int position) {
            // Same rank rule as the Test adapter: position 2 shows "3.".
            holder.rankText.setText((position+1)+".");
            holder.nameText.setText(odiPlayers.get(position).name);
            holder.countryText.setText(odiPlayers.get(position).country);
            holder.pointText.setText(odiPlayers.get(position).rating);

            String budgetAdvanceMatch = ApplicationClass.configValues.get(0);
            String creditMatch = ApplicationClass.configValues.get(1);
            String fireBaseImageUrl = ApplicationClass.configValues.get(2);
            String importantUpdate = ApplicationClass.configValues.get(3);
            String redirectToGooglePlay = ApplicationClass.configValues.get(4);
            String appUrl = ApplicationClass.configValues.get(5);
            String updateLive = ApplicationClass.configValues.get(6);
            String updateUpcoming = ApplicationClass.configValues.get(7);
            String updateSeries = ApplicationClass.configValues.get(8);
            String updatePlayerRatingTest = ApplicationClass.configValues.get(9);
            String playingXI = ApplicationClass.configValues.get(10);
            String updateAppId = ApplicationClass.configValues.get(11);
            String updatePlayerBio = ApplicationClass.configValues.get(12);
            String previosScore = ApplicationClass.configValues.get(13);
            String commentary = ApplicationClass.configValues.get(14);
            String pointTable = ApplicationClass.configValues.get(15);
            String lastestNews = ApplicationClass.configValues.get(16);
            String previousWinner = ApplicationClass.configValues.get(17);
            String bannerAd = ApplicationClass.configValues.get(18);
            String interstialAd = ApplicationClass.configValues.get(19);
            String recentScorecard = ApplicationClass.configValues.get(20);
            String archives = ApplicationClass.configValues.get(21);
            String rankingTest = ApplicationClass.configValues.get(22);
            String rankingOdi = ApplicationClass.configValues.get(23);
            String rankingT20 = ApplicationClass.configValues.get(24);
            String updateRanking = ApplicationClass.configValues.get(25);
            String updateSquad = ApplicationClass.configValues.get(26);
            String updateMatchSquad = ApplicationClass.configValues.get(27);
            String matchPlayerRanking = ApplicationClass.configValues.get(28);
            String playerSummaryUrl = ApplicationClass.configValues.get(29);
            String playerSquadUrl = ApplicationClass.configValues.get(30);
            String redirectToGooglePlayWall = ApplicationClass.configValues.get(31);

            // Same address rule as the Test adapter, using the ODI player's id.
            String imageUrl = fireBaseImageUrl + "*" + odiPlayers.get(position).id;


            Glide.with(getActivity()).load(imageUrl).placeholder(R.drawable.glide_placehoder).into(holder.playerImage);

            // Same exact-match trend mapping, with the flat icon as the fallback for unknown
            // values.
            if(odiPlayers.get(position).trend.equals("Flat"))
                holder.trendImage.setImageResource(R.drawable.flate);
            else if(odiPlayers.get(position).trend.equals("Down"))
                holder.trendImage.setImageResource(R.drawable.down);
            else if(odiPlayers.get(position).trend.equals("Up"))
                holder.trendImage.setImageResource(R.drawable.up);
            else if(odiPlayers.get(position).trend.equals("New"))
                holder.trendImage.setImageResource(R.drawable.new_player);
            else
                holder.trendImage.setImageResource(R.drawable.flate);

            // The position is captured at bind time, as in the Test adapter.
            holder.itemView.setOnClickListener(new OdiItemClickListener(this,position));
        }

        /**
         * Live size of odiPlayers, which the ODI loader and the refresh listener both change.
         */
        @Override
        public int getItemCount() {
            return odiPlayers.size();
        }

        /**
         * Same six-view holder as the Test adapter, bound to the same ranking_custom ids.
         */
        public class OdiViewHolder extends RecyclerView.ViewHolder
        {
            public TextView rankText,nameText,countryText,pointText;
            public ImageView trendImage,playerImage;


            public OdiViewHolder(@NonNull View itemView) {
                super(itemView);
                rankText=(TextView) itemView.findViewById(R.id.rank);
                nameText=(TextView) itemView.findViewById(R.id.name);
                countryText=(TextView) itemView.findViewById(R.id.country_name);
                pointText=(TextView) itemView.findViewById(R.id.point);
                trendImage=(ImageView) itemView.findViewById(R.id.trend);
                playerImage=itemView.findViewById(R.id.image);
            }
        }
    }

    /**
     * Binds rows from t20Players like the other two adapters, but reports a second view type for
     * one row.
     */
    public class T20RankingAdapter extends RecyclerView.Adapter<T20RankingAdapter.T20ViewHolder>
    {
        @NonNull
        @Override
        public T20ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is not used, so both view types inflate the same row layout; RecyclerView
            // still keeps their holders in separate recycle pools.
            View view=getLayoutInflater().inflate(R.layout.ranking_custom,parent,false);
            T20ViewHolder t20ViewHolder=new T20ViewHolder(view);
            return t20ViewHolder;
        }

        // the fifth row gets its own view type
        @Override
        public int getItemViewType(int position) {
            // Only position 4 returns 1. Position 0 fails the outer test, positions 1 to 3 and 5
            // onward fail the inner one, and all of these return 0.
            if(position > 0)
            {
                if(position == 4)
                    return 1;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull T20ViewHolder holder, int position) {
            // Rank text is again position plus one, whatever the view type.
            holder.rankText.setText((position+1)+".");
            holder.nameText.setText(t20Players.get(position).name);
            holder.countryText.setText(t20Players.get(position).country);
            holder.pointText.setText(t20Players.get(position).rating);

            String budgetAdvanceMatch = ApplicationClass.configValues.get(0);
            String creditMatch = ApplicationClass.configValues.get(1);
            String fireBaseImageUrl = ApplicationClass.configValues.get(2);
            String importantUpdate = ApplicationClass.configValues.get(3);
            String redirectToGooglePlay = ApplicationClass.configValues.get(4);
            String appUrl = ApplicationClass.configValues.get(5);
            String updateLive = ApplicationClass.configValues.get(6);
            String updateUpcoming = ApplicationClass.configValues.get(7);
            String updateSeries = ApplicationClass.configValues.get(8);
            String updatePlayerRatingTest = ApplicationClass.configValues.get(9);
            String playingXI = ApplicationClass.configValues.get(10);
            String updateAppId = ApplicationClass.configValues.get(11);
            String updatePlayerBio = ApplicationClass.configValues.get(12);
            String previosScore = ApplicationClass.configValues.get(13);
            String commentary = ApplicationClass.configValues.get(14);
            String pointTable = ApplicationClass.configValues.get(15);
            String lastestNews = ApplicationClass.configValues.get(16);
            String previousWinner = ApplicationClass.configValues.get(17);
            String bannerAd = ApplicationClass.configValues.get(18);
            String interstialAd = ApplicationClass.configValues.get(19);
            String recentScorecard = ApplicationClass.configValues.get(20);
            String archives = ApplicationClass.configValues.get(21);
            String rankingTest = ApplicationClass.configValues.get(22);
            String rankingOdi = ApplicationClass.configValues.get(23);
            String rankingT20 = ApplicationClass.configValues.get(24);
            String updateRanking = ApplicationClass.configValues.get(25);
            String updateSquad = ApplicationClass.configValues.get(26);
            String updateMatchSquad = ApplicationClass.configValues.get(27);
            String matchPlayerRanking = ApplicationClass.configValues.get(28);
            String playerSummaryUrl = ApplicationClass.configValues.get(29);
            String playerSquadUrl = ApplicationClass.configValues.get(30);
            String redirectToGooglePlayWall = ApplicationClass.configValues.get(31);

            // Same address rule, using the T20 player's id.
            String imageUrl = fireBaseImageUrl + "*" + t20Players.get(position).id;


            Glide.with(getActivity()).load(imageUrl).placeholder(R.drawable.glide_placehoder).into(holder.playerImage);

            // Same exact-match trend mapping, with the flat icon as the fallback.
            if(t20Players.get(position).trend.equals("Flat"))
                holder.trendImage.setImageResource(R.drawable.flate);
            else if(t20Players.get(position).trend.equals("Down"))
                holder.trendImage.setImageResource(R.drawable.down);
            else if(t20Players.get(position).trend.equals("Up"))
                holder.trendImage.setImageResource(R.drawable.up);
            else if(t20Players.get(position).trend.equals("New"))
                holder.trendImage.setImageResource(R.drawable.new_player);
            else
                holder.trendImage.setImageResource(R.drawable.flate);

            // The position is captured at bind time, as in the other adapters.
            holder.itemView.setOnClickListener(new T20ItemClickListener(this,position));
        }

        /**
         * Live size of t20Players. With fewer than five rows, view type 1 never occurs.
         */
        @Override
        public int getItemCount() {
            return t20Players.size();
        }

        /**
         * Rows of type 0 and type 1 both use this holder, since the layout is the same.
         */
        public class T20ViewHolder extends RecyclerView.ViewHolder
        {
            public TextView rankText,nameText,countryText,pointText;
            public ImageView trendImage,playerImage;

            public T20ViewHolder(@NonNull View itemView) {
                super(itemView);
                rankText=(TextView) itemView.findViewById(R.id.rank);
                nameText=(TextView) itemView.findViewById(R.id.name);
                countryText=(TextView) itemView.findViewById(R.id.country_name);
                pointText=(TextView) itemView.findViewById(R.id.point);
                trendImage=(ImageView) itemView.findViewById(R.id.trend);
                playerImage=itemView.findViewById(R.id.image);
            }
        }
    }
}
