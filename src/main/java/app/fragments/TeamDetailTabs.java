/*
 * Builds the expandable scorecard for the match whose id is in Open_match_Activity.matchId.
 * onCreateView binds the four header and menu sets, hooks the four tab listeners to the headers
 * and requests the scorecard once to fill header titles and subtitles; each select method requests
 * the same scorecard again and fills one header's menu with the rows of the chosen innings. Both
 * paths go through loadScorecard; its error handler and both success handlers hide progressView,
 * and notStartedView shows only while tabCount is still 0.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import app.ApiClient;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.indianapptechlab.effect.R;
import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.activity.Open_match_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The scorecard of the match in Open_match_Activity.matchId: one header per innings, the latest
 * first (the first header stands for innings tabCount, the second for the one before), each
 * opening its menu of batting and bowling rows. The four tab listeners drive it.
 */
public class TeamDetailTabs extends Fragment {
    /** The header tapped last, 1 to 4. */
    public static int selectedTab;
    /** The match's number of innings, 1 to 4 (0 until the scorecard has loaded). */
    public int tabCount;
    public NestedScrollView scrollView;
    public View progressView, notStartedView;
    public LinearLayout firstTabHeader, secondTabHeader, thirdTabHeader, fourthTabHeader;
    public TextView firstTabTitle, secondTabTitle, thirdTabTitle, fourthTabTitle;
    public TextView firstTabSubtitle, secondTabSubtitle, thirdTabSubtitle, fourthTabSubtitle;
    public ImageView firstTabArrow, secondTabArrow, thirdTabArrow, fourthTabArrow;
    public LinearLayout firstTabMenu, secondTabMenu, thirdTabMenu, fourthTabMenu;
    /**
     * Created in onCreateView, so loadScorecard and the select methods may run only after the view
     * exists; before that apiClient is null.
     */
    public ApiClient apiClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scorecard, container, false);
        scrollView = v.findViewById(R.id.scroll_view);
        progressView = v.findViewById(R.id.progrss);
        notStartedView = v.findViewById(R.id.match_not_start);
        firstTabHeader = v.findViewById(R.id.first_tab_header);
        secondTabHeader = v.findViewById(R.id.second_tab_header);
        thirdTabHeader = v.findViewById(R.id.third_tab_header);
        fourthTabHeader = v.findViewById(R.id.fourth_tab_header);
        firstTabTitle = v.findViewById(R.id.first_tab_title);
        secondTabTitle = v.findViewById(R.id.second_tab_title);
        thirdTabTitle = v.findViewById(R.id.third_tab_title);
        fourthTabTitle = v.findViewById(R.id.fourth_tab_title);
        firstTabSubtitle = v.findViewById(R.id.first_tab_subtitle);
        secondTabSubtitle = v.findViewById(R.id.second_tab_subtitle);
        thirdTabSubtitle = v.findViewById(R.id.third_tab_subtitle);
        fourthTabSubtitle = v.findViewById(R.id.fourth_tab_subtitle);
        firstTabArrow = v.findViewById(R.id.first_tab_arrow);
        secondTabArrow = v.findViewById(R.id.second_tab_arrow);
        thirdTabArrow = v.findViewById(R.id.third_tab_arrow);
        fourthTabArrow = v.findViewById(R.id.fourth_tab_arrow);
        firstTabMenu = v.findViewById(R.id.first_tab_menu);
        secondTabMenu = v.findViewById(R.id.second_tab_menu);
        thirdTabMenu = v.findViewById(R.id.third_tab_menu);
        fourthTabMenu = v.findViewById(R.id.fourth_tab_menu);
        // Each listener gets this fragment so a tap can call back into the select methods.
        firstTabHeader.setOnClickListener(new FirstTabClickListener(this));
        secondTabHeader.setOnClickListener(new SecondTabClickListener(this));
        thirdTabHeader.setOnClickListener(new ThirdTabClickListener(this));
        fourthTabHeader.setOnClickListener(new FourthTabClickListener(this));
        apiClient = new ApiClient();
        // This first request only fills headers; the menus stay empty until a header is tapped.
        loadScorecard(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray innings = response.getJSONArray("innings");
                    // Capped because there are four header slots; with five innings in the array
                    // only indexes 0 to 3 are read, and an empty array leaves tabCount at 0.
                    tabCount = Math.min(innings.length(), 4);
                    LinearLayout[] headers = {firstTabHeader, secondTabHeader, thirdTabHeader, fourthTabHeader};
                    TextView[] titles = {firstTabTitle, secondTabTitle, thirdTabTitle, fourthTabTitle};
                    TextView[] subtitles = {firstTabSubtitle, secondTabSubtitle, thirdTabSubtitle, fourthTabSubtitle};
                    for (int i = 0; i < tabCount; i++) {
                        // Reverses the order: with tabCount 3, header 0 gets innings index 2,
                        // header 1 index 1 and header 2 index 0, so the latest innings is on top.
                        JSONObject inning = innings.getJSONObject(tabCount - 1 - i);
                        titles[i].setText(inning.getString("battingteam"));
                        subtitles[i].setText(inning.getString("score") + " (" + inning.getString("overs") + ")");
                        // Only headers that received an innings are made visible here.
                        headers[i].setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // the headers read before the fault show
                }
                // Runs after the try, so the spinner is hidden even when parsing failed.
                progressView.setVisibility(View.GONE);
                notStartedView.setVisibility(tabCount == 0 ? View.VISIBLE : View.GONE);
            }
        });
        return v;
    }

    /** Loads innings n ("1" = the first played) into the first header's menu. */
    public void selectFirstTab(String innings) {
        // innings is the innings number, not the header slot, since slots run newest first.
        loadInnings(innings, firstTabMenu);
    }

    public void selectSecondTab(String innings) {
        // Same as selectFirstTab, filling the second header's menu; with tabCount 2 the second
        // header stands for innings "1".
        loadInnings(innings, secondTabMenu);
    }

    public void selectThirdTab(String innings) {
        loadInnings(innings, thirdTabMenu);
    }

    public void selectFourthTab(String innings) {
        loadInnings(innings, fourthTabMenu);
    }

    /** Fills menu with the batting rows (batsman, how out, runs, balls) and bowling rows (bowler, overs, runs, wickets) of innings n, then hides progressView. */
    private void loadInnings(final String innings, final LinearLayout menu) {
        loadScorecard(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before parsing so a repeat tap rebuilds the menu instead of appending a
                // second copy.
                menu.removeAllViews();
                try {
                    // innings is 1-based: "1" reads index 0, the first innings played. It must be
                    // a decimal integer; a number past the array's end makes getJSONObject throw
                    // JSONException, leaving the menu empty.
                    JSONObject inning = response.getJSONArray("innings").getJSONObject(Integer.parseInt(innings) - 1);
                    // Column headings: the batting block labels runs and balls and leaves the
                    // how-out column blank; the bowling heading below labels overs, runs and
                    // wickets in the same four cells.
                    addRow(menu, menu.getContext().getString(R.string.batting), "", "R", "B");
                    JSONArray batting = inning.getJSONArray("batting");
                    for (int i = 0; i < batting.length(); i++) {
                        JSONObject row = batting.getJSONObject(i);
                        addRow(menu, row.getString("name"), row.getString("out"), row.getString("runs"), row.getString("balls"));
                    }
                    addRow(menu, menu.getContext().getString(R.string.bowling), "O", "R", "W");
                    JSONArray bowling = inning.getJSONArray("bowling");
                    for (int i = 0; i < bowling.length(); i++) {
                        JSONObject row = bowling.getJSONObject(i);
                        addRow(menu, row.getString("name"), row.getString("overs"), row.getString("runs"), row.getString("wickets"));
                    }
                } catch (JSONException e) {
                    // the rows read before the fault show
                }
                progressView.setVisibility(View.GONE);
            }
        });
    }

    private void loadScorecard(Response.Listener<JSONObject> listener) {
        // The match id is read from a static field at request time, so each request follows
        // whichever match Open_match_Activity set last.
        String url = apiClient.getScorecardUrl(Open_match_Activity.matchId);
        ApplicationClass.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed innings load after the scorecard loaded leaves tabCount above 0, so the
                // not-started view stays hidden and the headers stay shown.
                progressView.setVisibility(View.GONE);
                notStartedView.setVisibility(tabCount == 0 ? View.VISIBLE : View.GONE);
            }
        }));
    }

    /** A row of four texts in menu. */
    private static void addRow(LinearLayout menu, String... texts) {
        // Inflated with attachToRoot false so the menu's layout params apply, then attached by
        // addView.
        View row = LayoutInflater.from(menu.getContext()).inflate(R.layout.scorecard_row, menu, false);
        int[] cells = {R.id.cell_1, R.id.cell_2, R.id.cell_3, R.id.cell_4};
        // Reads exactly four texts: fewer would throw ArrayIndexOutOfBoundsException, and any
        // beyond four are ignored.
        for (int i = 0; i < cells.length; i++) {
            ((TextView) row.findViewById(cells[i])).setText(texts[i]);
        }
        menu.addView(row);
    }
}
