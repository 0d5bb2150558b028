/*
 * Shows one match's details: onCreateView inflates the layout, binds fourteen text views and
 * queues a GET request for the match URL built from the static Open_match_Activity.matchId. The
 * request's success and error listeners are given this fragment, and the text views are public
 * fields they can reach through that reference. displayMatchTime turns a start time in Unix
 * seconds into milliseconds and writes the formatted text into mTime.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.activity.Open_match_Activity;
import com.indianapptechlab.effect.R;

import app.ApiClient;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import common.util.DateFormatter;

public class MatchInfoFragment extends Fragment {
    /**
     * All of these are null until onCreateView assigns them, so displayMatchTime works only once
     * the view exists.
     */
    public TextView mMatches, mType, mSeries, mDate, mTime, mVenue, mUmpire1, mUmpire2, mUmpire3, mReferee;
    public TextView mStadium, mCity, mDecision, mTw;
    public ApiClient apiClient;

    public MatchInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_match_info_fragment, container, false);

        //wigets
        mMatches = v.findViewById(R.id.Matches);
        mType = v.findViewById(R.id.type);
        mSeries = v.findViewById(R.id.Series);
        mDate = v.findViewById(R.id.Date);
        mTime = v.findViewById(R.id.Time);
        mVenue = v.findViewById(R.id.Venue);
        mUmpire1 = v.findViewById(R.id.Umpire_1);
        mUmpire2 = v.findViewById(R.id.Umpire_2);
        mUmpire3 = v.findViewById(R.id.Umpire_3);
        mReferee = v.findViewById(R.id.Referee);
        mStadium = v.findViewById(R.id.Stadium);
        mCity = v.findViewById(R.id.City);
        mDecision = v.findViewById(R.id.Decision);
        mTw = v.findViewById(R.id.tw);

        apiClient = new ApiClient();

        // Any exception while building or queuing the request is caught and ignored, so the view
        // is still returned, with its text views left as the layout set them.
        try {
            // The match id is read from the activity's static field once, when the view is
            // created.
            String url = apiClient.getMatchUrl(Open_match_Activity.matchId);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                    null, new MatchInfoSuccessListener(this), new MatchInfoErrorListener(this)
            );

            ApplicationClass.getInstance().addToRequestQueue(request);

        } catch (Exception e) {
        }

        return v;
    }

    public final void displayMatchTime(String startTimeUnix) {
        // The parsed value is discarded; the call only makes a non-numeric start time throw
        // NumberFormatException before any formatting, e.g. "1700000000" parses as 1700000000000
        // but "abc" throws.
        Long.parseLong(startTimeUnix + "000");
        String fullTime;
        // The start time gets the same "000" suffix here, so it reaches DateFormatter in milliseconds.
        fullTime = DateFormatter.format("EEE, MMM dd - hh:mm a", String.format("%s000", startTimeUnix));
        // Formatting with %s copies fullTime as it is, so the label shows exactly what
        // DateFormatter returned.
        mTime.setText(String.format("%s", fullTime));
    }
}
