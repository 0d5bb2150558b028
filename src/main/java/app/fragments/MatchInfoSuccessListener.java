/*
 * Copies the match JSON into the match info fragment's views. All reads share one try block, so
 * the first missing key or bad number stops the fill: views already set keep their new text and
 * the rest keep their old text.
 */
package app.fragments;

import android.widget.TextView;

import com.android.volley.Response;
import com.indianapptechlab.effect.R;

import common.util.DateFormatter;

import org.json.JSONException;
import org.json.JSONObject;

/** Fills the match info from the match JSON: the match, its series, date and start time, venue, officials and toss. */
public class MatchInfoSuccessListener implements Response.Listener<JSONObject> {
    public final MatchInfoFragment fragment;

    public MatchInfoSuccessListener(MatchInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Both objects are read before any view is set, so a response without header or
            // official changes nothing.
            JSONObject header = response.getJSONObject("header");
            JSONObject official = response.getJSONObject("official");
            // With sName values IND and AUS and an mnum of 3rd ODI, the line reads "IND vs AUS,
            // 3rd ODI".
            fragment.mMatches.setText(response.getJSONObject("team1").getString("sName") + " vs "
                    + response.getJSONObject("team2").getString("sName") + ", " + header.getString("mnum"));
            fragment.mType.setText(header.getString("type"));
            fragment.mSeries.setText(response.getString("srs"));
            // Appending "000" multiplies the value by 1000 in text form, so 1700000000 becomes
            // 1700000000000; displayMatchTime gets the raw value.
            fragment.mDate.setText(DateFormatter.format("dd MMM yyyy", header.getString("start_time") + "000"));
            fragment.displayMatchTime(header.getString("start_time"));
            fragment.mVenue.setText(header.getString("grnd") + ", " + header.getString("vcity"));
            fragment.mStadium.setText(header.getString("grnd"));
            fragment.mCity.setText(header.getString("vcity"));
            // The country view is looked up by id, not kept as a field, and is skipped when the
            // fragment has no view.
            if (fragment.getView() != null) {
                ((TextView) fragment.getView().findViewById(R.id.Country)).setText(header.getString("vcountry"));
            }
            fragment.mUmpire1.setText(official.getString("umpire1"));
            fragment.mUmpire2.setText(official.getString("umpire2"));
            fragment.mUmpire3.setText(official.getString("umpire3"));
            fragment.mReferee.setText(official.getString("referee"));
            fragment.mTw.setText(header.getString("TW"));
            fragment.mDecision.setText(header.getString("decisn"));
        } catch (JSONException | NumberFormatException e) {
            // a match without these keys or start time keeps what it shows
        }
    }
}
