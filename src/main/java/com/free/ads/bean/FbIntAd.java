package com.free.ads.bean;

import com.facebook.ads.InterstitialAd;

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
        interstitialAd.setAdListener(facebookListener());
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
