/*
 * Shows a paged news list in a RecyclerView with pull-to-refresh. onCreateView wires up a
 * NewsAdapter, resets the static page state and calls loadNews for page 1, and the adapter's
 * load-more callback and the swipe refresh call loadNews again. loadNews shows a spinner or a null
 * placeholder row, then after a short delay queues a GET request whose success and error listeners
 * get this fragment, and addNewsPage puts a received page into the adapter. The loading flag, the
 * static currentPage and the adapter's items are the state these paths share.
 */
package app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsario.livescore.ApplicationClass;
import com.indianapptechlab.effect.R;

import java.util.ArrayList;
import java.util.List;

import app.ApiClient;
import app.models.NewsItem;
import app.news.ui.NewsAdapter;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public class NewsFragment extends Fragment {
    public ProgressBar progressBar;
    public RecyclerView newsListView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * This list is separate from the adapter's: the adapter gets its own empty list, and pages go
     * into adapter.items.
     */
    public List<NewsItem> mNewsItems = new ArrayList<>();
    public ApiClient apiClient;
    /**
     * Static, so the count and page are shared by every NewsFragment. A new fragment and a swipe
     * refresh reset both.
     */
    public static int loadedCount = 0;
    public static String currentPage = "1";
    /**
     * A request is sent only while this is false, and loadNews sets it to true when it sends one.
     */
    public boolean loading = false;

    public NewsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.news_fragment, container, false);

        apiClient = new ApiClient();
        progressBar = v.findViewById(R.id.progress_bar);
        swipeRefresh = v.findViewById(R.id.swipe_container);
        progressBar.setVisibility(View.VISIBLE);
        newsListView = v.findViewById(R.id.recycalview_news);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        newsListView.setLayoutManager(layoutManager);

        adapter = new NewsAdapter(getActivity(), newsListView, new ArrayList<NewsItem>(), 0);

        newsListView.setAdapter(adapter);
        adapter.setListener(new NewsAdapter.ItemClickListener() {
        });

        // Reset before the first load, so the request URL uses page 1 even if an earlier fragment
        // moved the shared page on.
        currentPage = "1";
        loadedCount = 0;
        loadNews(1, 0);

        adapter.onLoadListener = new NewsAdapter.OnLoadListener() {
            @Override
            public void onLoadMore(int offset) {
                // A currentPage of "0" stops paging: the null placeholder rows are removed and no
                // request is made.
                if (currentPage.equalsIgnoreCase("0")) {
                    adapter.removeNullItems();
                    return;
                }
                // The next page is one past the offset the adapter reports, e.g. offset 2 loads
                // page 3.
                int page = offset + 1;
                loadNews(page, 0);

            }
        };

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = "1";
                loadedCount = 0;
                mNewsItems.clear();
                loadNews(1, 0);

                // The spinner is turned off after 5000 ms whether or not the reload has finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 5000);
            }
        });

        return v;
    }

    public final void setRefreshingState(final boolean state) {
        if (state) {
            // Turning the indicator on is posted to the view's queue and runs later, while turning
            // it off takes effect at once.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(state);
                }
            });
        } else {
            swipeRefresh.setRefreshing(state);
        }
    }

    public static void addNewsPage(NewsFragment fragment, List<NewsItem> page, int offset) {
        final NewsAdapter adapter = fragment.adapter;
        // Null placeholder rows are removed first, then the old items, so each call replaces the
        // list with this page instead of appending to it. start is read after the clear, and
        // notifyDataSetChanged afterwards redraws every row anyway.
        adapter.removeNullItems();
        adapter.items.clear();
        int start = adapter.getSize();
        int count = page.size();
        adapter.items.addAll(page);
        adapter.notifyItemRangeInserted(start, count);
        fragment.setRefreshingState(false);
        fragment.adapter.notifyDataSetChanged();
    }

    public final void loadNews(int page, int offset) {
        // Page 1 shows the pull-to-refresh spinner. A later page on a non-empty list appends a
        // placeholder row instead, and a later page on an empty list shows neither.
        if (page == 1) {
            setRefreshingState(true);
        } else if (adapter.getSize() != 0) {
            // null row stands for the loading indicator at the end of the list
            adapter.items.add(null);
            // The placeholder is the last row, so its position is the size minus one, e.g. 10
            // items plus the null gives position 10.
            adapter.notifyItemRangeInserted(adapter.getSize() - 1, 1);
            adapter.isLoading = true;
        }


        // The request goes out 200 ms later. Its URL takes the page from the static currentPage,
        // not from the page argument, which only chooses the indicator above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loading) {
                    loading = true;
                    // the '*' in the URL template is replaced by the current page
                    String url = apiClient.newsUrl.replace("*",NewsFragment.currentPage + "");
                    // offset is handed to the success listener unchanged.
                    JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                            null, new NewsSuccessListener(NewsFragment.this, offset), new NewsErrorListener(NewsFragment.this)
                    );

                    ApplicationClass.getInstance().addToRequestQueue(request);
                }
            }
        }, 200);
    }

}
