/*
 * Shows a cricket match's highlights for one innings in a list, with spinners to pick the innings
 * and a highlight kind. Creating the view first fetches the innings list and fills the innings
 * spinner from it. Each spinner pick calls loadHighlights, which empties the list and sends a
 * highlights request whose listeners are given this fragment and the innings index.
 * Pull-to-refresh and a repeating 15-second timer both reload the innings saved in savedInnings.
 * Several fields are static, so their values are shared by every instance and outlive any one
 * view, and the row count comes from the static highlightCount rather than from the list.
 */
package app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.activity.Open_match_Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.indianapptechlab.effect.R;
import app.ApiClient;
import com.scores.app.models.Highlight;

public class MatchHighlightsFragment extends Fragment {
    public ApiClient apiConfig;

    /**
     * Static, so it is set from the header of the latest innings response of any instance, and it
     * can hold an earlier match's count until this match's response arrives.
     */
    public static int inningsCount = 0;
    public ArrayAdapter inningsAdapter, optionAdapter;
    public List<String> inningsNames = new ArrayList<String>();
    public List<String> inningsLabels = new ArrayList<String>();
    /**
     * selectedInnings and selectedOption hold the spinner positions as last picked; savedInnings
     * copies the innings after each pick and is what the refresh and the timer pass to
     * loadHighlights.
     */
    public static int selectedInnings = 0;
    public static int selectedOption = 0;

