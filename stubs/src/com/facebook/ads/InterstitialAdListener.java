// Stand-in for the Facebook Audience Network 4.x SDK (com.facebook.ads): the listener of an
// InterstitialAd. The stand-in shows no screen, so it adds nothing to AdListener.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
}
