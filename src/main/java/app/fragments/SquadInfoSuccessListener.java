package app.fragments;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Puts the match's two team names on the squad tabs. */
public class SquadInfoSuccessListener implements Response.Listener<JSONObject> {
    public final SquadFragment fragment;

    public SquadInfoSuccessListener(SquadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            fragment.team1Text.setText(response.getJSONObject("team1").getString("name"));
            fragment.team2Text.setText(response.getJSONObject("team2").getString("name"));
        } catch (JSONException e) {
            // the tabs keep their labels
        }
    }
}
