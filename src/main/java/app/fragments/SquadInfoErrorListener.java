package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed match request leaves the squad tabs with their labels. */
public class SquadInfoErrorListener implements Response.ErrorListener {
    public SquadInfoErrorListener(SquadFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
