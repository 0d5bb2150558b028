package app.fragments;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ends a failed load: the list stays as it is, less its loading row, and the refresh indicator
 * stops; the next scroll to the end asks for the same page again.
 */
public class NewsErrorListener implements Response.ErrorListener {
    public final NewsFragment fragment;

    public NewsErrorListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.loading = false;
        fragment.adapter.removeNullItems();
        fragment.setRefreshingState(false);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
