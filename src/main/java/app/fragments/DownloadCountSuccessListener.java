package app.fragments;

import com.android.volley.Response;

/** Marks the download as counted, so Home sends it no more. */
public class DownloadCountSuccessListener implements Response.Listener<String> {
    public final HomeFragment fragment;

    public DownloadCountSuccessListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.preferences.edit().putInt("isadd_indownload", 1).apply();
    }
}
