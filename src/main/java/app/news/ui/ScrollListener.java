package app.news.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.NewsFragment;

/**
 * Asks the adapter's onLoadListener for the next page once the list shows one of its last rows
 * and no page is loading; the offset is the count of pages loaded, so offset + 1 is the next one.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    /** How many rows before the end the next page is asked for. */
    public static final int VISIBLE_THRESHOLD = 2;
    public final NewsAdapter adapter;
    public final LinearLayoutManager layoutManager;

    public ScrollListener(NewsAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (!adapter.isLoading && adapter.onLoadListener != null
                && layoutManager.getItemCount() <= lastVisible + VISIBLE_THRESHOLD) {
            adapter.onLoadListener.onLoadMore(NewsFragment.loadedCount);
        }
    }
}
