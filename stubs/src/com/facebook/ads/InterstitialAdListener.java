// Stand-in for the Facebook Audience Network 4.x SDK (com.facebook.ads): the listener of an
// InterstitialAd, which adds the displayed and dismissed calls to AdListener.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
