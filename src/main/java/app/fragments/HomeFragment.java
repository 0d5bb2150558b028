/*
 * Builds a home screen from two JSON feeds: a vertical list of matches and a horizontal, snapping
 * strip of banners. onCreateView finds the views, attaches the adapters, starts loadMatches and
 * loadBanners, hooks up swipe-to-refresh, queues one extra banner load after 100 ms and starts a
 * reload every 15 seconds that onDestroyView cancels. Each load sends a Volley request through the
 * application-wide queue, using a URL picked by index from ApplicationClass.apiUrls. Its response
 * listener fills matchList or bannerList and notifies the matching adapter, which then binds rows
 * by position from that list. The progress bar, error text and refresh spinner are switched by
 * these load callbacks and by row binding.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cricket.core.ads.AdHelper;
import app.models.BannerInfo;
import app.models.MatchInfo;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.velsario.livescore.ApplicationClass;
import com.indianapptechlab.effect.R;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose public fields are shared by its inner adapters and by the listener objects that
 * receive the fragment or an adapter; the adapters and views are null until onCreateView has run.
 */
public class HomeFragment extends Fragment {
    /**
     * Static, so one list is shared by every HomeFragment instance. MatchAdapter counts and binds
     * from it, and loadMatches, the swipe handler and the 15-second timer all clear it before a
     * reload.
     */
    public static List<MatchInfo> matchList = new ArrayList();
    /**
     * Per-instance banner data, cleared and rebuilt inside each banner response listener rather
     * than when the request is sent.
     */
    public List<BannerInfo> bannerList = new ArrayList();
    /**
     * Created in onCreateView before loadMatches runs, because loadMatches notifies it first. If
     * it were still null, the call would throw, the catch in loadMatches would swallow the
     * exception, and no request would be sent.
     */
    public MatchAdapter matchAdapter;
    /**
     * Notified by every banner response, whether it parsed fully, partly or not at all.
     */
    public BannerAdapter bannerAdapter;
    public RecyclerView matchRecyclerView;
    public RecyclerView bannerRecyclerView;
    /**
     * Shown when the view is created; hidden by the match response, by its error listener, or by
     * the first row bind.
     */
    public ProgressBar progressBar;
    public TextView errorTextView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FrameLayout nativeAdContainer;
    public SharedPreferences preferences;
    /**
     * Kept in a field so that onDestroyView can remove the repeating 15-second reload posted to
     * it.
     */
    public Handler handler;

