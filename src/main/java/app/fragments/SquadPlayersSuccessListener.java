/*
 * Volley success callback for a squad request: it rebuilds the static SquadFragment.squadPlayers
 * list from the response's "players" array, one Player per entry with id, f_name, role and
 * speciality.
 */
package app.fragments;

import app.models.Player;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Fills SquadFragment.squadPlayers with the players of the match JSON. */
public class SquadPlayersSuccessListener implements Response.Listener<JSONObject> {
    public final SquadFragment fragment;

    public SquadPlayersSuccessListener(SquadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray players = response.getJSONArray("players");
            // Runs only after "players" was found, so a response without it keeps the old squad;
            // otherwise the old squad is replaced, not appended to.
            SquadFragment.squadPlayers.clear();
            for (int i = 0; i < players.length(); i++) {
                JSONObject item = players.getJSONObject(i);
                Player player = new Player();
                // Each getString throws if its key is missing, so that player and every entry
                // after it are dropped.
                player.id = item.getString("id");
                player.firstName = item.getString("f_name");
                player.role = item.getString("role");
                player.speciality = item.getString("speciality");
                SquadFragment.squadPlayers.add(player);
            }
        } catch (JSONException e) {
            // players read before the fault stay
        }
    }
}
