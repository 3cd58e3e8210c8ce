// Stand-in for the Facebook Audience Network 4.x SDK (com.facebook.ads): the Ad interface that every
// ad object implements, handed to the listeners. Ads are a service not rebuilt here; these classes
// only let the ads code run.
package com.facebook.ads;

public interface Ad {
}
