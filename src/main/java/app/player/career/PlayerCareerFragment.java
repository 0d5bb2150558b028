/*
 * Shows a player's debut and last-played match for five formats, fetched as JSON from a career
 * URL. onCreateView binds ten labels, starts the first fetch and wires pull-to-refresh to repeat
 * it. loadCareer builds a Volley GET request for the player id held statically by
 * Player_info_Activity and adds it to the application-wide request queue. The response callback
 * fills each label on its own. Every callback path hides the progress bar and stops the refresh
 * spinner.
 */
package app.player.career;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.player_details.Player_info_Activity;
import com.indianapptechlab.effect.R;

import app.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerCareerFragment extends Fragment {
    /**
     * Debut labels, one per format, filled by loadCareer's response callback. A format whose entry
     * is missing or lacks a field shows "--".
     */
    public TextView debutT20, debutTest, debutOdi, debutIpl, debutCl;
    /**
     * Last-played labels, one per format, filled the same way and in the same format order as the
     * debut labels.
     */
    public TextView lastPlayedT20, lastPlayedTest, lastPlayedOdi, lastPlayedIpl, lastPlayedCl;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Made visible only once, when the view is created. A swipe refresh shows swipeRefresh's own
     * indicator instead, and both indicators are cleared on success, parse failure and network
     * error.
     */
    public ProgressBar progressBar;
    /**
     * Created with each new view and used here only to build the career URL.
     */
    public ApiClient apiClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_player_career, container, false);
        apiClient = new ApiClient();
        debutT20 = view.findViewById(R.id.debut_t20);
        debutTest = view.findViewById(R.id.debut_test);
        debutOdi = view.findViewById(R.id.debut_odi);
        debutIpl = view.findViewById(R.id.debut_ipl);
        debutCl = view.findViewById(R.id.debut_cl);
        lastPlayedT20 = view.findViewById(R.id.lp_t20);
        lastPlayedTest = view.findViewById(R.id.lp_test);
        lastPlayedOdi = view.findViewById(R.id.lp_odi);
        lastPlayedIpl = view.findViewById(R.id.lp_ipl);
        lastPlayedCl = view.findViewById(R.id.lp_cl);

        // Starts the first fetch. loadCareer reads apiClient, so this call has to stay after
        // apiClient is created above.
        loadCareer();

        swipeRefresh = view.findViewById(R.id.swip);
        progressBar = view.findViewById(R.id.progress);
        // Stays visible until the first response or error callback sets it to GONE.
        progressBar.setVisibility(View.VISIBLE);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Repeats the same request without showing the progress bar again. The pull
                // indicator keeps spinning until a callback calls setRefreshing(false).
                loadCareer();
            }
        });
        return view;
    }

    /**
     * Sends one asynchronous GET for the current player's career and updates the ten labels when
     * the reply arrives. Each call queues a new request.
     */
    public void loadCareer(){

        // The player id is read when the request is built, so a refresh uses whatever id is
        // current at that moment.
        String url = apiClient.getPlayerCareerUrl(Player_info_Activity.playerId);
        // A null body makes this a plain GET. Volley parses the reply into a JSONObject, and parse
        // or network failures go to the error listener below.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // The listener is declared without a type argument, so the parsed
                        // JSONObject arrives typed as Object and must be cast.
                        JSONObject responseObj = (JSONObject) response;
                        JSONObject debutObj, debutTestObj, debutOdiObj, debutT20Obj, debutIplObj, debutClObj;
                        JSONObject lastPlayedObj, lastPlayedTestObj, lastPlayedOdiObj, lastPlayedT20Obj, lastPlayedIplObj, lastPlayedClObj;

                        try {
                            // If "debut" is absent or not an object, getJSONObject throws
                            // JSONException straight to the outer catch. All ten labels then keep
                            // their earlier text.
                            debutObj = responseObj.getJSONObject("debut");
                            // Each format gets its own try block, so a missing or incomplete entry
                            // only turns that one label into "--" and the rest still fill.
                            try{
                                debutTestObj = debutObj.getJSONObject("test");
                                String debutTestDate = debutTestObj.getString("date");
                                String debutTestAgainst = debutTestObj.getString("against");
                                String debutTestAt = debutTestObj.getString("at");
                                // For {"against":"Kenya","date":"d1","at":"Nairobi"}, the label
                                // reads "vs Kenya, d1, Nairobi": opponent first, then date, then
                                // venue.
                                debutTest.setText("vs " + debutTestAgainst + ", " + debutTestDate + ", " + debutTestAt);
                            }catch (Exception e){
                                // Shown when the format key is missing, or when any of date,
                                // against or at cannot be read.
                                debutTest.setText("--");
                            }

                            try {
                                debutOdiObj = debutObj.getJSONObject("odi");
                                String debutOdiDate = debutOdiObj.getString("date");
                                String debutOdiAgainst = debutOdiObj.getString("against");
                                String debutOdiAt = debutOdiObj.getString("at");
                                debutOdi.setText("vs " + debutOdiAgainst + ", " + debutOdiDate + ", " + debutOdiAt);
                            } catch (Exception e) {
                                debutOdi.setText("--");
                            }

                            try {
                                debutT20Obj = debutObj.getJSONObject("t20");
                                String debutT20Date = debutT20Obj.getString("date");
                                String debutT20Against = debutT20Obj.getString("against");
                                String debutT20At = debutT20Obj.getString("at");
                                debutT20.setText("vs " + debutT20Against + ", " + debutT20Date + ", " + debutT20At);
                            } catch (Exception e) {
                                debutT20.setText("--");
                            }

                            try {
                                debutIplObj = debutObj.getJSONObject("ipl");
                                String debutIplDate = debutIplObj.getString("date");
                                String debutIplAgainst = debutIplObj.getString("against");
                                String debutIplAt = debutIplObj.getString("at");
                                debutIpl.setText("vs " + debutIplAgainst + ", " + debutIplDate + ", " + debutIplAt);
                            } catch (Exception e) {
                                debutIpl.setText("--");
                            }

                            try {
                                debutClObj = debutObj.getJSONObject("cl");
                                String debutClDate = debutClObj.getString("date");
                                String debutClAgainst = debutClObj.getString("against");
                                String debutClAt = debutClObj.getString("at");
                                debutCl.setText("vs " + debutClAgainst + ", " + debutClDate + ", " + debutClAt);
                            } catch (Exception e) {
                                debutCl.setText("--");
                            }

                            // If "last_played" is missing, the JSONException jumps to the outer
                            // catch after the five debut labels are already updated. The
                            // last-played labels then keep their previous text.
                            lastPlayedObj = responseObj.getJSONObject("last_played");

                            // Same per-format pattern as the debut block, reading from the
                            // last_played object.
                            try{
                                lastPlayedTestObj = lastPlayedObj.getJSONObject("test");
                                String lastPlayedTestDate = lastPlayedTestObj.getString("date");
                                String lastPlayedTestAgainst = lastPlayedTestObj.getString("against");
                                String lastPlayedTestAt = lastPlayedTestObj.getString("at");
                                lastPlayedTest.setText("vs " + lastPlayedTestAgainst + ", " + lastPlayedTestDate + ", " + lastPlayedTestAt);
                            } catch (Exception e) {
                                lastPlayedTest.setText("--");
                            }

                            try {
                                lastPlayedOdiObj = lastPlayedObj.getJSONObject("odi");
                                String lastPlayedOdiDate = lastPlayedOdiObj.getString("date");
                                String lastPlayedOdiAgainst = lastPlayedOdiObj.getString("against");
                                String lastPlayedOdiAt = lastPlayedOdiObj.getString("at");
                                lastPlayedOdi.setText("vs " + lastPlayedOdiAgainst + ", " + lastPlayedOdiDate + ", " + lastPlayedOdiAt);
                            } catch (Exception e) {
                                lastPlayedOdi.setText("--");
                            }

                            try {
                                lastPlayedT20Obj = lastPlayedObj.getJSONObject("t20");
                                String lastPlayedT20Date = lastPlayedT20Obj.getString("date");
                                String lastPlayedT20Against = lastPlayedT20Obj.getString("against");
                                String lastPlayedT20At = lastPlayedT20Obj.getString("at");
                                lastPlayedT20.setText("vs " + lastPlayedT20Against + ", " + lastPlayedT20Date + ", " + lastPlayedT20At);
                            } catch (Exception e) {
                                lastPlayedT20.setText("--");
                            }

                            try {
                                lastPlayedIplObj = lastPlayedObj.getJSONObject("ipl");
                                String lastPlayedIplDate = lastPlayedIplObj.getString("date");
                                String lastPlayedIplAgainst = lastPlayedIplObj.getString("against");
                                String lastPlayedIplAt = lastPlayedIplObj.getString("at");
                                lastPlayedIpl.setText("vs " + lastPlayedIplAgainst + ", " + lastPlayedIplDate + ", " + lastPlayedIplAt);
                            } catch (Exception e) {
                                lastPlayedIpl.setText("--");
                            }

                            try {
                                lastPlayedClObj = lastPlayedObj.getJSONObject("cl");
                                String lastPlayedClDate = lastPlayedClObj.getString("date");
                                String lastPlayedClAgainst = lastPlayedClObj.getString("against");
                                String lastPlayedClAt = lastPlayedClObj.getString("at");
                                // The cl entry is built with the same "vs against, date, at"
                                // layout as the other formats.
                                lastPlayedCl.setText("vs "+ lastPlayedClAgainst+ ", " +lastPlayedClDate+", "+ lastPlayedClAt);
                            }catch (Exception e){
                                lastPlayedCl.setText("--");
                            }

                            // Success path. This is reached even when some or all formats fell
                            // back to "--".
                            progressBar.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);

                        }catch (JSONException j){
                            // Reached only when "debut" or "last_played" itself cannot be read. No
                            // message is shown; the indicators are simply cleared.
                            progressBar.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network, HTTP or parse failures leave every label as it was and only
                        // stop both loading indicators.
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    }
                });
        // Hands the request to the application singleton's queue. The listeners above run later,
        // when the reply arrives, not during this call.
        ApplicationClass.getInstance().addToRequestQueue(jsonRequest);
    }
}
