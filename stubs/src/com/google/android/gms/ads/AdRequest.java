// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads): an ad request and its
// builder. Only the test-device list is kept.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private final Set<String> testDevices;

    private AdRequest(Builder builder) {
        testDevices = Collections.unmodifiableSet(new LinkedHashSet<>(builder.testDevices));
    }

    public static final class Builder {
        private final Set<String> testDevices = new LinkedHashSet<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }

    /**
     * The stand-in's rule for a failed request: an ad unit id containing "nofill" gets no ad.
     */
    static boolean isNoFill(String adUnitId) {
        return adUnitId == null || adUnitId.contains("nofill");
    }
}
