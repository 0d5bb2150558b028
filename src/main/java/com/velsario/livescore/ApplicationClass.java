package com.velsario.livescore;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.cricket.core.ads.AdHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.Player;
import com.indianapptechlab.effect.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app: one Volley queue, the config URLs every screen reads, and the click hook that shows an
 * interstitial on every {@link #AD_CLICK_INTERVAL}th click.
 */
public class ApplicationClass extends Application {
    /** Shows an interstitial on every third counted click. */
    public static final int AD_CLICK_INTERVAL = 3;
    /** The 32 config URLs; the three names are one list. */
    public static final List<String> apiUrls = new ArrayList<>();
    public static final List<String> configValues = apiUrls;
    public static final List<String> configStrings = apiUrls;
    /** The data server's base URL, ending in "/": the base_url string, or the "base_url" entry of the admobad preferences. */
    public static String baseUrl;
    public static int clickCount;
    private static ApplicationClass instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        loadConfig();
    }

    public static synchronized ApplicationClass getInstance() {
        return instance;
    }

    /** Builds the config URLs from the base-URL setting. Indexes the screens don't read stay empty. */
    public void loadConfig() {
        baseUrl = getSharedPreferences("admobad", MODE_PRIVATE).getString("base_url", getString(R.string.base_url));
        apiUrls.clear();
        apiUrls.addAll(Collections.nCopies(32, ""));
        apiUrls.set(1, baseUrl + "flags/*.png");
        apiUrls.set(2, baseUrl + "players/photo/");
        apiUrls.set(19, baseUrl + "banners?app=*");
        apiUrls.set(20, baseUrl + "matches");
        apiUrls.set(25, baseUrl + "rankings/");
        apiUrls.set(26, baseUrl + "players/popular");
        apiUrls.set(27, baseUrl + "players/search?q=");
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (instance.requestQueue == null) {
            instance.requestQueue = Volley.newRequestQueue(instance.getApplicationContext());
        }
        return instance.requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    /** Counts a click, shows an interstitial on every {@link #AD_CLICK_INTERVAL}th, then starts intent if any. */
    public static boolean showAd(Context context, Intent intent) {
        clickCount++;
        boolean shown = clickCount % AD_CLICK_INTERVAL == 0 && AdHelper.getInstance(context).showInterstitial();
        if (intent != null) {
            context.startActivity(intent);
        }
        return shown;
    }

    public static void handleClick(Context context, Intent intent) {
        showAd(context, intent);
    }

    public static void onUserClick(Context context, Intent intent) {
        showAd(context, intent);
    }

    public static void openActivity(Context context, Intent intent) {
        showAd(context, intent);
    }

    /** The click hook for the player: the video pauses while an interstitial shows. */
    public static void showInVideoAd(Context context, Intent intent, Player player) {
        if (showAd(context, intent) && player != null) {
            player.setPlayWhenReady(false);
        }
    }
}
