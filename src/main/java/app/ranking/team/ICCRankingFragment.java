/*
 * Fetches player rankings from one JSON endpoint and shows them in a single RecyclerView, with
 * three tab views that switch between the Test, ODI and T20 lists. A tab tap or a swipe-to-refresh
 * calls one of three load methods, and each reads the same URL, taken from config entry 25. Each
 * load picks out its own format's array, refills the matching player list and attaches a new
 * adapter that reads that list by position. The load methods, the refresh listener and the
 * adapters share the view fields, the three lists and the static selectedTab. The views and apiUrl
 * are assigned in onCreateView, so a load must not run before it.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsario.livescore.ApplicationClass;
import com.indianapptechlab.effect.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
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
 * Fragment that owns the ranking screen. Its three inner adapters are non-static, so they read the
 * fragment's player lists directly and do not hold copies of them.
 */
public class ICCRankingFragment extends Fragment {

    /**
     * Index of the active tab: 0 is Test, 1 is ODI, 2 is T20. It is static, so every instance
     * shares it and it outlives the view; onCreateView sets it back to 0, as the first load there
     * is always Test.
     */
    public static int selectedTab = 0;

    /**
     * Clickable containers for the Test, ODI and T20 tabs, in that order. onCreateView binds them
     * to the layout ids batsman, bowler and all_round. Each tap repaints all three so that only
     * one shows the highlight colour.
     */
    public LinearLayout testTab, odiTab, t20Tab;

    /**
     * Labels inside the three tab containers. Their text colour follows the highlight: white on
     * the selected tab, black on the other two.
     */
    public TextView testTabText, odiTabText, t20TabText;

    /**
     * The one list view that shows every format. The format on screen depends on which adapter is
     * attached, and the adapter is set to null while a new list loads.
     */
    public RecyclerView recyclerView;

    /**
     * Visible while a request is pending. It is hidden on success, on a parse failure and on a
     * network error.
     */
    public ProgressBar progressBar;

    /**
     * Rows for each format, filled only inside the matching load method's success callback and
     * read by the adapter of the same format through its position index. Each stays empty until
     * its first successful load.
     */
    public List<TestPlayer> testPlayers = new ArrayList<>();
    public List<OdiPlayer> odiPlayers = new ArrayList<>();
    public List<T20Player> t20Players = new ArrayList<>();

    /**
     * Shown only after a failed request or a response that cannot be parsed. It is hidden again
     * when a later load succeeds or a refresh starts.
     */
    public TextView errorText;

    /**
     * Wraps the list for pull-to-refresh. Every load outcome calls setRefreshing(false), so the
     * spinner stops whether the load succeeds or fails.
     */
    public SwipeRefreshLayout swipeContainer;

    /**
     * Endpoint shared by all three load methods. One response is expected to hold all three
     * formats, and each method reads a different key from it.
     */
    public String apiUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The last argument is false, so the inflated tree is not attached to the container. The
        // fragment returns it and the framework adds it to the container.
        View view = inflater.inflate(R.layout.test_iccranking_fragment, container, false);

        FrameLayout frameLayout = view.findViewById(R.id.layout);
        // Places a banner ad inside the frame with id layout before any ranking data is requested.
        AdHelper.getInstance(getActivity()).showBanner(frameLayout);

        // every config entry is read, only some are used
        ApplicationClass.configValues.get(0);
        ApplicationClass.configValues.get(1);
        ApplicationClass.configValues.get(2);
        ApplicationClass.configValues.get(3);
        ApplicationClass.configValues.get(4);
        ApplicationClass.configValues.get(5);
        ApplicationClass.configValues.get(6);
        ApplicationClass.configValues.get(7);
        ApplicationClass.configValues.get(8);
        ApplicationClass.configValues.get(9);
        ApplicationClass.configValues.get(10);
        ApplicationClass.configValues.get(11);
        ApplicationClass.configValues.get(12);
        ApplicationClass.configValues.get(13);
        ApplicationClass.configValues.get(14);
        ApplicationClass.configValues.get(15);
        ApplicationClass.configValues.get(16);
        ApplicationClass.configValues.get(17);
        ApplicationClass.configValues.get(18);
        ApplicationClass.configValues.get(19);
        ApplicationClass.configValues.get(20);
        ApplicationClass.configValues.get(21);
        ApplicationClass.configValues.get(22);
        ApplicationClass.configValues.get(23);
        ApplicationClass.configValues.get(24);
        ApplicationClass.configValues.get(25);
        ApplicationClass.configValues.get(26);
        ApplicationClass.configValues.get(27);
        ApplicationClass.configValues.get(28);
        ApplicationClass.configValues.get(29);
        ApplicationClass.configValues.get(30);
        ApplicationClass.configValues.get(31);

