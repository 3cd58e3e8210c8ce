// Stand-in for the Facebook Audience Network 4.x SDK (com.facebook.ads): the listener of an ad. The
// stand-in reports only the load result.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
