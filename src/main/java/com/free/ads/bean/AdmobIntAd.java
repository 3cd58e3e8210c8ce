/*
 * Wraps an AdMob interstitial. setAdItem must be called before loadAd, which uses adItem without a
 * null check. The listener attached there turns the SDK's callbacks into the shared load, failure
 * and click reports.
 */
package com.free.ads.bean;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * An AdMob interstitial ad.
 */
public class AdmobIntAd extends AdObject {

    private InterstitialAd adItem;

    /**
     * The listener is attached here, because a loader may call the SDK's loadAd itself.
     */
    public void setAdItem(InterstitialAd interstitialAd) {
        this.adItem = interstitialAd;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                onLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                onLoadFailed("Admob error code " + errorCode);
            }

            @Override
            public void onAdClicked() {
                onClicked();
            }
        });
    }

    @Override
    public void loadAd() {
        onLoadStarted();
        adItem.loadAd(adMobRequest());
    }

    @Override
    public void showAd() {
        // Shows the ad only when the SDK says it is loaded; otherwise nothing happens and the ad
        // stays cached. After show, the ad is marked spent and removed from the cache.
        if (adItem != null && adItem.isLoaded()) {
            adItem.show();
            onFullScreenShown();
        }
    }
}
