package com.free.ads.bean;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * A Facebook interstitial ad.
 */
public class FbIntAd extends AdObject {

    private InterstitialAd adItem;

    /**
     * The listener is attached here, because a loader may call the SDK's loadAd itself.
     */
    public void setAdItem(InterstitialAd interstitialAd) {
        this.adItem = interstitialAd;
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                onLoadFailed(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onLoaded();
            }
        });
    }

    @Override
    public void loadAd() {
        onLoadStarted();
        adItem.loadAd();
    }

    @Override
    public void showAd() {
        if (adItem != null && adItem.isAdLoaded()) {
            adItem.show();
            onFullScreenShown();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adItem != null) {
            adItem.destroy();
        }
    }
}
