// Stand-in for the Facebook Audience Network 4.x SDK (com.facebook.ads): SDK-wide settings. Only the
// test-device list is kept; the stand-in serves the same plain ads to test devices.
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdSettings {

    private static final Set<String> testDevices = new LinkedHashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
