/*
 * Shows a team's news as a vertical list with an ad row after every few items. onCreateView wires
 * the views and calls loadNews, which fetches JSON for the static team_detais_activity.teamId and
 * refills five side-by-side lists of item fields. NewsAdapter adds ad rows in getItemCount, picks
 * them out by position in getItemViewType and onBindViewHolder, and maps content rows back to list
 * indexes with adjustPosition. Pull-to-refresh reruns loadNews on the same lists.
 */
package app.fragments;

import android.os.Bundle;
import android.os.Handler;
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
import com.velsario.livescore.activity.team_detais_activity;
import com.indianapptechlab.effect.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiClient;
import app.cricket.core.ads.AdHelper;
import common.util.DateFormatter;

//It is use for the show Team news in the team_detail_activity
public class TeamNewsFragment extends Fragment {

    public RecyclerView recyclerView;
    public NewsAdapter adapter;
    /**
     * These lists are filled side by side in loadNews; newsIds sets the row count, and the others
     * are read by the data index from adjustPosition.
     */
    public List<String> newsIds = new ArrayList();
    public List<String> newsHeadlines = new ArrayList();
    public List<String> newsSummaries = new ArrayList();
    public List<String> newsTimestamps = new ArrayList();
    public List<String> newsImages = new ArrayList();
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Created in onCreateView, so loadNews needs onCreateView to have run first.
     */
    public ApiClient api;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.team_news, container, false);
        api = new ApiClient();
        progressBar = v.findViewById(R.id.progress_bar);
        swipeRefresh = v.findViewById(R.id.swipe_container);
        //show progress bar
        progressBar.setVisibility(View.VISIBLE);
        recyclerView = v.findViewById(R.id.recycalview_news);
        adapter = new NewsAdapter();
        // false keeps the normal item order.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        loadNews();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadNews();
                // Stops the spinner after 5000 ms even if the request is still pending; a response
                // or error stops it sooner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // refresh complete
                        swipeRefresh.setRefreshing(false);
                    }
                }, 5000);
            }
        });

        return v;
    }

    //To load news from server based on the team Id
    public void loadNews() {
        try {
            String url = api.teamNewsUrl;
            // String.replace swaps every "*" in the template for the team id; a null teamId throws
            // here, the outer catch ignores it and no request is sent.
            url = url.replace("*", team_detais_activity.teamId);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener() {
                @Override
                public void onResponse(Object obj) {
                    JSONObject jsonObject = (JSONObject) obj;
                    try {
                        //clear all the list
                        newsIds.clear();
                        newsHeadlines.clear();
                        newsSummaries.clear();
                        newsTimestamps.clear();
                        newsImages.clear();

                        progressBar.setVisibility(View.VISIBLE);
                        // A missing news_list key throws before any item is added, so the catch
                        // shows an empty list built from the already cleared lists.
                        JSONArray jArray = jsonObject.getJSONArray("news_list");
                        // getString throws JSONException on any missing key. The loop then stops,
                        // items parsed before it are kept, and the catch tells the adapter and
                        // hides the progress views.
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject object = jArray.getJSONObject(i);
                            newsIds.add(object.getString("id"));

                            newsHeadlines.add(object.getString("headline"));

                            newsSummaries.add(object.getString("summary"));

                            newsTimestamps.add(object.getString("timestamp"));

                            newsImages.add(object.getString("image"));

                            adapter.notifyDataSetChanged();
                        }
                        // This call also covers an empty news_list, for which the loop body never
                        // runs.
                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    } catch (JSONException e) {
                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error the lists are left as they were, so earlier news
                    // stays on screen.
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                }
            });
            // The outer catch ignores any failure while building or queuing the request, leaving
            // the progress views as they were.
            ApplicationClass.getInstance().addToRequestQueue(jsonObjectRequest);
        } catch (Exception e) {

        }
    }


    /**
     * Maps a content row to a list index, e.g. row 7 gives 7 - 1 = 6 and row 11 gives 11 - 2 = 9.
     */
    public final int adjustPosition(int datasetPosition) {
        // Subtract the number of ad rows placed before this position.
        return datasetPosition - (int) Math.floor((double) datasetPosition / 5);
    }

    /**
     * Rows at positions 5, 10, 15 and so on are ads; all others show the news item found through
     * adjustPosition.
     */
    public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

        /**
         * Set by onCreateViewHolder just before building a holder; the NewsViewHolder constructor
         * reads it to choose which views to look up, so the flag must be set first.
         */
        public boolean isAdView = false;
        /**
         * adjustPosition and getItemCount use literals for 5 rather than this constant, so all three
         * must change together.
         */
        final static int AD_POSITION_FREQUENCY = 5;


        @Override
        public int getItemViewType(int position) {
            // Position 0 is excluded so the list starts with news; 5 % 5 == 0 makes row 5 the
            // first ad.
            if (position > 0 && position % AD_POSITION_FREQUENCY == 0) {
                return 1; //AD_VIEW_TYPE;
            } else {
                return 0;
            }
        }

        @Override
        public NewsAdapter.NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            NewsViewHolder holder;
            View view;
            if (viewType == 0) {
                view = getLayoutInflater().inflate(R.layout.news_custom, parent, false);
                isAdView = false;
                holder = new NewsViewHolder(view);
            } else {
                isAdView = true;
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nativ_ad_iteam_gallery_adpter, parent, false);
                holder = new NewsViewHolder(view);
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(NewsViewHolder holder, int pos) {
            // Uses the same test as getItemViewType, so an ad row always gets a holder built with
            // isAdView true, whose adContainer was looked up.
            if (pos > 0 && pos % AD_POSITION_FREQUENCY == 0) {
                AdHelper.getInstance(getActivity()).showNativeAd(holder.adContainer);
            } else {
                try {
                    int position = adjustPosition(pos);
                    holder.title.setText(newsHeadlines.get(position));
                    holder.description.setText(newsSummaries.get(position));
                    String url = newsImages.get(position);
                    // The stored image value is a suffix appended to the prefix from
                    // api.getNewsImageUrl().
                    url = api.getNewsImageUrl() + url;

                    // the placeholder shows until the item's image, under the news image URL, loads
                    Glide.with(getActivity()).load(url).placeholder(R.drawable.placeholder_news_paper).into(holder.image);
                    // The timestamp string must parse as a long; otherwise parseLong throws and
                    // the catch skips the time and the click listener for this row.
                    holder.time.setText(DateFormatter.newsTime(Long.parseLong(newsTimestamps.get(position))));
                    // Passes the data index, not the row position, so a click refers to the right
                    // list entry.
                    holder.itemView.setOnClickListener(new NewsItemClickListener(this, position));
                } catch (Exception e) {

                }
            }
        }

        @Override
        public int getItemCount() {
            // Java division truncates toward zero, so 0 or 1 items give (n - 2) / 4 = 0 ad rows,
            // and an empty list shows nothing.
            int dataItems = newsIds.size();
            // An ad row follows the first 5 items and then every 4 more, with none at the end. For
            // example, 12 items give 12 + 2 = 14 rows, with ads at rows 5 and 10, and 14 items give
            // 14 + 3 = 17, with a third ad at row 15.
            return dataItems + ((newsIds.size() - 2) / 4);
        }

        public class NewsViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView title, time, description;
            LinearLayout main;
            public FrameLayout adContainer;

            /**
             * Ad holders get only adContainer and content holders get the other views, so the
             * unset fields stay null for that kind of row.
             */
            public NewsViewHolder(View v) {
                super(v);

                if (isAdView) {
                    adContainer = v.findViewById(R.id.native_ad_container);
                } else {
                    image = v.findViewById(R.id.news_image);
                    title = v.findViewById(R.id.news_title);
                    time = v.findViewById(R.id.news_time);
                    description = v.findViewById(R.id.desc_news);
                    main = v.findViewById(R.id.main);

                }

            }
        }


    }
}
