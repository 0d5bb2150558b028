package app.fragments;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed highlights request empties the list, hides the progress bar and shows the empty view. */
public class HighlightsErrorListener implements Response.ErrorListener {
    public final MatchHighlightsFragment fragment;

    public HighlightsErrorListener(MatchHighlightsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        MatchHighlightsFragment.highlightCount = fragment.highlights.size();
        fragment.highlightsAdapter.notifyDataSetChanged();
        fragment.progressBar.setVisibility(View.GONE);
        fragment.noMatchLayout.setVisibility(View.VISIBLE);
    }
}
