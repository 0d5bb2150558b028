package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed match request leaves SquadFragment.squadPlayers as it was. */
public class SquadPlayersErrorListener implements Response.ErrorListener {
    public SquadPlayersErrorListener(SquadFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
