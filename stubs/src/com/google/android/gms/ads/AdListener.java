// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads): the listener of
// interstitials and AdLoader loads, with empty default bodies as in the SDK.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
