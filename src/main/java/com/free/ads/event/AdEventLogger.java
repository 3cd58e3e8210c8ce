package com.free.ads.event;

import com.free.base.analytics.FirebaseReporter;

/**
 * Analytics events of the ads library, handed on to Firebase.
 */
public class AdEventLogger {

    /**
     * A request to show an ad at a place, logged under the name the caller gives.
     */
    public static void logShowRequest(String adPlace) {
        FirebaseReporter.logEvent(adPlace);
    }

    public static void logEvent(String event) {
        FirebaseReporter.logEvent(event);
    }
}