    /**
     * Inner (non-static) adapter, so it can reach the fragment's views and inflater. It turns each
     * matchList entry into a row of R.layout.adapter.
     */
    public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.MatchHolder> {
        /**
         * Looks up each child view once per inflated row, so binding a recycled row needs no
         * further findViewById calls.
         */
        public class MatchHolder extends RecyclerView.ViewHolder {
            public ImageView flag1;
            public ImageView flag2;
            public TextView heading;
            public TextView status;
            public TextView teamName1;
            public TextView teamName2;
            public TextView score1;
            public TextView score2;
            public TextView pointTable;
            public TextView schedule;
            public TextView matchNumber;
            public ImageView matchType;

            public MatchHolder(View view) {
                super(view);
                this.flag1 = view.findViewById(R.id.flag_1);
                this.flag2 = view.findViewById(R.id.flag_2);
                this.heading = view.findViewById(R.id.heding);
                this.status = view.findViewById(R.id.status);
                this.teamName1 = view.findViewById(R.id.team_name_1);
                this.teamName2 = view.findViewById(R.id.team_name_2);
                this.score1 = view.findViewById(R.id.score_1);
                this.score2 = view.findViewById(R.id.score_2);
                this.pointTable = view.findViewById(R.id.point_table);
                this.schedule = view.findViewById(R.id.schedule);
                this.matchNumber = view.findViewById(R.id.match_no);
                this.matchType = view.findViewById(R.id.match_type);
            }
        }

        @Override
        public MatchHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The parent is passed so that the row gets the RecyclerView's layout params, while
            // attachToRoot is false because RecyclerView adds the view itself.
            return new MatchHolder(HomeFragment.this.getLayoutInflater().inflate(R.layout.adapter, viewGroup, false));
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public void onBindViewHolder(MatchHolder matchHolder, int position) {
            // The whole bind runs in one try. Any exception stops it at that step with nothing
            // logged, and the recycled row keeps whatever the earlier steps, or a previous bind,
            // put there.
            try {
                // The progress bar goes away when a row binds, and when the feed
                // response has been read, for an empty array binds no row.
                HomeFragment.this.progressBar.setVisibility(View.GONE);
                // Every index up to 31 is read, so apiUrls must hold at least 32 entries. A
                // shorter list throws IndexOutOfBoundsException before any view is set.
                String url0 = ApplicationClass.apiUrls.get(0);
                String flagUrlTemplate = ApplicationClass.apiUrls.get(1);
                String url2 = ApplicationClass.apiUrls.get(2);
                String url3 = ApplicationClass.apiUrls.get(3);
                String url4 = ApplicationClass.apiUrls.get(4);
                String url5 = ApplicationClass.apiUrls.get(5);
                String url6 = ApplicationClass.apiUrls.get(6);
                String url7 = ApplicationClass.apiUrls.get(7);
                String url8 = ApplicationClass.apiUrls.get(8);
                String url9 = ApplicationClass.apiUrls.get(9);
                String url10 = ApplicationClass.apiUrls.get(10);
                String url11 = ApplicationClass.apiUrls.get(11);
                String url12 = ApplicationClass.apiUrls.get(12);
                String url13 = ApplicationClass.apiUrls.get(13);
                String url14 = ApplicationClass.apiUrls.get(14);
                String url15 = ApplicationClass.apiUrls.get(15);
                String url16 = ApplicationClass.apiUrls.get(16);
                String url17 = ApplicationClass.apiUrls.get(17);
                String url18 = ApplicationClass.apiUrls.get(18);
                String url19 = ApplicationClass.apiUrls.get(19);
                String url20 = ApplicationClass.apiUrls.get(20);
                String url21 = ApplicationClass.apiUrls.get(21);
                String url22 = ApplicationClass.apiUrls.get(22);
                String url23 = ApplicationClass.apiUrls.get(23);
                String url24 = ApplicationClass.apiUrls.get(24);
                String url25 = ApplicationClass.apiUrls.get(25);
                String url26 = ApplicationClass.apiUrls.get(26);
                String url27 = ApplicationClass.apiUrls.get(27);
                String url28 = ApplicationClass.apiUrls.get(28);
                String url29 = ApplicationClass.apiUrls.get(29);
                String url30 = ApplicationClass.apiUrls.get(30);
                String url31 = ApplicationClass.apiUrls.get(31);
                StringBuilder team1FlagBuilder = new StringBuilder();
                team1FlagBuilder.append("");
                team1FlagBuilder.append(flagUrlTemplate.replace("*", HomeFragment.matchList.get(position).getTeam1Id()));
                String team1FlagUrl = team1FlagBuilder.toString();
                StringBuilder team2FlagBuilder = new StringBuilder();
                team2FlagBuilder.append("");
                team2FlagBuilder.append(flagUrlTemplate.replace("*", HomeFragment.matchList.get(position).team2Id));
                String team2FlagUrl = team2FlagBuilder.toString();
                // Glide shows the placeholder drawable until the flag loads, and the request is
                // tied to the hosting activity's lifecycle.
                Glide.with(HomeFragment.this.getActivity()).load(team1FlagUrl).placeholder(R.drawable.glide_placehoder).into(matchHolder.flag1);
                Glide.with(HomeFragment.this.getActivity()).load(team2FlagUrl).placeholder(R.drawable.glide_placehoder).into(matchHolder.flag2);
                matchHolder.heading.setText(HomeFragment.matchList.get(position).seriesName);
                matchHolder.matchNumber.setText(HomeFragment.matchList.get(position).matchNumber);
                // These comparisons are exact and case-sensitive, so only "T20", "TEST" and "ODI"
                // get their own icon. "Test" or any other value falls to the generic match icon,
                // even though loadMatches tests for test matches ignoring case.
                if (HomeFragment.matchList.get(position).matchType.equals("T20")) {
                    matchHolder.matchType.setImageResource(R.mipmap.t20);
                } else if (HomeFragment.matchList.get(position).matchType.equals("TEST")) {
                    matchHolder.matchType.setImageResource(R.mipmap.test);
                } else if (HomeFragment.matchList.get(position).matchType.equals("ODI")) {
                    matchHolder.matchType.setImageResource(R.mipmap.odi);
                } else {
                    matchHolder.matchType.setImageResource(R.mipmap.match);
                }
                // The batting side's score is shown in black, the other side's in grey
                if (HomeFragment.matchList.get(position).getTeam1Id().equals(HomeFragment.matchList.get(position).battingTeamId)) {
                    matchHolder.score1.setTextColor(Color.parseColor("#000000"));
                    matchHolder.score2.setTextColor(Color.parseColor("#A8A8A8"));
                } else {
                    matchHolder.score1.setTextColor(Color.parseColor("#A8A8A8"));
                    matchHolder.score2.setTextColor(Color.parseColor("#000000"));
                }
                // The match state picks the status colour: "complete" and any unknown state give
                // blue, while "inprogress" and "stump" give red. Stumps also gets a prefix, so
                // status "Day 2" shows as "Stumps:  Day 2", with two spaces.
                if (HomeFragment.matchList.get(position).matchState.equals("complete")) {
                    matchHolder.status.setTextColor(Color.parseColor("#3A7DCA"));
                    matchHolder.status.setText(HomeFragment.matchList.get(position).status);
                } else if (HomeFragment.matchList.get(position).matchState.equals("inprogress")) {
                    matchHolder.status.setTextColor(Color.parseColor("#FF0000"));
                    matchHolder.status.setText(HomeFragment.matchList.get(position).status);
                } else if (HomeFragment.matchList.get(position).matchState.equals("stump")) {
                    matchHolder.status.setTextColor(Color.parseColor("#FF0000"));
                    StringBuilder statusBuilder = new StringBuilder();
                    statusBuilder.append("Stumps:  ");
                    statusBuilder.append(HomeFragment.matchList.get(position).status);
                    matchHolder.status.setText(statusBuilder.toString());
                } else {
                    matchHolder.status.setTextColor(Color.parseColor("#3A7DCA"));
                    matchHolder.status.setText(HomeFragment.matchList.get(position).status);
                }
                // Short names and scores are copied as stored. The scores are built in
                // loadMatches, for example "150/3 (18.2)", and stay unset for a match without a
                // miniscore.
                matchHolder.teamName1.setText(HomeFragment.matchList.get(position).team1ShortName);
                matchHolder.teamName2.setText(HomeFragment.matchList.get(position).team2ShortName);
                matchHolder.score1.setText(HomeFragment.matchList.get(position).team1Score);
                matchHolder.score2.setText(HomeFragment.matchList.get(position).team2Score);
                // Each listener captures the adapter and the position at bind time. Every change
                // to the list is followed by notifyDataSetChanged, which rebinds visible rows and
                // refreshes these positions.
                matchHolder.itemView.setOnClickListener(new MatchClickListener(this, position));
                matchHolder.pointTable.setOnClickListener(new PointTableClickListener(this, position));
                matchHolder.schedule.setOnClickListener(new ScheduleClickListener(this, position));
            } catch (Exception ignored) {
            }
        }

        @Override
        public int getItemCount() {
            // The count reads the static list, which is cleared at the start of every reload. The
            // adapter is notified of the clear and again of the new contents in the response.
            return HomeFragment.matchList.size();
        }
    }

