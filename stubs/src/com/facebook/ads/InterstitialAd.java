// Stand-in for the Facebook Audience Network 4.x SDK (com.facebook.ads): an interstitial ad. loadAd
// answers asynchronously on the main thread (a placement id containing "nofill" reports
// AdError.NO_FILL); show() opens no screen, the ad is just spent.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean destroyed;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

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
        loaded = false;
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
