/*
 * Lists cricket series fetched from the configured series URL, with a native ad shown in a
 * placeholder frame. onCreateView builds the list and calls loadSeries at once, and
 * pull-to-refresh calls it again. loadSeries replaces the shared series list from the response and
 * tells the adapter, which reads that list directly and attaches a click listener to each bound
 * row.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsario.livescore.ApplicationClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.indianapptechlab.effect.R;
import app.ApiClient;
import app.cricket.core.ads.AdHelper;
import com.scores.app.models.Series;

public class SeriesFragment extends Fragment {

    public ApiClient apiConfig;
    public RecyclerView seriesList;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public SeriesAdapter adapter;
    /**
     * Filled only by loadSeries; the adapter reads it by index, and its size is the row count.
     */
    public List<Series> series = new ArrayList<Series>();
    public LinearLayout noMatchLayout;

    public FrameLayout adContainer;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.serise_fragment, container, false);
        adContainer = view.findViewById(R.id.fl_adplaceholder);
        // The ad helper is obtained for the host activity and asked to fill the placeholder frame.
        AdHelper.getInstance(getActivity()).showNativeAd(adContainer);
        apiConfig = new ApiClient();
        seriesList = view.findViewById(R.id.viewPager);
        progressBar = view.findViewById(R.id.progress);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        seriesList.setLayoutManager(layoutManager);
        adapter = new SeriesAdapter();
        seriesList.setAdapter(adapter);
        // The progress bar is shown before the first load and hidden on the response,
        // parse-failure and error paths.
        progressBar.setVisibility(View.VISIBLE);
        noMatchLayout = view.findViewById(R.id.match_not_start);
        swipeRefresh = view.findViewById(R.id.swipe_container);

        loadSeries();

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the refresh as running; the response, parse-failure and error paths all
                // set it back to false.
                swipeRefresh.setRefreshing(true);
                loadSeries();
            }
        });
        return view;
    }


    public void loadSeries(){


        try {
            //this is the url where you want to send the request
            String url = apiConfig.seriesUrl;

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener() {

                @Override
                public void onResponse(Object response) {
                    JSONObject res = (JSONObject) response;
                    try {
                        // The empty-state layout is hidden on any successful reply before parsing,
                        // so a reply whose parsing fails keeps it hidden too.
                        noMatchLayout.setVisibility(View.GONE);
                        // A reply without a series array throws here, before the clear, so the
                        // earlier list stays as it was.
                        JSONArray data = res.getJSONArray("series");
                        series.clear();
                        for (int i=0; i<data.length(); i++){
                            JSONObject dataObject = data.getJSONObject(i);
                            Series serie = new Series();
                            // Each field is read on its own: a missing id, name or series_category
                            // becomes an empty string rather than dropping the item, so every
                            // array element yields one row.
                            try{
                                serie.setId(dataObject.getString("id"));
                            }catch (Exception e){
                                serie.setId("");
                            }
                            try{
                                serie.setName(dataObject.getString("name"));
                            }catch (Exception e){
                                serie.setName("");
                            }
                            try{
                                serie.setCategory(dataObject.getString("series_category"));
                            }catch (Exception e){
                                serie.setCategory("");
                            }
                            series.add(serie);
                            // notify the adapter's observers of the change
                            adapter.notifyDataSetChanged();
                        }
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        swipeRefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a request error the list is not cleared, so rows from an earlier load
                    // stay while the empty-state layout is shown.
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    noMatchLayout.setVisibility(View.VISIBLE);
                }
            });
            // Exceptions thrown while building or queuing the request are swallowed, and then
            // nothing hides the progress bar or ends the refresh.
            ApplicationClass.getInstance().addToRequestQueue(jsonObjectRequest);
        }catch (Exception e){

        }

    }


    public class SeriesAdapter extends RecyclerView.Adapter {


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            SeriesViewHolder vh = (SeriesViewHolder) holder;
            vh.nameText.setText(series.get(position).getName());
            // The name comes through getName() and the category from the public field directly.
            vh.typeText.setText(series.get(position).category);

            // The click listener is given this adapter and the position as bound; each time a
            // recycled row is rebound, a new listener replaces the old one.
            vh.itemView.setOnClickListener(new SeriesClickListener(this, position));

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.serise_custom,parent,false);

            return new SeriesViewHolder(view);
        }



        @Override
        public int getItemCount() {
            // Unlike the highlights adapter, the count is the list size, so every added series
            // appears once the adapter is notified.
            return series.size();
        }


        public class SeriesViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, typeText;

            public SeriesViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.name);
                typeText = itemView.findViewById(R.id.type);
            }
        }

    }
}
