// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads): the listener of
// interstitials and AdLoader loads, with empty default bodies as in the SDK.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
