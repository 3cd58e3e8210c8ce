package com.free.ads.bean;

import com.free.ads.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * An AdMob interstitial ad.
 */
public class AdmobIntAd extends AdObject {

    private InterstitialAd adItem;

    public InterstitialAd getAdItem() {
        return adItem;
    }

    /**
     * The listener is attached here, because a loader may call the SDK's loadAd itself.
     */
    public void setAdItem(InterstitialAd interstitialAd) {
        this.adItem = interstitialAd;
        setStartLoadTime(System.currentTimeMillis());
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
        AdRequest.Builder adRequest = new AdRequest.Builder();
        AdManager.getInstance().addAdMobTestDevices(adRequest);
        adItem.loadAd(adRequest.build());
    }

    @Override
    public void showAd() {
        if (adItem != null && adItem.isLoaded()) {
            adItem.show();
            onFullScreenShown();
        }
    }

    /**
     * The SDK's interstitial holds nothing to release; the ad just stops being available.
     */
    @Override
    public void destroy() {
        isLoaded = false;
    }
}
