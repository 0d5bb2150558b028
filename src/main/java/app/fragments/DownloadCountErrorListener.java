package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Leaves the download uncounted, so the next Home sends it again. */
public class DownloadCountErrorListener implements Response.ErrorListener {
    public DownloadCountErrorListener(HomeFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
