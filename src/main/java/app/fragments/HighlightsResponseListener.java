package app.fragments;

import android.view.View;

import com.android.volley.Response;
import com.scores.app.models.Highlight;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the highlights of one innings (the spinner position, 0 = the first innings) into the
 * fragment's list, keeping only the kind chosen in its option spinner: 0 Wickets, 1 Fours, 2 Sixes,
 * 3 Others.
 */
public class HighlightsResponseListener implements Response.Listener<JSONObject> {
    /** The adapter's type names of options 0 to 2; option 3 keeps every other type. */
    public static final String[] OPTION_TYPES = {"wicket", "four", "six"};
    public final MatchHighlightsFragment fragment;
    public final int innings;

    public HighlightsResponseListener(MatchHighlightsFragment fragment, int innings) {
        this.fragment = fragment;
        this.innings = innings;
    }

    @Override
    public void onResponse(JSONObject response) {
        fragment.highlights.clear();
        try {
            JSONArray events = response.getJSONArray("highlights");
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                if (event.getString("inning").equals(String.valueOf(innings + 1)) && chosen(event.getString("type"))) {
                    Highlight highlight = new Highlight();
                    highlight.ball = event.getString("ball");
                    highlight.text = event.getString("text");
                    highlight.type = event.getString("type");
                    fragment.highlights.add(highlight);
                }
            }
        } catch (JSONException e) {
            // the events read before the fault stay
        }
        MatchHighlightsFragment.highlightCount = fragment.highlights.size();
        fragment.highlightsAdapter.notifyDataSetChanged();
        fragment.progressBar.setVisibility(View.GONE);
        fragment.noMatchLayout.setVisibility(fragment.highlights.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static boolean chosen(String type) {
        int option = MatchHighlightsFragment.selectedOption;
        if (option < OPTION_TYPES.length) {
            return type.equalsIgnoreCase(OPTION_TYPES[option]);
        }
        for (String optionType : OPTION_TYPES) {
            if (type.equalsIgnoreCase(optionType)) {
                return false;
            }
        }
        return true;
    }
}