        // The empty-string concatenation makes a String from the entry whatever its type is. A
        // null entry becomes the text null and is not a null reference.
        apiUrl = ApplicationClass.configValues.get(25) + "";

        testTab = view.findViewById(R.id.batsman);
        testTabText = view.findViewById(R.id.batsman_text);

        odiTab = view.findViewById(R.id.bowler);
        odiTabText = view.findViewById(R.id.bowler_text);

        t20Tab = view.findViewById(R.id.all_round);
        t20TabText = view.findViewById(R.id.all_round_text);


        recyclerView = view.findViewById(R.id.recycal_view);


        progressBar = view.findViewById(R.id.progress_bar);

        errorText = view.findViewById(R.id.error_textview);


        // The first load starts below, so the progress bar is shown and any stale error text is
        // hidden before the request goes out.
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);

        swipeContainer = view.findViewById(R.id.swipe_container);

        // Pull-to-refresh reloads only the tab in selectedTab. Here the swipe indicator stands in
        // for the progress bar, which this listener leaves as it is.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                errorText.setVisibility(View.GONE);


                // All three lists are emptied and the adapter is detached together. With no
                // adapter attached, the list view cannot bind a position against a list that has
                // just been emptied.
                testPlayers.clear();
                odiPlayers.clear();
                t20Players.clear();
                recyclerView.setAdapter(null);


                if (selectedTab == 0)
                    loadTestRanking();
                else if (selectedTab == 1)
                    loadOdiRanking();
                else if (selectedTab == 2)
                    loadT20Ranking();
            }
        });


        // A vertical, non-reversed linear layout. The RecyclerView lays out no rows until a layout
        // manager is set, so this must happen before the first adapter arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        // The first load is always Test, which matches the static tab index being set back here.
        // The Test tab highlight itself comes from the layout, because no colour is set on this
        // path.
        selectedTab = 0;
        loadTestRanking();


        // Shows ads, then starts the Test load, records the tab and repaints the three tabs.
        // Volley delivers the response on the main thread only after this handler returns, so
        // clearing the adapter and showing the progress bar later in the handler cannot wipe the
        // new result.
        testTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApplicationClass.showAd(getActivity(), null);

                AdHelper.getInstance(getActivity()).showInterstitial();


                // The request is queued before selectedTab is updated. A refresh started in the
                // same frame would still see the old tab, but no response can arrive until this
                // handler has finished.
                loadTestRanking();

                selectedTab = 0;

                // Removes the previous format's rows at once, so the screen shows only the
                // progress bar until the Test response attaches a new adapter.
                recyclerView.setAdapter(null);

                progressBar.setVisibility(View.VISIBLE);

                // Selected tab: background colour #f44336 with white text. Unselected tabs: white
                // background with black text.
                testTab.setBackgroundColor(Color.parseColor("#f44336"));
                testTabText.setTextColor(Color.parseColor("#ffffff"));

                odiTab.setBackgroundColor(Color.parseColor("#ffffff"));
                t20Tab.setBackgroundColor(Color.parseColor("#ffffff"));


                odiTabText.setTextColor(Color.parseColor("#000000"));
                t20TabText.setTextColor(Color.parseColor("#000000"));

            }
        });


        // Same sequence as the Test handler, with ODI as index 1 and its own highlight.
        odiTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApplicationClass.showAd(getActivity(), null);

                AdHelper.getInstance(getActivity()).showInterstitial();

                loadOdiRanking();

                selectedTab = 1;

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


        // Same sequence as the Test handler, with T20 as index 2 and its own highlight.
        t20Tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApplicationClass.showAd(getActivity(), null);

                AdHelper.getInstance(getActivity()).showInterstitial();

                loadT20Ranking();

                selectedTab = 2;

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


        return view;
    }


    /**
     * Sends a GET to apiUrl and, on success, rebuilds testPlayers from Player.TEST.batting and
     * attaches a new TestAdapter. The work is asynchronous: the method returns as soon as the
     * request is queued, and every view change happens later in one of the two listeners.
     */
    public void loadTestRanking() {
        try {
            // The null third argument means no request body. Volley parses the reply into a
            // JSONObject before calling the listener.
            final JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, apiUrl, null,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object jsonObject) {


                            JSONObject jsonObject1 = (JSONObject) jsonObject;

                            try {

                                // The expected shape is
                                // {"Player":{"TEST":{"batting":[{"id","name","country","rating","trend"},...]}}}.
                                // Any missing key throws JSONException and drops to the catch. An
                                // empty array gives an empty list and zero rows.
                                JSONArray jsonArray = jsonObject1.getJSONObject("Player").getJSONObject("TEST").getJSONArray("batting");

                                // The list is cleared inside the callback, just before it is
                                // refilled. A repeated load, such as a second tap on the same tab,
                                // replaces the rows and does not append a second copy.
                                testPlayers.clear();

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                    TestPlayer testPlayer = new TestPlayer();

                                    // Each of the five keys must exist in every entry. getString
                                    // throws on a missing key and abandons the rest of the array.
                                    String id = jsonObject2.getString("id");
                                    String name = jsonObject2.getString("name");
                                    String country = jsonObject2.getString("country");
                                    String rating = jsonObject2.getString("rating");

                                    testPlayer.id = id;
                                    testPlayer.name = name;
                                    testPlayer.country = country;
                                    // The trend (Up, Down, Flat or New) picks the row's arrow.
                                    testPlayer.trend = jsonObject2.getString("trend");
                                    testPlayer.rating = rating;

                                    testPlayers.add(testPlayer);

                                }

                                // A new adapter is built after the list is complete. Its
                                // getItemCount reads testPlayers.size(), so a list with 40 entries
                                // shows 40 rows and an empty array shows none.
                                recyclerView.setAdapter(null);

                                TestAdapter testAdapter = new TestAdapter();
                                recyclerView.setAdapter(testAdapter);

                                // On success both indicators are cleared, which also removes an
                                // error left over from an earlier failed load.
                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.GONE);

                                swipeContainer.setRefreshing(false);

                            } catch (JSONException e) {

                                // A parse failure hides the progress bar, shows the error text and
                                // stops the refresh indicator, as a failed request does.
                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(R.string.somthing_wrong);
                                swipeContainer.setRefreshing(false);

                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    // A network or HTTP failure leaves testPlayers and the adapter as they were. A
                    // tab tap has already set the adapter to null, so the list stays empty under
                    // the error text.
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.somthing_wrong);

                    swipeContainer.setRefreshing(false);

                    progressBar.setVisibility(View.GONE);

                }
            });
            // Adds the request to the application-wide Volley queue, and the response arrives
            // later on the main thread.
            ApplicationClass.getRequestQueue().add(jsonRequest);
        } catch (Exception e) {

        }


    }


    /**
     * Same flow as loadTestRanking, but it fills odiPlayers from the ODI object and attaches an
     * OdiAdapter. Every view it touches is shared with the other two loads.
     */
    public void loadOdiRanking() {
        try {
            final JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, apiUrl, null,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object jsonObject) {


                            JSONObject jsonObject1 = (JSONObject) jsonObject;

                            try {

                                // The path differs from the Test path only in the middle key, ODI,
                                // and still ends at the batting array. Each entry needs the same
                                // five string keys.
                                JSONArray jsonArray = jsonObject1.getJSONObject("Player").getJSONObject("ODI").getJSONArray("batting");

                                // Cleared here for the same reason as in the Test load, so a
                                // reload replaces the ODI rows and does not duplicate them.
                                odiPlayers.clear();

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                    OdiPlayer odiPlayer = new OdiPlayer();

                                    String id = jsonObject2.getString("id");
                                    String name = jsonObject2.getString("name");
                                    String country = jsonObject2.getString("country");
                                    String rating = jsonObject2.getString("rating");

                                    odiPlayer.id = id;
                                    odiPlayer.name = name;
                                    odiPlayer.country = country;
                                    odiPlayer.trend = jsonObject2.getString("trend");
                                    odiPlayer.rating = rating;

                                    odiPlayers.add(odiPlayer);

                                }

                                // A new OdiAdapter is attached once the list holds every parsed
                                // entry. Its row count is odiPlayers.size().
                                recyclerView.setAdapter(null);

                                OdiAdapter odiAdapter = new OdiAdapter();
                                recyclerView.setAdapter(odiAdapter);

                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.GONE);

                                swipeContainer.setRefreshing(false);

                            } catch (JSONException e) {

                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(R.string.somthing_wrong);
                                swipeContainer.setRefreshing(false);

                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    // On failure odiPlayers keeps whatever it held before, and the error text
                    // replaces the rows.
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.somthing_wrong);

                    swipeContainer.setRefreshing(false);

                    progressBar.setVisibility(View.GONE);

                }
            });
            ApplicationClass.getRequestQueue().add(jsonRequest);
        } catch (Exception e) {

        }


    }


    /**
     * Same flow as loadTestRanking, but it fills t20Players from the T20 object and attaches a
     * T20Adapter.
     */
    public void loadT20Ranking() {
        try {
            final JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, apiUrl, null,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object jsonObject) {


                            JSONObject jsonObject1 = (JSONObject) jsonObject;

                            try {

                                // The path is Player, then T20, then batting. A missing key at any
                                // level jumps to the catch and shows the error text.
                                JSONArray jsonArray = jsonObject1.getJSONObject("Player").getJSONObject("T20").getJSONArray("batting");

                                t20Players.clear();

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                    T20Player t20Player = new T20Player();

                                    String id = jsonObject2.getString("id");
                                    String name = jsonObject2.getString("name");
                                    String country = jsonObject2.getString("country");
                                    String rating = jsonObject2.getString("rating");

                                    t20Player.id = id;
                                    t20Player.name = name;
                                    t20Player.country = country;
                                    t20Player.trend = jsonObject2.getString("trend");
                                    t20Player.rating = rating;

                                    t20Players.add(t20Player);

                                }

                                // A new T20Adapter is attached after parsing finishes, and its row
                                // count comes from t20Players.size().
                                recyclerView.setAdapter(null);

                                T20Adapter t20Adapter = new T20Adapter();
                                recyclerView.setAdapter(t20Adapter);

                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.GONE);

                                swipeContainer.setRefreshing(false);

                            } catch (JSONException e) {

                                progressBar.setVisibility(View.GONE);
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(R.string.somthing_wrong);
                                swipeContainer.setRefreshing(false);

                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    // A failed request leaves t20Players unchanged, and the spinner and progress
                    // bar are stopped so the error text is all that shows.
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.somthing_wrong);

                    swipeContainer.setRefreshing(false);

                    progressBar.setVisibility(View.GONE);

                }
            });
            ApplicationClass.getRequestQueue().add(jsonRequest);
        } catch (Exception e) {

        }


    }


    /**
     * Binds testPlayers to rows. It stores no data of its own, so the list must stay at least as
     * long as the count it last reported while it is attached.
     */
    public class TestAdapter extends RecyclerView.Adapter {


        @Override

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Uses the fragment's inflater and does not attach to parent. The RecyclerView adds
            // the row itself. The same row layout is used for every viewType.
            View view = getLayoutInflater().inflate(R.layout.ranking_custom, parent, false);

            return new TestViewHolder(view);
        }

        /**
         * Shows position plus one as the rank. The int addition happens before the string join, so
         * position 0 gives the text 1. and position 9 gives 10. Name, country and rating are
         * copied as strings. The trend picks an icon with case-sensitive matching: Flat, Down, Up
         * and New each have their own drawable, and any other value, for example up in lower case,
         * falls back to the flat icon. Each row gets a new TestRowClickListener built from this
         * adapter and the bound position.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


            ((TestViewHolder) holder).rankText.setText(position + 1 + ".");
            ((TestViewHolder) holder).nameText.setText(testPlayers.get(position).name);
            ((TestViewHolder) holder).countryText.setText(testPlayers.get(position).country);
            ((TestViewHolder) holder).pointText.setText(testPlayers.get(position).rating);

            // every config entry is read, only some are used
            ApplicationClass.configValues.get(0);
            ApplicationClass.configValues.get(1);
            ApplicationClass.configValues.get(2);
            ApplicationClass.configValues.get(3);
            ApplicationClass.configValues.get(4);
            ApplicationClass.configValues.get(5);
            ApplicationClass.configValues.get(6);
            ApplicationClass.configValues.get(7);
            ApplicationClass.configValues.get(8);
            ApplicationClass.configValues.get(9);
            ApplicationClass.configValues.get(10);
            ApplicationClass.configValues.get(11);
            ApplicationClass.configValues.get(12);
            ApplicationClass.configValues.get(13);
            ApplicationClass.configValues.get(14);
            ApplicationClass.configValues.get(15);
            ApplicationClass.configValues.get(16);
            ApplicationClass.configValues.get(17);
            ApplicationClass.configValues.get(18);
            ApplicationClass.configValues.get(19);
            ApplicationClass.configValues.get(20);
            ApplicationClass.configValues.get(21);
            ApplicationClass.configValues.get(22);
            ApplicationClass.configValues.get(23);
            ApplicationClass.configValues.get(24);
            ApplicationClass.configValues.get(25);
            ApplicationClass.configValues.get(26);
            ApplicationClass.configValues.get(27);
            ApplicationClass.configValues.get(28);
            ApplicationClass.configValues.get(29);
            ApplicationClass.configValues.get(30);
            ApplicationClass.configValues.get(31);

            // The photo address is config entry 2 followed by an asterisk and the player id. For
            // an id of 123, the address is the entry's text with *123 on the end.
            String imageUrl = ApplicationClass.configValues.get(2) + "*" + testPlayers.get(position).id;


            // Glide shows the placeholder drawable until the image loads. Because the load is tied
            // to the activity, it is managed by that activity's lifecycle.
            Glide.with(getActivity()).load(imageUrl).placeholder(R.drawable.glide_placehoder).into(((TestViewHolder) holder).playerImage);


            if (testPlayers.get(position).trend.equals("Flat"))
                ((TestViewHolder) holder).trendImage.setImageResource(R.drawable.flate);
            else if (testPlayers.get(position).trend.equals("Down"))
                ((TestViewHolder) holder).trendImage.setImageResource(R.drawable.down);
            else if (testPlayers.get(position).trend.equals("Up"))
                ((TestViewHolder) holder).trendImage.setImageResource(R.drawable.up);
            else if (testPlayers.get(position).trend.equals("New"))
                ((TestViewHolder) holder).trendImage.setImageResource(R.drawable.new_player);
            else
                ((TestViewHolder) holder).trendImage.setImageResource(R.drawable.flate);


            ((TestViewHolder) holder).itemView.setOnClickListener(new TestRowClickListener(this, position));


        }


        /**
         * The row count comes straight from testPlayers, so it changes only when a new adapter is
         * attached after a load or when the adapter is removed.
         */
        @Override
        public int getItemCount() {
            return testPlayers.size();
        }

        /**
         * Position 4 returns type 1, and every other position returns 0. The position > 0 test
         * does not change the result, because 4 is already greater than 0. onCreateViewHolder
         * ignores the type, so both types inflate the same row.
         */
        @Override
        public int getItemViewType(int position) {

            if (position > 0) {

                if (position == 4) {
                    return 1;
                }
            }

            return 0;

        }

        /**
         * Holds the six child views of one row, so each bind reuses them and does not call
         * findViewById again.
         */
        public class TestViewHolder extends RecyclerView.ViewHolder {
            public TextView rankText, nameText, countryText, pointText;
            public ImageView trendImage, playerImage;


            /**
             * Looks up each child view once, when the row is created. A recycled row keeps these
             * references and only has new values bound to it.
             */
            public TestViewHolder(View itemView) {
                super(itemView);

                rankText = itemView.findViewById(R.id.rank);
                nameText = itemView.findViewById(R.id.name);
                countryText = itemView.findViewById(R.id.country_name);
                pointText = itemView.findViewById(R.id.point);
                trendImage = itemView.findViewById(R.id.trend);
                playerImage = itemView.findViewById(R.id.image);

            }
        }
    }

    /**
     * Binds t20Players to rows. It works like TestAdapter, except that it has no getItemViewType
     * override, so every row is type 0.
     */
    public class T20Adapter extends RecyclerView.Adapter {


        @Override

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The same row layout as the other formats is inflated without attaching to parent.
            View view = getLayoutInflater().inflate(R.layout.ranking_custom, parent, false);

            return new T20ViewHolder(view);
        }

        /**
         * Uses the same rank arithmetic and trend-to-icon mapping as the Test adapter, with
         * unknown trend strings getting the flat icon, but reads from t20Players. Each row's click
         * goes to a new T20RowClickListener built from this adapter and the bound position.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


            ((T20ViewHolder) holder).rankText.setText(position + 1 + ".");
            ((T20ViewHolder) holder).nameText.setText(t20Players.get(position).name);
            ((T20ViewHolder) holder).countryText.setText(t20Players.get(position).country);
            ((T20ViewHolder) holder).pointText.setText(t20Players.get(position).rating);

            // every config entry is read, only some are used
            ApplicationClass.configValues.get(0);
            ApplicationClass.configValues.get(1);
            ApplicationClass.configValues.get(2);
            ApplicationClass.configValues.get(3);
            ApplicationClass.configValues.get(4);
            ApplicationClass.configValues.get(5);
            ApplicationClass.configValues.get(6);
            ApplicationClass.configValues.get(7);
            ApplicationClass.configValues.get(8);
            ApplicationClass.configValues.get(9);
            ApplicationClass.configValues.get(10);
            ApplicationClass.configValues.get(11);
            ApplicationClass.configValues.get(12);
            ApplicationClass.configValues.get(13);
            ApplicationClass.configValues.get(14);
            ApplicationClass.configValues.get(15);
            ApplicationClass.configValues.get(16);
            ApplicationClass.configValues.get(17);
            ApplicationClass.configValues.get(18);
            ApplicationClass.configValues.get(19);
            ApplicationClass.configValues.get(20);
            ApplicationClass.configValues.get(21);
            ApplicationClass.configValues.get(22);
            ApplicationClass.configValues.get(23);
            ApplicationClass.configValues.get(24);
            ApplicationClass.configValues.get(25);
            ApplicationClass.configValues.get(26);
            ApplicationClass.configValues.get(27);
            ApplicationClass.configValues.get(28);
            ApplicationClass.configValues.get(29);
            ApplicationClass.configValues.get(30);
            ApplicationClass.configValues.get(31);

            // The address is built as in the Test adapter: config entry 2, an asterisk, then this
            // player's id.
            String imageUrl = ApplicationClass.configValues.get(2) + "*" + t20Players.get(position).id;


            // Glide shows the placeholder until the photo loads into the row's image view.
            Glide.with(getActivity()).load(imageUrl).placeholder(R.drawable.glide_placehoder).into(((T20ViewHolder) holder).playerImage);


            if (t20Players.get(position).trend.equals("Flat"))
                ((T20ViewHolder) holder).trendImage.setImageResource(R.drawable.flate);
            else if (t20Players.get(position).trend.equals("Down"))
                ((T20ViewHolder) holder).trendImage.setImageResource(R.drawable.down);
            else if (t20Players.get(position).trend.equals("Up"))
                ((T20ViewHolder) holder).trendImage.setImageResource(R.drawable.up);
            else if (t20Players.get(position).trend.equals("New"))
                ((T20ViewHolder) holder).trendImage.setImageResource(R.drawable.new_player);
            else
                ((T20ViewHolder) holder).trendImage.setImageResource(R.drawable.flate);


            ((T20ViewHolder) holder).itemView.setOnClickListener(new T20RowClickListener(this, position));

        }


        /**
         * The number of rows equals the size of t20Players at the time the list view asks.
         */
        @Override
        public int getItemCount() {
            return t20Players.size();
        }

        /**
         * Caches the same six row views as the Test holder. The ids come from the shared row
         * layout.
         */
        public class T20ViewHolder extends RecyclerView.ViewHolder {
            public TextView rankText, nameText, countryText, pointText;
            public ImageView trendImage, playerImage;


            public T20ViewHolder(View itemView) {
                super(itemView);

                rankText = itemView.findViewById(R.id.rank);
                nameText = itemView.findViewById(R.id.name);
                countryText = itemView.findViewById(R.id.country_name);
                pointText = itemView.findViewById(R.id.point);
                trendImage = itemView.findViewById(R.id.trend);
                playerImage = itemView.findViewById(R.id.image);

            }
        }
    }

    /**
     * Binds odiPlayers to rows. It works like TestAdapter, with every row of type 0.
     */
    public class OdiAdapter extends RecyclerView.Adapter {


        @Override

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The shared row layout is inflated without attaching to parent, as in the other
            // adapters.
            View view = getLayoutInflater().inflate(R.layout.ranking_custom, parent, false);

            return new OdiViewHolder(view);
        }

        /**
         * Uses the same rank, text and trend-icon logic as the other adapters, applied to
         * odiPlayers. For example, position 2 shows the rank 3. and a New trend shows the
         * new-player drawable. The click listener is built from this adapter and the bound
         * position.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


            ((OdiViewHolder) holder).rankText.setText(position + 1 + ".");
            ((OdiViewHolder) holder).nameText.setText(odiPlayers.get(position).name);
            ((OdiViewHolder) holder).countryText.setText(odiPlayers.get(position).country);
            ((OdiViewHolder) holder).pointText.setText(odiPlayers.get(position).rating);

            // every config entry is read, only some are used
            ApplicationClass.configValues.get(0);
            ApplicationClass.configValues.get(1);
            ApplicationClass.configValues.get(2);
            ApplicationClass.configValues.get(3);
            ApplicationClass.configValues.get(4);
            ApplicationClass.configValues.get(5);
            ApplicationClass.configValues.get(6);
            ApplicationClass.configValues.get(7);
            ApplicationClass.configValues.get(8);
            ApplicationClass.configValues.get(9);
            ApplicationClass.configValues.get(10);
            ApplicationClass.configValues.get(11);
            ApplicationClass.configValues.get(12);
            ApplicationClass.configValues.get(13);
            ApplicationClass.configValues.get(14);
            ApplicationClass.configValues.get(15);
            ApplicationClass.configValues.get(16);
            ApplicationClass.configValues.get(17);
            ApplicationClass.configValues.get(18);
            ApplicationClass.configValues.get(19);
            ApplicationClass.configValues.get(20);
            ApplicationClass.configValues.get(21);
            ApplicationClass.configValues.get(22);
            ApplicationClass.configValues.get(23);
            ApplicationClass.configValues.get(24);
            ApplicationClass.configValues.get(25);
            ApplicationClass.configValues.get(26);
            ApplicationClass.configValues.get(27);
            ApplicationClass.configValues.get(28);
            ApplicationClass.configValues.get(29);
            ApplicationClass.configValues.get(30);
            ApplicationClass.configValues.get(31);

            // The address is config entry 2, then an asterisk, then the ODI player's id.
            String imageUrl = ApplicationClass.configValues.get(2) + "*" + odiPlayers.get(position).id;


            // The placeholder stays until Glide finishes loading the photo into this row.
            Glide.with(getActivity()).load(imageUrl).placeholder(R.drawable.glide_placehoder).into(((OdiViewHolder) holder).playerImage);


            if (odiPlayers.get(position).trend.equals("Flat"))
                ((OdiViewHolder) holder).trendImage.setImageResource(R.drawable.flate);
            else if (odiPlayers.get(position).trend.equals("Down"))
                ((OdiViewHolder) holder).trendImage.setImageResource(R.drawable.down);
            else if (odiPlayers.get(position).trend.equals("Up"))
                ((OdiViewHolder) holder).trendImage.setImageResource(R.drawable.up);
            else if (odiPlayers.get(position).trend.equals("New"))
                ((OdiViewHolder) holder).trendImage.setImageResource(R.drawable.new_player);
            else
                ((OdiViewHolder) holder).trendImage.setImageResource(R.drawable.flate);


            ((OdiViewHolder) holder).itemView.setOnClickListener(new OdiRowClickListener(this, position));

        }


        /**
         * The row count comes straight from odiPlayers.
         */
        @Override
        public int getItemCount() {
            return odiPlayers.size();
        }

        /**
         * Caches the six row views for the ODI list. Its findViewById calls use the same ids as
         * the other two holders.
         */
        public class OdiViewHolder extends RecyclerView.ViewHolder {
            public TextView rankText, nameText, countryText, pointText;
            public ImageView trendImage, playerImage;


            public OdiViewHolder(View itemView) {
                super(itemView);

                rankText = itemView.findViewById(R.id.rank);
                nameText = itemView.findViewById(R.id.name);
                countryText = itemView.findViewById(R.id.country_name);
                pointText = itemView.findViewById(R.id.point);
                trendImage = itemView.findViewById(R.id.trend);
                playerImage = itemView.findViewById(R.id.image);

            }
        }
    }


}
