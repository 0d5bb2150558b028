package app.cricket.core.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

/**
 * Audience Network ads: one interstitial kept loaded, and banners or rectangles that join their
 * container only once an ad has loaded, so a container stays empty when none comes.
 */
public class AdHelper {
    public static final String PLACEMENT_ID = "YOUR_FB_PLACEMENT_ID";
    private static AdHelper instance;
    private final Context context;
    private InterstitialAd interstitialAd;

    public AdHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdHelper(context);
        }
        return instance;
    }

    /** Starts loading an interstitial unless one is loading or loaded. */
    public void loadAd() {
        if (interstitialAd == null || interstitialAd.isAdInvalidated()) {
            interstitialAd = new InterstitialAd(context, PLACEMENT_ID);
            interstitialAd.loadAd();
        }
    }

    /** Shows the loaded interstitial, if any, and loads the next; true when one showed. */
    public boolean showInterstitial() {
        boolean shown = interstitialAd != null && interstitialAd.isAdLoaded() && interstitialAd.show();
        if (shown) {
            interstitialAd = null;
        }
        loadAd();
        return shown;
    }

    public void showAd() {
        showInterstitial();
    }

    /** A 50 dp banner in container. */
    public void loadBanner(ViewGroup container) {
        load(container, AdSize.BANNER_HEIGHT_50);
    }

    public void showBanner(ViewGroup container) {
        loadBanner(container);
    }

    /** A 250 dp rectangle in container, for the native ad places. */
    public void loadAd(ViewGroup container) {
        load(container, AdSize.RECTANGLE_HEIGHT_250);
    }

    public void showNativeAd(ViewGroup container) {
        loadAd(container);
    }

    public void showPlaceholderAd(ViewGroup container) {
        loadAd(container);
    }

    private void load(final ViewGroup container, AdSize size) {
        final AdView adView = new AdView(container.getContext(), PLACEMENT_ID, size);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }
}