    public Spinner inningsSpinner, optionSpinner;
    public RecyclerView highlightsList;
    public HighlightsAdapter highlightsAdapter;
    public List<Highlight> highlights = new ArrayList<Highlight>();
    /**
     * Option spinner entries; a pick stores its position, 0 to 3, in selectedOption.
     */
    public String [] highlightOptions = { "Wickets", "Fours", "Sixes", "Others" };
    public LinearLayout noMatchLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Zero until the innings response is parsed; a count that fails to parse sets it back to 0.
     */
    public int inningsTotal ;
    public static int savedInnings = 0;
    public static int savedOption = 0;
    /**
     * Number of rows the adapter reports; loadHighlights sets it to 0, and rows appear only once
     * it is raised along with the list, since getItemCount ignores highlights.size().
     */
    public static int highlightCount;
    public ProgressBar progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_higlight, container, false);
        apiConfig = new ApiClient();
        inningsSpinner = view.findViewById(R.id.spinner_inn);
        optionSpinner = view.findViewById(R.id.spinner_highliht_option);
        highlightsList = view.findViewById(R.id.highlights);
        noMatchLayout = view.findViewById(R.id.match_not_start);
        swipeRefresh = view.findViewById(R.id.swipe_container);
        progressBar = view.findViewById(R.id.progrss);

        // The spinner and progress bar are hidden 4 seconds after the pull, on a fixed delay that
        // does not wait for the highlights response.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                progressBar.setVisibility(View.VISIBLE);
                loadHighlights(savedInnings);
                noMatchLayout.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    }
                }, 4000);
            }
        });

        // reload the highlights every 15 seconds
        final Handler handler = new Handler();
        // The first run comes 15 seconds after the view is made; each run re-posts itself on the
        // same handler, so reloads repeat every 15 seconds until the view check stops them.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The loop ends once the view it reloads is gone: the screen was left or its
                // view made anew.
                if (getView() != view)
                    return;
                progressBar.setVisibility(View.VISIBLE);
                noMatchLayout.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    }
                }, 4000);
                loadHighlights(savedInnings);
                handler.postDelayed(this, 15000);
            }
        }, 15000);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        highlightsList.setLayoutManager(layoutManager);
        highlightsAdapter = new HighlightsAdapter();
        highlightsList.setAdapter(highlightsAdapter);


        inningsAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, inningsLabels);
        inningsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        inningsSpinner.setAdapter(inningsAdapter);

        optionAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, highlightOptions);
        optionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        optionSpinner.setAdapter(optionAdapter);

        try {
            //this is the url where you want to send the request
            String url = apiConfig.inningsUrl.replace("*", Open_match_Activity.matchId);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener() {

                @Override
                public void onResponse(Object response) {
                    JSONObject res = (JSONObject) response;
                    try {
                        JSONObject allInnings = res.getJSONObject("Innings");
                        JSONObject header = res.getJSONObject("header");
                        // NoOfIngs arrives as a string; a value that is not an integer, say "two",
                        // sets both counts to 0, so the loop below does nothing and the
                        // empty-state layout is shown.
                        String value = header.getString("NoOfIngs");
                        try {
                            inningsCount = Integer.valueOf(value);
                            inningsTotal = Integer.valueOf(value);
                        }catch (Exception e){
                            inningsCount = 0;
                            inningsTotal = 0;
                        }

                        // Refilled, not added to, so a view made anew lists each innings once.
                        inningsNames.clear();
                        inningsLabels.clear();
                        for (int i=1; i<=inningsCount; i++){

                            // Innings are keyed by number as strings: with NoOfIngs "2" the loop
                            // reads keys "1" and "2" and builds labels from the batting team
                            // followed by innDesc. A missing key throws JSONException, which
                            // leaves the lists partly filled and skips the adapter notice.
                            JSONObject innings = allInnings.getJSONObject(""+i);
                            String teamName = innings.getString("battingteam");
                            String inningsName = innings.getString("innDesc");
                            inningsNames.add(inningsName);
                            inningsLabels.add(teamName + " " + inningsName );

                        }

                        inningsAdapter.notifyDataSetChanged();
                        // Spinner positions follow loop order, so position 0 is innings key "1".
                        inningsSpinner.setSelection(0);
                        if (inningsCount == 0){
                            progressBar.setVisibility(View.GONE);
                            noMatchLayout.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        // inningsTotal is this fragment's own count, so a static one left over from
                        // an earlier match does not decide whether the empty-state layout appears.
                        if (inningsTotal == 0){
                            progressBar.setVisibility(View.GONE);
                            noMatchLayout.setVisibility(View.VISIBLE);
                        }
                        progressBar.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The empty-state layout is shown only when this fragment has no innings count
                    // (the static inningsCount may hold an earlier match's).
                    if (inningsTotal == 0){
                        progressBar.setVisibility(View.GONE);
                        noMatchLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The request goes through the application's shared queue; an exception while building
            // it, such as from a null match id in replace, is swallowed and leaves the innings
            // spinner empty.
            ApplicationClass.getInstance().addToRequestQueue(jsonObjectRequest);
        }catch (Exception e){

        }

        inningsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                progressBar.setVisibility(View.VISIBLE);
                selectedInnings = position;
                loadHighlights(selectedInnings);
                savedInnings = selectedInnings;
                savedOption = selectedOption;
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        optionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                progressBar.setVisibility(View.VISIBLE);
                selectedOption = position;
                // Changing the option reloads the currently selected innings; selectedOption
                // itself is not passed to loadHighlights.
                loadHighlights(selectedInnings);
                savedInnings = selectedInnings;
                savedOption = selectedOption;

                progressBar.setVisibility(View.VISIBLE);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Returns at once, with results arriving on the request listeners. The innings argument goes
     * only to the response listener, while the URL is built from the match key alone, so every
     * innings uses one request address.
     */
    public void loadHighlights(int innings){

        try {
            // highlightCount follows the cleared list and the adapter is told, so no stale row is
            // left to bind until the response arrives.
            highlights.clear();
            highlightCount = 0;
            highlightsAdapter.notifyDataSetChanged();
            //this is the url where you want to send the request
            String url = apiConfig.highlightsUrl.replace("*", Open_match_Activity.matchKey);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new HighlightsResponseListener(this, innings), new HighlightsErrorListener(this));

            ApplicationClass.getInstance().addToRequestQueue(jsonObjectRequest);
        }catch (Exception e){

        }


    }


    /**
     * Reads the outer fragment's highlights list directly, so the list and highlightCount have to
     * be changed together before the adapter is notified.
     */
    public class HighlightsAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            HighlightViewHolder vh = (HighlightViewHolder) holder;
            try{
                vh.ballNoText.setText(highlights.get(position).ball);
                // Commentary text is parsed as HTML, so tags in it become styling rather than
                // showing as text.
                vh.commentaryText.setText(Html.fromHtml(highlights.get(position).text));
                // Type matching ignores case: wicket, four, six, fifty and hundred each get an
                // icon, and any other type clears the image with resource 0 so a recycled row
                // drops its old icon. A null type or a position past the list throws and is
                // caught, leaving the row as it was.
                if (highlights.get(position).type.equalsIgnoreCase("wicket")) {
                    vh.eventImage.setImageResource(R.mipmap.wi);
                } else if (highlights.get(position).type.equalsIgnoreCase("four")) {
                    vh.eventImage.setImageResource(R.mipmap.four);
                } else if (highlights.get(position).type.equalsIgnoreCase("six")) {
                    vh.eventImage.setImageResource(R.mipmap.six);
                } else if (highlights.get(position).type.equalsIgnoreCase("fifty")) {
                    vh.eventImage.setImageResource(R.mipmap.fifty);
                } else if (highlights.get(position).type.equalsIgnoreCase("hundred")) {
                    vh.eventImage.setImageResource(R.mipmap.century);
                }else {
                    vh.eventImage.setImageResource(0);
                }
            }catch (Exception e){

            }


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.highlights_custom,parent,false);

            return new HighlightViewHolder(view);
        }



        @Override
        public int getItemCount() {
            return highlightCount;
        }


        public class HighlightViewHolder extends RecyclerView.ViewHolder {
            public TextView ballNoText, commentaryText;
            public ImageView eventImage;

            public HighlightViewHolder(View itemView) {
                super(itemView);
                ballNoText = itemView.findViewById(R.id.ball_no);
                commentaryText = itemView.findViewById(R.id.commentry);
                eventImage = itemView.findViewById(R.id.event_img);


            }
        }

    }
}
