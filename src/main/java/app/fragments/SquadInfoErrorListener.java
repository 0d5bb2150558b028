package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed match request leaves the squad tabs with their labels. */
public class SquadInfoErrorListener implements Response.ErrorListener {
    public final SquadFragment fragment;

    public SquadInfoErrorListener(SquadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