    /**
     * Binds bannerList into R.layout.banner_custom cards. The card size depends on whether there
     * is one banner or several.
     */
    public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {
        public class BannerHolder extends RecyclerView.ViewHolder {
            public ImageView banner;
            public CardView mainCard;

            public BannerHolder(View view) {
                super(view);
                this.banner = view.findViewById(R.id.banner);
                this.mainCard = view.findViewById(R.id.main_card);
            }
        }

        public BannerAdapter() {
        }

        @Override
        public int getItemCount() {
            // Reads the fragment's own banner list, not the static match list.
            return HomeFragment.this.bannerList.size();
        }

        @Override
        public BannerHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new BannerHolder(HomeFragment.this.getLayoutInflater().inflate(R.layout.banner_custom, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(BannerHolder bannerHolder, int position) {
            double height;
            if (HomeFragment.this.bannerList.size() > 1) {
                // Several banners: narrower cards so the next one peeks in
                int screenWidth = HomeFragment.this.getActivity().getResources().getDisplayMetrics().widthPixels;
                ViewGroup.LayoutParams layoutParams = bannerHolder.mainCard.getLayoutParams();
                // The card is the screen width minus 200 px, and its height is 0.521 of the card
                // width, rounded. A 1080 px screen gives an 880 px card that is 458 px high (880 ×
                // 0.521 = 458.48).
                int cardWidth = screenWidth - 200;
                layoutParams.width = cardWidth;
                double width = cardWidth;
                height = width * 0.521d;
                layoutParams.height = (int) Math.round(height);
                bannerHolder.mainCard.setLayoutParams(layoutParams);
                // This cast needs the card's parent to supply margin-capable layout params;
                // otherwise it throws ClassCastException, which nothing in this method catches.
                // The margins are 0 px on the left and 20 px on the top, right and bottom.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bannerHolder.mainCard.getLayoutParams();
                marginLayoutParams.setMargins(0, 20, 20, 20);
                // setMargins changes the params object in place without telling the view, so a
                // layout pass is requested to apply the new margins.
                bannerHolder.mainCard.requestLayout();
            } else {
                // A single banner keeps its width, and only the height is set to 0.521 of the
                // banner strip's width, which is known before the card is laid out. A 600 px strip
                // gives 313 px.
                int cardWidth = HomeFragment.this.bannerRecyclerView.getMeasuredWidth();
                ViewGroup.LayoutParams layoutParams = bannerHolder.mainCard.getLayoutParams();
                double width = cardWidth;
                height = width * 0.521d;
                layoutParams.height = (int) Math.round(height);
                bannerHolder.mainCard.setLayoutParams(layoutParams);
            }
            // The banner image comes from the entry's imageUrl, with a loading placeholder shown
            // until Glide finishes.
            Glide.with(HomeFragment.this.getActivity()).load(HomeFragment.this.bannerList.get(position).imageUrl).placeholder(R.drawable.loding_banner).into(bannerHolder.banner);
            bannerHolder.itemView.setOnClickListener(new BannerClickListener(this, position));
        }
    }

    /**
     * Clears the match list, then sends one GET for the match array. The response listener fills
     * the list, hides the progress bar and refresh spinner, and notifies the adapter; a failed
     * request shows the error text instead. The views and matchAdapter must already be set.
     */
    public void loadMatches() {
        this.errorTextView.setVisibility(View.GONE);
        try {
            // Clearing and notifying before the request empties the visible list while the reload
            // is in flight. The swipe and timer callers also clear it just before calling, so the
            // list is cleared twice.
            HomeFragment.matchList.clear();
            this.matchAdapter.notifyDataSetChanged();
            // If apiUrls has fewer than 32 entries, the outer catch swallows the exception before
            // the request is queued. The list stays empty, the error text stays hidden, and the
            // progress bar and spinner are left as they were.
            String url0 = ApplicationClass.apiUrls.get(0);
            String url1 = ApplicationClass.apiUrls.get(1);
            String url2 = ApplicationClass.apiUrls.get(2);
            String url3 = ApplicationClass.apiUrls.get(3);
            String url4 = ApplicationClass.apiUrls.get(4);
            String url5 = ApplicationClass.apiUrls.get(5);
            String url6 = ApplicationClass.apiUrls.get(6);
            String url7 = ApplicationClass.apiUrls.get(7);
            String url8 = ApplicationClass.apiUrls.get(8);
            String url9 = ApplicationClass.apiUrls.get(9);
            String url10 = ApplicationClass.apiUrls.get(10);
            String url11 = ApplicationClass.apiUrls.get(11);
            String url12 = ApplicationClass.apiUrls.get(12);
            String url13 = ApplicationClass.apiUrls.get(13);
            String url14 = ApplicationClass.apiUrls.get(14);
            String url15 = ApplicationClass.apiUrls.get(15);
            String url16 = ApplicationClass.apiUrls.get(16);
            String url17 = ApplicationClass.apiUrls.get(17);
            String url18 = ApplicationClass.apiUrls.get(18);
            String url19 = ApplicationClass.apiUrls.get(19);
            String matchesUrl = ApplicationClass.apiUrls.get(20);
            String url21 = ApplicationClass.apiUrls.get(21);
            String url22 = ApplicationClass.apiUrls.get(22);
            String url23 = ApplicationClass.apiUrls.get(23);
            String url24 = ApplicationClass.apiUrls.get(24);
            String url25 = ApplicationClass.apiUrls.get(25);
            String url26 = ApplicationClass.apiUrls.get(26);
            String url27 = ApplicationClass.apiUrls.get(27);
            String url28 = ApplicationClass.apiUrls.get(28);
            String url29 = ApplicationClass.apiUrls.get(29);
            String url30 = ApplicationClass.apiUrls.get(30);
            String url31 = ApplicationClass.apiUrls.get(31);
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("");
            // The request URL is apiUrls entry 20 unchanged, since only an empty string is added
            // in front of it.
            urlBuilder.append(matchesUrl);
            // A GET, with no request body.
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, urlBuilder.toString(), null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // Elements are parsed one at a time. A JSONException skips only that element,
                    // so every well-formed match is still added, in array order.
                    for (int index = 0; index < response.length(); index++) {
                        try {
                            MatchInfo matchInfo = new MatchInfo();
                            JSONObject matchObject = response.getJSONObject(index);
                            // These four top-level keys are required; a missing one skips the
                            // match before anything is added.
                            matchInfo.matchId = matchObject.getString("matchId");
                            matchInfo.seriesId = matchObject.getString("srsid");
                            matchInfo.seriesName = matchObject.getString("srs");
                            matchInfo.dataPath = matchObject.getString("datapath");
                            // The header object must be present, and its start_time, mnum, type,
                            // mchState and status fill the model.
                            JSONObject header = matchObject.getJSONObject("header");
                            matchInfo.startTime = header.getString("start_time");
                            // These reads keep no value but still require each key. A missing key
                            // throws JSONException, which skips this match below.
                            header.getString("end_time");
                            header.getString("startdt");
                            header.getString("stTme");
                            header.getString("stTmeGMT");
                            header.getString("enddt");
                            matchInfo.matchNumber = header.getString("mnum");
                            matchInfo.matchType = header.getString("type");
                            header.getString("mchDesc");
                            matchInfo.matchState = header.getString("mchState");
                            header.getString("TW");
                            header.getString("decisn");
                            header.getString("grnd");
                            header.getString("vzone");
                            header.getString("vcity");
                            header.getString("vcountry");
                            matchInfo.status = header.getString("status");
                            header.getString("addnStatus");
                            header.getString("MOM");
                            header.getString("NoOfIngs");
                            // Each team needs both "id" and "sName"; these ids are later compared
                            // with the miniscore's batting and bowling ids.
                            JSONObject team1Object = matchObject.getJSONObject("team1");
                            String team1Id = team1Object.getString("id");
                            String team1ShortName = team1Object.getString("sName");
                            matchInfo.team1Id = team1Id;
                            matchInfo.team1ShortName = team1ShortName;
                            JSONObject team2Object = matchObject.getJSONObject("team2");
                            String team2Id = team2Object.getString("id");
                            String team2ShortName = team2Object.getString("sName");
                            matchInfo.team2Id = team2Id;
                            matchInfo.team2ShortName = team2ShortName;
                            // Scores are optional; a match without a miniscore is still listed
                            try {
                                // Any exception in this inner block is swallowed, and the match is
                                // still added with whatever was already set. For example, if
                                // batteamid is present but bowlteamid is missing, battingTeamId is
                                // set but neither score is.
                                JSONObject miniscore = matchObject.getJSONObject("miniscore");
                                String batTeamScore = miniscore.getString("batteamscore");
                                String bowlTeamScore = miniscore.getString("bowlteamscore");
                                String batTeamOvers;
                                // An absent overs value becomes "", which is not "0", so the score
                                // still gets a suffix: "150/3" gives "150/3 ()".
                                try {
                                    batTeamOvers = miniscore.getString("overs");
                                } catch (Exception ignored) {
                                    batTeamOvers = "";
                                }
                                String bowlTeamOvers;
                                try {
                                    bowlTeamOvers = miniscore.getString("bowlteamovers");
                                } catch (Exception ignored) {
                                    bowlTeamOvers = "";
                                }
                                String batTeamId = miniscore.getString("batteamid");
                                matchInfo.battingTeamId = batTeamId;
                                String bowlTeamId = miniscore.getString("bowlteamid");
                                matchInfo.bowlingTeamId = bowlTeamId;
                                // Limited-overs matches add the overs in brackets unless the overs
                                // are exactly "0". With batteamid equal to team1's id,
                                // batteamscore "150/3" and overs "18.2", team1 shows "150/3
                                // (18.2)". With bowlteamid equal to team2's id and bowlteamscore
                                // "0" with overs "0", team2 shows "0".
                                if (!matchInfo.matchType.equalsIgnoreCase("test")) {
                                    if (batTeamId.equals(team1Id)) {
                                        if (!batTeamOvers.equalsIgnoreCase("0")) {
                                            matchInfo.team1Score = batTeamScore + " (" + batTeamOvers + ")";
                                        } else {
                                            matchInfo.team1Score = batTeamScore;
                                        }
                                    } else if (!bowlTeamOvers.equalsIgnoreCase("0")) {
                                        matchInfo.team1Score = bowlTeamScore + " (" + bowlTeamOvers + ")";
                                    } else {
                                        matchInfo.team1Score = bowlTeamScore;
                                    }
                                    // Team2 is decided on its own. If neither miniscore id matches
                                    // the team ids, team1 shows the bowling score and team2 the
                                    // batting score.
                                    if (bowlTeamId.equals(team2Id)) {
                                        if (!bowlTeamOvers.equalsIgnoreCase("0")) {
                                            matchInfo.team2Score = bowlTeamScore + " (" + bowlTeamOvers + ")";
                                        } else {
                                            matchInfo.team2Score = bowlTeamScore;
                                        }
                                    } else if (!batTeamOvers.equalsIgnoreCase("0")) {
                                        matchInfo.team2Score = batTeamScore + " (" + batTeamOvers + ")";
                                    } else {
                                        matchInfo.team2Score = batTeamScore;
                                    }
                                } else {
                                    // Test matches are matched ignoring case and never show overs;
                                    // each side gets the bare score picked by the same id
                                    // comparisons.
                                    if (batTeamId.equals(team1Id)) {
                                        matchInfo.team1Score = batTeamScore;
                                    } else {
                                        matchInfo.team1Score = bowlTeamScore;
                                    }
                                    if (bowlTeamId.equals(team2Id)) {
                                        matchInfo.team2Score = bowlTeamScore;
                                    } else {
                                        matchInfo.team2Score = batTeamScore;
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            // Added whether or not a score could be built, so a match with no
                            // miniscore still appears, without scores.
                            HomeFragment.matchList.add(matchInfo);
                        } catch (JSONException e) {
                            // A malformed element hides the spinner and progress bar right away,
                            // but the loop carries on with the next element.
                            HomeFragment.this.swipeRefreshLayout.setRefreshing(false);
                            e.printStackTrace();
                            HomeFragment.this.progressBar.setVisibility(View.GONE);
                            continue;
                        }
                    }
                    // Runs after every element has been tried, including an empty array. The
                    // notify here is what shows the rebuilt list, since the list was emptied
                    // before the request.
                    HomeFragment.this.swipeRefreshLayout.setRefreshing(false);
                    HomeFragment.this.progressBar.setVisibility(View.GONE);
                    HomeFragment.this.matchAdapter.notifyDataSetChanged();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Request or whole-response failure: the error text appears over the
                    // already-cleared list, and both loading indicators are turned off.
                    HomeFragment.this.errorTextView.setVisibility(View.VISIBLE);
                    HomeFragment.this.errorTextView.setText(R.string.somthing_wrong);
                    HomeFragment.this.swipeRefreshLayout.setRefreshing(false);
                    HomeFragment.this.progressBar.setVisibility(View.GONE);
                }
            });
            // Volley delivers the listener callbacks on the main thread, so they can touch the
            // views directly.
            ApplicationClass.getInstance().addToRequestQueue(request);
        } catch (Exception ignored) {
        }
    }

    /**
     * Requests the banner JSON object from the apiUrls entry 19 template, whose '*' is replaced by
     * a hash of a package's signing certificate. It then rebuilds bannerList from the "my_banner"
     * array.
     */
    public void loadBanners() {
        try {
            String url0 = ApplicationClass.apiUrls.get(0);
            String url1 = ApplicationClass.apiUrls.get(1);
            String url2 = ApplicationClass.apiUrls.get(2);
            String url3 = ApplicationClass.apiUrls.get(3);
            String url4 = ApplicationClass.apiUrls.get(4);
            String url5 = ApplicationClass.apiUrls.get(5);
            String url6 = ApplicationClass.apiUrls.get(6);
            String url7 = ApplicationClass.apiUrls.get(7);
            String url8 = ApplicationClass.apiUrls.get(8);
            String url9 = ApplicationClass.apiUrls.get(9);
            String url10 = ApplicationClass.apiUrls.get(10);
            String url11 = ApplicationClass.apiUrls.get(11);
            String url12 = ApplicationClass.apiUrls.get(12);
            String url13 = ApplicationClass.apiUrls.get(13);
            String url14 = ApplicationClass.apiUrls.get(14);
            String url15 = ApplicationClass.apiUrls.get(15);
            String url16 = ApplicationClass.apiUrls.get(16);
            String url17 = ApplicationClass.apiUrls.get(17);
            String url18 = ApplicationClass.apiUrls.get(18);
            String bannerUrlTemplate = ApplicationClass.apiUrls.get(19);
            String url20 = ApplicationClass.apiUrls.get(20);
            String url21 = ApplicationClass.apiUrls.get(21);
            String url22 = ApplicationClass.apiUrls.get(22);
            String url23 = ApplicationClass.apiUrls.get(23);
            String url24 = ApplicationClass.apiUrls.get(24);
            String url25 = ApplicationClass.apiUrls.get(25);
            String url26 = ApplicationClass.apiUrls.get(26);
            String url27 = ApplicationClass.apiUrls.get(27);
            String url28 = ApplicationClass.apiUrls.get(28);
            String url29 = ApplicationClass.apiUrls.get(29);
            String url30 = ApplicationClass.apiUrls.get(30);
            String url31 = ApplicationClass.apiUrls.get(31);
            // Base64 SHA hash of the app's signing certificate, substituted into the banner URL
            String signatureHash;
            try {
                // Only the first signature of the listed package is hashed.
                Signature[] signatures = getActivity().getPackageManager().getPackageInfo("com.indianapptechlab.effect", 64).signatures;
                if (signatures.length > 0) {
                    Signature signature = signatures[0];
                    MessageDigest instance = MessageDigest.getInstance("SHA");
                    instance.update(signature.toByteArray());
                    // A package with no signatures, or any exception in the lookup or hashing,
                    // leaves the hash null.
                    signatureHash = Base64.encodeToString(instance.digest(), 2);
                } else {
                    signatureHash = null;
                }
            } catch (Exception ignored) {
                signatureHash = null;
            }
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("");
            // With a null hash, String.replace throws NullPointerException. The outer catch
            // swallows it, so no banner request is queued and the current banners stay.
            urlBuilder.append(bannerUrlTemplate.replace("*", signatureHash));
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlBuilder.toString(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The list is cleared only when a response arrives, so each overlapping
                        // banner request rebuilds it and the last response to land decides what is
                        // shown. A missing key mid-array leaves a partial list, which is notified
                        // all the same.
                        HomeFragment.this.bannerList.clear();
                        // A response without "my_banner" throws here, right after the clear, so
                        // the notify in the catch empties the strip.
                        JSONArray bannerArray = response.getJSONArray("my_banner");
                        for (int index = 0; index < bannerArray.length(); index++) {
                            JSONObject bannerObject = bannerArray.getJSONObject(index);
                            // All eleven keys, including "mumn" as spelled, must be present in
                            // each banner; the first banner missing one ends the loop, keeping
                            // only the banners before it.
                            String imageUrl = bannerObject.getString("url");
                            String matchId = bannerObject.getString("match_id");
                            String dataPath = bannerObject.getString("datapath");
                            String seriesId = bannerObject.getString("series_id");
                            String type = bannerObject.getString("type");
                            String adUrl = bannerObject.getString("ad_url");
                            String team1 = bannerObject.getString("team1");
                            String team2 = bannerObject.getString("team2");
                            String matchNumber = bannerObject.getString("mumn");
                            String seriesTitle = bannerObject.getString("series_title");
                            String liveUrl = bannerObject.getString("live_url");
                            BannerInfo bannerInfo = new BannerInfo();
                            bannerInfo.adUrl = adUrl;
                            bannerInfo.matchId = matchId;
                            bannerInfo.dataPath = dataPath;
                            bannerInfo.type = type;
                            bannerInfo.seriesId = seriesId;
                            bannerInfo.imageUrl = imageUrl;
                            bannerInfo.team1 = team1;
                            bannerInfo.team2 = team2;
                            bannerInfo.matchNumber = matchNumber;
                            bannerInfo.liveUrl = liveUrl;
                            bannerInfo.seriesTitle = seriesTitle;
                            HomeFragment.this.bannerList.add(bannerInfo);
                        }
                        // Notified once after the whole array is read, so the strip redraws a
                        // single time per response.
                        HomeFragment.this.bannerAdapter.notifyDataSetChanged();
                    } catch (JSONException ignored) {
                        HomeFragment.this.bannerAdapter.notifyDataSetChanged();
                    }
                }
            }, new Response.ErrorListener() {
                // A failed banner request does nothing: the previous list and strip stay as they
                // were, and no error text is shown.
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
            // Each call queues a new request, so the 100 ms load, swipe refreshes and the timer
            // can have several banner requests in flight at once.
            ApplicationClass.getInstance().addToRequestQueue(jsonObjectRequest);
        } catch (Exception ignored) {
        }
    }

    /**
     * The order matters: views are found and adapters attached before the first loads, because
     * loadMatches notifies matchAdapter on its first step, and the loads' callbacks use the
     * progress bar, error text and refresh layout.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.home_fragment, viewGroup, false);
        // Private preferences file; in this class it is read only for the download-count flag
        // below.
        this.preferences = getActivity().getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        // The download-count POST goes out only while the stored int is 0. 0 is also
        // the default when the key has never been written.
        if (this.preferences.getInt("isadd_indownload", 0) == 0) {
            // The request, its success listener and its error listener each receive this fragment.
            // The URL comes from a string resource.
            ApplicationClass.getInstance().addToRequestQueue(new DownloadCountRequest(this, Request.Method.POST, getResources().getString(R.string.download_count_url), new DownloadCountSuccessListener(this), new DownloadCountErrorListener(this)));
        }
        this.matchRecyclerView = view.findViewById(R.id.viewPager);
        this.nativeAdContainer = view.findViewById(R.id.native_ad_container);
        // The native ad is placed through the AdHelper singleton, created from the hosting
        // activity.
        AdHelper.getInstance(getActivity()).showNativeAd(this.nativeAdContainer);
        this.bannerRecyclerView = view.findViewById(R.id.banners);
        // With nested scrolling off, neither list dispatches nested scroll events to a scrolling
        // ancestor.
        this.bannerRecyclerView.setNestedScrollingEnabled(false);
        this.matchRecyclerView.setNestedScrollingEnabled(false);
        new SimpleDateFormat("HH:mm:ss").format(new Date());
        // Snapping makes the horizontal banner strip settle with a single card in view after each
        // drag or fling.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this.bannerRecyclerView);
        this.swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        this.progressBar = view.findViewById(R.id.progress_bar);
        this.errorTextView = view.findViewById(R.id.error_textview);
        // The progress bar is visible at start and hidden once the match response arrives or a row
        // binds.
        this.progressBar.setVisibility(View.VISIBLE);
        this.errorTextView.setVisibility(View.GONE);
        // Vertical for the match list; the manager below is horizontal, for the
        // banners.
        LinearLayoutManager matchLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        this.matchRecyclerView.setLayoutManager(matchLayoutManager);
        LinearLayoutManager bannerLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        this.bannerRecyclerView.setLayoutManager(bannerLayoutManager);
        this.bannerAdapter = new BannerAdapter();
        this.bannerRecyclerView.setAdapter(this.bannerAdapter);
        this.matchAdapter = new MatchAdapter();
        this.matchRecyclerView.setAdapter(this.matchAdapter);
        // Both loads start immediately; their responses may arrive in either order, since each
        // updates only its own list and adapter.
        loadMatches();
        loadBanners();
        // The swipe gesture shows the spinner itself; the match response or its error listener
        // turns it off again.
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HomeFragment.this.errorTextView.setVisibility(View.GONE);
                HomeFragment.matchList.clear();
                HomeFragment.this.loadMatches();
                HomeFragment.this.loadBanners();
            }
        });
        // Posted to a new Handler on the main looper, this banner load runs once, 100 ms after the
        // view is created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeFragment.this.loadBanners();
            }
        }, 100);
        // Reload banners and matches every 15 seconds
        handler = new Handler();
        // The first run comes 15 seconds after creation. Each run then re-posts itself 15 seconds
        // after it starts, whether or not the previous responses have arrived.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeFragment.this.errorTextView.setVisibility(View.GONE);
                // setRefreshing(true) shows the spinner without calling the refresh listener, so
                // this runnable does its own reloads below.
                HomeFragment.this.swipeRefreshLayout.setRefreshing(true);
                HomeFragment.this.loadBanners();
                HomeFragment.matchList.clear();
                HomeFragment.this.loadMatches();
                // Re-posting the same runnable keeps the loop going until its callbacks are
                // removed from this handler.
                handler.postDelayed(this, 15000);
            }
        }, 15000);
        return view;
    }

    /**
     * handler is assigned in onCreateView, so this assumes that method has run. Removing all
     * callbacks with a null token clears the reload runnable, the only thing this class posts to
     * it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the 15-second reload loop; a new view starts its own.
        handler.removeCallbacksAndMessages(null);
    }
}
