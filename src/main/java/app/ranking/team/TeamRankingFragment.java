/*
 * Shows a team ranking table for one of three formats, chosen by three tab buttons, with
 * pull-to-refresh. onCreateView wires the views, reads the ranking URL from
 * ApplicationClass.configValues and starts the Test load. Each loader makes a Volley GET for the
 * same JSON document, takes one array under "Team" (TEST, ODI or T20), refills its own list and
 * attaches a new adapter for that list. The adapters read the lists when each row is bound, so a
 * list and the adapter showing it must change together. The static selectedTab tells the refresh
 * listener which loader to run again.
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

public class TeamRankingFragment extends Fragment {
  /**
   * Tab buttons and their labels. A click gives the chosen tab a red background with white text
   * and gives the other two a white background with black text.
   */
  public LinearLayout testButton, odiButton, t20Button;
  public TextView testButtonText, odiButtonText, t20ButtonText;
  public RecyclerView rankingList;
  /**
   * Each list is refilled only by its own loader and read only by its own adapter. Binding reads
   * the list as it is at that moment, which is why every path that clears a list also detaches the
   * adapter.
   */
  public List<TestPlayer> testTeams = new ArrayList<>();
  public List<OdiPlayer> odiTeams = new ArrayList<>();
  public List<T20Player> t20Teams = new ArrayList<>();
  /**
   * Made visible by a tab click and by the first load. Every loader outcome hides it again:
   * success, parse failure or request error.
   */
  public ProgressBar progressBar;
  public TextView errorText;
  /**
   * Both the success and the failure path of every loader stop its spinner.
   */
  public SwipeRefreshLayout swipeRefresh;
  /**
   * 0 = Test, 1 = ODI, 2 = T20. The field is static, so it is shared by every instance of this
   * fragment; a rebuilt view sets it back to 0, as it shows Test. The refresh listener reads it to
   * pick a loader; any other value makes a refresh only clear the lists.
   */
  public static int selectedTab = 0;
  /**
   * Set in onCreateView and read by all three loaders, so a loader must not run before
   * onCreateView.
   */
  public String rankingUrl;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Not attached here, because the fragment's container attaches the returned view itself.
    final View view = inflater.inflate(R.layout.team_ranking, container, false);
    final FrameLayout layout = view.findViewById(R.id.layout);
    AdHelper.getInstance(getActivity()).showBanner(layout);
    // Config entries are looked up by fixed position, so these indices must match the order of
    // ApplicationClass.configValues.
    String version = ApplicationClass.configValues.get(0);
    String imageUrl = ApplicationClass.configValues.get(1);
    String playerPhotoUrl = ApplicationClass.configValues.get(2);
    String playerRankingUrl = ApplicationClass.configValues.get(3);
    String teamRanking = ApplicationClass.configValues.get(4);
    String teamRankingUrl = ApplicationClass.configValues.get(5);
    String team = ApplicationClass.configValues.get(6);
    String rating = ApplicationClass.configValues.get(7);
    String test = ApplicationClass.configValues.get(8);
    String odi = ApplicationClass.configValues.get(9);
    String t20 = ApplicationClass.configValues.get(10);
    String test_colour = ApplicationClass.configValues.get(11);
    String odi_colour = ApplicationClass.configValues.get(12);
    String t20_colour = ApplicationClass.configValues.get(13);
    String ads_switcher = ApplicationClass.configValues.get(14);
    String banner_ads = ApplicationClass.configValues.get(15);
    String interstitial_ads = ApplicationClass.configValues.get(16);
    String ads_click_count = ApplicationClass.configValues.get(17);
    String banner_ads_position = ApplicationClass.configValues.get(18);
    String bannerUrlTemplate = ApplicationClass.configValues.get(19);
    String matchesUrl = ApplicationClass.configValues.get(20);
    String background_colour = ApplicationClass.configValues.get(21);
    String athletics_colour = ApplicationClass.configValues.get(22);
    String fragment_colour = ApplicationClass.configValues.get(23);
    String toolbar_colour = ApplicationClass.configValues.get(24);
    String base_url = ApplicationClass.configValues.get(25);
    String popularPlayersUrl = ApplicationClass.configValues.get(26);
    String playerSearchUrl = ApplicationClass.configValues.get(27);
    String interetial_unit_id = ApplicationClass.configValues.get(28);
    String rewarded_section = ApplicationClass.configValues.get(29);
    String rewarded_unit_id = ApplicationClass.configValues.get(30);
    String native_ads = ApplicationClass.configValues.get(31);
    // Concatenation with an empty string gives a String in every case. A null entry becomes the
    // text "null" rather than a null reference.
    rankingUrl = "" + base_url;
    testButton = view.findViewById(R.id.batsman);
    testButtonText = view.findViewById(R.id.batsman_text);
    odiButton = view.findViewById(R.id.bowler);
    odiButtonText = view.findViewById(R.id.bowler_text);
    t20Button = view.findViewById(R.id.all_round);
    t20ButtonText = view.findViewById(R.id.all_round_text);
    rankingList = view.findViewById(R.id.recycal_view);
    // Vertical and not reversed, so the array's first entry is the top row.
    LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    rankingList.setLayoutManager(manager);
    progressBar = view.findViewById(R.id.progress_bar);
    errorText = view.findViewById(R.id.error_textview);
    // The spinner is shown now because the first Test load starts further down in this method.
    progressBar.setVisibility(View.VISIBLE);
    errorText.setVisibility(View.GONE);
    swipeRefresh = view.findViewById(R.id.swipe_container);
    // Clears all three lists and detaches the adapter before reloading. This keeps an old adapter
    // from binding rows against lists that have just been emptied. Only the loader for selectedTab
    // then refills one list and attaches a new adapter. The full-screen progress bar is not shown
    // here, because the swipe spinner already shows the wait.
    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        errorText.setVisibility(View.GONE);
        testTeams.clear();
        odiTeams.clear();
        t20Teams.clear();
        rankingList.setAdapter(null);
        // For a value other than 0, 1 or 2 no request is sent, so nothing calls
        // setRefreshing(false) and the swipe spinner keeps turning.
        if (selectedTab == 0) {
          loadTestRanking();
        } else if (selectedTab == 1) {
          loadOdiRanking();
        } else if (selectedTab == 2) {
          loadT20Ranking();
        }
      }
    });
    // The first load always fetches Test, so selectedTab is set back to Test here.
    selectedTab = 0;
    loadTestRanking();
    // The request is only queued here, and Volley delivers the response on the main thread after
    // this handler returns. Setting selectedTab after the call therefore makes no difference to
    // the result. The list is not cleared here; detaching the adapter blanks the table until the
    // response attaches a new one.
    testButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ApplicationClass.showAd(getActivity(), null);
        AdHelper.getInstance(getActivity()).loadAd();
        loadTestRanking();
        selectedTab = 0;
        rankingList.setAdapter(null);
        progressBar.setVisibility(View.VISIBLE);
        // Only one tab looks selected, because the other two are reset to white with black text.
        testButton.setBackgroundColor(Color.parseColor("#f44336"));
        testButtonText.setTextColor(Color.parseColor("#ffffff"));
        odiButton.setBackgroundColor(Color.parseColor("#ffffff"));
        t20Button.setBackgroundColor(Color.parseColor("#ffffff"));
        odiButtonText.setTextColor(Color.parseColor("#000000"));
        t20ButtonText.setTextColor(Color.parseColor("#000000"));
      }
    });
    // Same steps as the Test tab, for the ODI array, with selectedTab set to 1.
    odiButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ApplicationClass.showAd(getActivity(), null);
        AdHelper.getInstance(getActivity()).loadAd();
        loadOdiRanking();
        selectedTab = 1;
        rankingList.setAdapter(null);
        progressBar.setVisibility(View.VISIBLE);
        odiButton.setBackgroundColor(Color.parseColor("#f44336"));
        odiButtonText.setTextColor(Color.parseColor("#ffffff"));
        testButton.setBackgroundColor(Color.parseColor("#ffffff"));
        t20Button.setBackgroundColor(Color.parseColor("#ffffff"));
        testButtonText.setTextColor(Color.parseColor("#000000"));
        t20ButtonText.setTextColor(Color.parseColor("#000000"));
      }
    });
    // Same steps as the Test tab, for the T20 array, with selectedTab set to 2.
    t20Button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ApplicationClass.showAd(getActivity(), null);
        AdHelper.getInstance(getActivity()).loadAd();
        loadT20Ranking();
        selectedTab = 2;
        rankingList.setAdapter(null);
        progressBar.setVisibility(View.VISIBLE);
        t20Button.setBackgroundColor(Color.parseColor("#f44336"));
        t20ButtonText.setTextColor(Color.parseColor("#ffffff"));
        testButton.setBackgroundColor(Color.parseColor("#ffffff"));
        odiButton.setBackgroundColor(Color.parseColor("#ffffff"));
        testButtonText.setTextColor(Color.parseColor("#000000"));
        odiButtonText.setTextColor(Color.parseColor("#000000"));
      }
    });
    return view;
  }

  /**
   * Fetches the ranking JSON and rebuilds testTeams from Team.TEST. Every entry needs id, name,
   * points, matches and rating; a missing key throws JSONException. A parse failure is shown as
   * a failed request is: error text, both spinners stopped.
   */
  public void loadTestRanking() {
    // Fetches the whole ranking document on every call and uses only its TEST array.
    // JsonObjectRequest delivers a JSONObject, which is why the raw listener can cast the
    // response.
    JsonObjectRequest main = new JsonObjectRequest(Request.Method.GET, rankingUrl, null, new Response.Listener() {
      @Override
      public void onResponse(Object response) {
        JSONObject object = (JSONObject) response;
        try {
          // A missing "Team" object or a missing "TEST" array throws JSONException here, before
          // testTeams is touched. After a tab click, testTeams then still holds its previous
          // entries, but no adapter shows them.
          final JSONArray jsonArray = object.getJSONObject("Team").getJSONArray("TEST");
          testTeams.clear();
          // getString turns non-string JSON values into text. For example, a points value of 120
          // is stored as "120", so every field on the model is a String.
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            TestPlayer player = new TestPlayer();
            String id = jsonObject.getString("id");
            String name = jsonObject.getString("name");
            String point = jsonObject.getString("points");
            String rating = jsonObject.getString("rating");
            player.id = id;
            player.name = name;
            player.points = point;
            player.matches = jsonObject.getString("matches");
            player.rating = rating;
            // If a later entry lacks a key, the loop stops there. testTeams keeps the entries
            // added so far, and no adapter is attached for them.
            testTeams.add(player);
          }
          // A new adapter replaces the old one, so every row is rebound from the refilled list
          // without any change notifications.
          rankingList.setAdapter(null);
          TestAdapter adapter = new TestAdapter();
          rankingList.setAdapter(adapter);
          progressBar.setVisibility(View.GONE);
          errorText.setVisibility(View.GONE);
          swipeRefresh.setRefreshing(false);
        } catch (JSONException e) {
          progressBar.setVisibility(View.GONE);
          errorText.setVisibility(View.VISIBLE);
          errorText.setText(R.string.somthing_wrong);
          swipeRefresh.setRefreshing(false);
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(R.string.somthing_wrong);
        swipeRefresh.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
      }
    });
    // Only queues the request. This method returns before either listener runs.
    ApplicationClass.getInstance().addToRequestQueue(main);
  }

  /**
   * Works like loadTestRanking, but reads Team.ODI into odiTeams and attaches an OdiAdapter. Each
   * entry needs the same five keys, and failures are shown the same way.
   */
  public void loadOdiRanking() {
    JsonObjectRequest main = new JsonObjectRequest(Request.Method.GET, rankingUrl, null, new Response.Listener() {
      @Override
      public void onResponse(Object response) {
        JSONObject object = (JSONObject) response;
        try {
          // A missing "ODI" array throws before odiTeams is cleared, so its old entries survive a
          // failed parse.
          final JSONArray jsonArray = object.getJSONObject("Team").getJSONArray("ODI");
          odiTeams.clear();
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            OdiPlayer player = new OdiPlayer();
            String id = jsonObject.getString("id");
            String name = jsonObject.getString("name");
            String point = jsonObject.getString("points");
            String rating = jsonObject.getString("rating");
            player.id = id;
            player.name = name;
            player.points = point;
            player.matches = jsonObject.getString("matches");
            player.rating = rating;
            odiTeams.add(player);
          }
          // Replacing the adapter rebinds every row from the new odiTeams contents.
          rankingList.setAdapter(null);
          OdiAdapter adapter = new OdiAdapter();
          rankingList.setAdapter(adapter);
          progressBar.setVisibility(View.GONE);
          errorText.setVisibility(View.GONE);
          swipeRefresh.setRefreshing(false);
        } catch (JSONException e) {
          progressBar.setVisibility(View.GONE);
          errorText.setVisibility(View.VISIBLE);
          errorText.setText(R.string.somthing_wrong);
          swipeRefresh.setRefreshing(false);
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(R.string.somthing_wrong);
        swipeRefresh.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
      }
    });
    ApplicationClass.getInstance().addToRequestQueue(main);
  }

  /**
   * Works like loadTestRanking, but reads Team.T20 into t20Teams and attaches a T20Adapter, with
   * the same required keys and the same error display.
   */
  public void loadT20Ranking() {
    JsonObjectRequest main = new JsonObjectRequest(Request.Method.GET, rankingUrl, null, new Response.Listener() {
      @Override
      public void onResponse(Object response) {
        JSONObject object = (JSONObject) response;
        try {
          // A missing "T20" array throws before t20Teams is cleared, so its old entries survive a
          // failed parse.
          final JSONArray jsonArray = object.getJSONObject("Team").getJSONArray("T20");
          t20Teams.clear();
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            T20Player player = new T20Player();
            String id = jsonObject.getString("id");
            String name = jsonObject.getString("name");
            String point = jsonObject.getString("points");
            String rating = jsonObject.getString("rating");
            player.id = id;
            player.name = name;
            player.points = point;
            player.matches = jsonObject.getString("matches");
            player.rating = rating;
            t20Teams.add(player);
          }
          // Replacing the adapter rebinds every row from the new t20Teams contents.
          rankingList.setAdapter(null);
          T20Adapter adapter = new T20Adapter();
          rankingList.setAdapter(adapter);
          progressBar.setVisibility(View.GONE);
          errorText.setVisibility(View.GONE);
          swipeRefresh.setRefreshing(false);
        } catch (JSONException e) {
          progressBar.setVisibility(View.GONE);
          errorText.setVisibility(View.VISIBLE);
          errorText.setText(R.string.somthing_wrong);
          swipeRefresh.setRefreshing(false);
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(R.string.somthing_wrong);
        swipeRefresh.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
      }
    });
    ApplicationClass.getInstance().addToRequestQueue(main);
  }

  /**
   * Binds one row per entry in testTeams, reading the list on every bind. The list must not change
   * while this adapter is attached unless the adapter is then replaced.
   */
  public class TestAdapter extends RecyclerView.Adapter {

    /**
     * Only position 4 reports type 1. RecyclerView pools holders by type, so the fifth row's
     * holder is kept apart from the rest even though the same layout is inflated for both types.
     */
    @Override
    public int getItemViewType(int position) {
      if (position > 0 && position == 4) {
        return 1;
      }
      return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      // RecyclerView adds the row view to the parent itself, so the view is inflated with
      // attachToRoot false.
      View view = getLayoutInflater().inflate(R.layout.ranking_team, parent, false);
      return new TestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      TestViewHolder viewHolder = (TestViewHolder) holder;
      // The rank comes only from the row's position: position 0 shows "1" and position 9 shows
      // "10". The order of the JSON array therefore sets the displayed rank.
      viewHolder.rankText.setText("" + (position + 1));
      viewHolder.nameText.setText(testTeams.get(position).name);
      // The number of matches the team's points come from.
      viewHolder.matchText.setText("Matches:" + testTeams.get(position).matches);
      viewHolder.pointText.setText(testTeams.get(position).points);
      viewHolder.ratingText.setText(testTeams.get(position).rating);
      // Config entries are read by position again on every bind. Index 1 supplies the start of the
      // flag image URL.
      String version0 = ApplicationClass.configValues.get(0);
      String flagUrlTemplate = ApplicationClass.configValues.get(1);
      String version1 = ApplicationClass.configValues.get(2);
      String host1 = ApplicationClass.configValues.get(3);
      String version2 = ApplicationClass.configValues.get(4);
      String host2 = ApplicationClass.configValues.get(5);
      String version3 = ApplicationClass.configValues.get(6);
      String host3 = ApplicationClass.configValues.get(7);
      String version5 = ApplicationClass.configValues.get(8);
      String version6 = ApplicationClass.configValues.get(9);
      String version7 = ApplicationClass.configValues.get(10);
      String version8 = ApplicationClass.configValues.get(11);
      String host4 = ApplicationClass.configValues.get(12);
      String version9 = ApplicationClass.configValues.get(13);
      String version10 = ApplicationClass.configValues.get(14);
      String host5 = ApplicationClass.configValues.get(15);
      String version11 = ApplicationClass.configValues.get(16);
      String version12 = ApplicationClass.configValues.get(17);
      String host6 = ApplicationClass.configValues.get(18);
      String version13 = ApplicationClass.configValues.get(19);
      String version14 = ApplicationClass.configValues.get(20);
      String host7 = ApplicationClass.configValues.get(21);
      String version15 = ApplicationClass.configValues.get(22);
      String version16 = ApplicationClass.configValues.get(23);
      String version17 = ApplicationClass.configValues.get(24);
      String rankingUrl = ApplicationClass.configValues.get(25);
      String version20 = ApplicationClass.configValues.get(26);
      String version21 = ApplicationClass.configValues.get(27);
      String version22 = ApplicationClass.configValues.get(28);
      String version23 = ApplicationClass.configValues.get(29);
      String version24 = ApplicationClass.configValues.get(30);
      String version25 = ApplicationClass.configValues.get(31);
      // The URL is the index-1 config value, then "*", then the team id. For example, id "7"
      // appends "*7". Glide shows the placeholder until the image arrives.
      String flag = flagUrlTemplate+"*"+testTeams.get(position).id;
      Glide.with(getActivity()).load(flag).placeholder(R.drawable.glide_placehoder).into(viewHolder.flagView);
    }

    /**
     * Zero when testTeams is empty, which gives an empty table rather than an error.
     */
    @Override
    public int getItemCount() {
      return testTeams.size();
    }

    /**
     * Holds the row's five text views and its flag image, so binding does not look them up again.
     */
    public class TestViewHolder extends RecyclerView.ViewHolder {
      public TextView rankText, nameText, pointText, ratingText, matchText;
      public ImageView flagView;

      public TestViewHolder(View itemView) {
        super(itemView);
        rankText = itemView.findViewById(R.id.rank);
        nameText = itemView.findViewById(R.id.name);
        matchText = itemView.findViewById(R.id.match);
        ratingText = itemView.findViewById(R.id.rating);
        pointText = itemView.findViewById(R.id.point);
        flagView = itemView.findViewById(R.id.flag);
      }
    }
  }

  /**
   * Binds one row per entry in odiTeams. There is no getItemViewType override, so every row has
   * view type 0.
   */
  public class OdiAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      // Uses the same row layout as the Test table, inflated without attaching, since RecyclerView
      // adds the view.
      View view = getLayoutInflater().inflate(R.layout.ranking_team, parent, false);
      return new OdiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      OdiViewHolder viewHolder = (OdiViewHolder) holder;
      // The rank is position + 1, so the ODI array's order sets the ranks.
      viewHolder.rankText.setText("" + (position + 1));
      viewHolder.nameText.setText(odiTeams.get(position).name);
      viewHolder.matchText.setText("Matches:" + odiTeams.get(position).matches);
      viewHolder.pointText.setText(odiTeams.get(position).points);
      viewHolder.ratingText.setText(odiTeams.get(position).rating);
      String version0 = ApplicationClass.configValues.get(0);
      // Index 1 of configValues starts the flag URL built below.
      String flagUrlTemplate = ApplicationClass.configValues.get(1);
      String version1 = ApplicationClass.configValues.get(2);
      String host1 = ApplicationClass.configValues.get(3);
      String version2 = ApplicationClass.configValues.get(4);
      String host2 = ApplicationClass.configValues.get(5);
      String version3 = ApplicationClass.configValues.get(6);
      String host3 = ApplicationClass.configValues.get(7);
      String version5 = ApplicationClass.configValues.get(8);
      String version6 = ApplicationClass.configValues.get(9);
      String version7 = ApplicationClass.configValues.get(10);
      String version8 = ApplicationClass.configValues.get(11);
      String host4 = ApplicationClass.configValues.get(12);
      String version9 = ApplicationClass.configValues.get(13);
      String version10 = ApplicationClass.configValues.get(14);
      String host5 = ApplicationClass.configValues.get(15);
      String version11 = ApplicationClass.configValues.get(16);
      String version12 = ApplicationClass.configValues.get(17);
      String host6 = ApplicationClass.configValues.get(18);
      String version13 = ApplicationClass.configValues.get(19);
      String version14 = ApplicationClass.configValues.get(20);
      String host7 = ApplicationClass.configValues.get(21);
      String version15 = ApplicationClass.configValues.get(22);
      String version16 = ApplicationClass.configValues.get(23);
      String version17 = ApplicationClass.configValues.get(24);
      String rankingUrl = ApplicationClass.configValues.get(25);
      String version20 = ApplicationClass.configValues.get(26);
      String version21 = ApplicationClass.configValues.get(27);
      String version22 = ApplicationClass.configValues.get(28);
      String version23 = ApplicationClass.configValues.get(29);
      String version24 = ApplicationClass.configValues.get(30);
      String version25 = ApplicationClass.configValues.get(31);
      // Flag URL: the index-1 config value, then "*", then the ODI team id.
      String flag = flagUrlTemplate+"*"+odiTeams.get(position).id;
      Glide.with(getActivity()).load(flag).placeholder(R.drawable.glide_placehoder).into(viewHolder.flagView);
    }

    @Override
    public int getItemCount() {
      // Row count follows odiTeams and is zero when it is empty.
      return odiTeams.size();
    }

    /**
     * Caches the same six views as the Test holder, from the shared row layout.
     */
    public class OdiViewHolder extends RecyclerView.ViewHolder {
      public TextView rankText, nameText, pointText, ratingText, matchText;
      public ImageView flagView;

      public OdiViewHolder(View itemView) {
        super(itemView);
        rankText = itemView.findViewById(R.id.rank);
        nameText = itemView.findViewById(R.id.name);
        matchText = itemView.findViewById(R.id.match);
        ratingText = itemView.findViewById(R.id.rating);
        pointText = itemView.findViewById(R.id.point);
        flagView = itemView.findViewById(R.id.flag);
      }
    }
  }

  /**
   * Binds one row per entry in t20Teams. It uses a single view type and the same row layout as the
   * other two tables.
   */
  public class T20Adapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      View view = getLayoutInflater().inflate(R.layout.ranking_team, parent, false);
      return new T20ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      T20ViewHolder viewHolder = (T20ViewHolder) holder;
      // The rank is position + 1, so the T20 array's order sets the ranks.
      viewHolder.rankText.setText("" + (position + 1));
      viewHolder.nameText.setText(t20Teams.get(position).name);
      viewHolder.matchText.setText("Matches:" + t20Teams.get(position).matches);
      viewHolder.pointText.setText(t20Teams.get(position).points);
      viewHolder.ratingText.setText(t20Teams.get(position).rating);
      String version0 = ApplicationClass.configValues.get(0);
      // Index 1 of configValues starts the flag URL built below.
      String flagUrlTemplate = ApplicationClass.configValues.get(1);
      String version1 = ApplicationClass.configValues.get(2);
      String host1 = ApplicationClass.configValues.get(3);
      String version2 = ApplicationClass.configValues.get(4);
      String host2 = ApplicationClass.configValues.get(5);
      String version3 = ApplicationClass.configValues.get(6);
      String host3 = ApplicationClass.configValues.get(7);
      String version5 = ApplicationClass.configValues.get(8);
      String version6 = ApplicationClass.configValues.get(9);
      String version7 = ApplicationClass.configValues.get(10);
      String version8 = ApplicationClass.configValues.get(11);
      String host4 = ApplicationClass.configValues.get(12);
      String version9 = ApplicationClass.configValues.get(13);
      String version10 = ApplicationClass.configValues.get(14);
      String host5 = ApplicationClass.configValues.get(15);
      String version11 = ApplicationClass.configValues.get(16);
      String version12 = ApplicationClass.configValues.get(17);
      String host6 = ApplicationClass.configValues.get(18);
      String version13 = ApplicationClass.configValues.get(19);
      String version14 = ApplicationClass.configValues.get(20);
      String host7 = ApplicationClass.configValues.get(21);
      String version15 = ApplicationClass.configValues.get(22);
      String version16 = ApplicationClass.configValues.get(23);
      String version17 = ApplicationClass.configValues.get(24);
      String rankingUrl = ApplicationClass.configValues.get(25);
      String version20 = ApplicationClass.configValues.get(26);
      String version21 = ApplicationClass.configValues.get(27);
      String version22 = ApplicationClass.configValues.get(28);
      String version23 = ApplicationClass.configValues.get(29);
      String version24 = ApplicationClass.configValues.get(30);
      String version25 = ApplicationClass.configValues.get(31);
      // Flag URL: the index-1 config value, then "*", then the T20 team id.
      String flag = flagUrlTemplate+"*"+t20Teams.get(position).id;
      Glide.with(getActivity()).load(flag).placeholder(R.drawable.glide_placehoder).into(viewHolder.flagView);
    }

    @Override
    public int getItemCount() {
      // Row count follows t20Teams and is zero when it is empty.
      return t20Teams.size();
    }

    /**
     * Caches the same six views as the other holders, from the shared row layout.
     */
    public class T20ViewHolder extends RecyclerView.ViewHolder {
      public TextView rankText, nameText, pointText, ratingText, matchText;
      public ImageView flagView;

      public T20ViewHolder(View itemView) {
        super(itemView);
        rankText = itemView.findViewById(R.id.rank);
        nameText = itemView.findViewById(R.id.name);
        matchText = itemView.findViewById(R.id.match);
        ratingText = itemView.findViewById(R.id.rating);
        pointText = itemView.findViewById(R.id.point);
        flagView = itemView.findViewById(R.id.flag);
      }
    }
  }
}
