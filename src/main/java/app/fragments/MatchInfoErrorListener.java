package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed match request leaves the info empty; the tabs stay usable. */
public class MatchInfoErrorListener implements Response.ErrorListener {
    public MatchInfoErrorListener(MatchInfoFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
