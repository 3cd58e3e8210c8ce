// Stand-in for the Facebook Audience Network 4.x SDK (com.facebook.ads): an interstitial ad. loadAd
// answers asynchronously on the main thread (a placement id containing "nofill" reports
// AdError.NO_FILL); show() opens no screen, it reports displayed at once and dismissed on the next
// main-thread turn.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean destroyed;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        destroyed = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (NativeAd.isNoFill(placementId)) {
                    if (adListener != null) adListener.onError(InterstitialAd.this, AdError.NO_FILL);
                    return;
                }
                loaded = true;
                if (adListener != null) adListener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        // An interstitial is shown once.
        loaded = false;
        if (adListener != null) {
            adListener.onInterstitialDisplayed(this);
            adListener.onLoggingImpression(this);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
