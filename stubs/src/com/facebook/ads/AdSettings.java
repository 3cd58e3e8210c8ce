// Stand-in for the Facebook Audience Network 4.x SDK (com.facebook.ads): SDK-wide settings. The
// stand-in serves the same plain ads to test devices, so nothing is kept.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
