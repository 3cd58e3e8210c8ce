// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads): an ad request and its
// builder. The stand-in serves the same plain ads to test devices, so nothing is kept.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }

    /**
     * The stand-in's rule for a failed request: an ad unit id containing "nofill" gets no ad.
     */
    static boolean isNoFill(String adUnitId) {
        return adUnitId == null || adUnitId.contains("nofill");
    }
}
