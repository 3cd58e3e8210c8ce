// Stand-in for the Google Mobile Ads Consent SDK (com.google.ads.consent): keeps the consent status
// in the app's SharedPreferences. No consent server is asked: the device's location is unknown, so
// the request location counts as "EEA or unknown" and the form is offered.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final String PREFS_NAME = "consent_stand_in";
    private static final String KEY_STATUS = "consent_status";
    private static final String KEY_IN_EEA_OR_UNKNOWN = "is_request_in_eea_or_unknown";

    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Answers on the main thread, as the SDK does after its network look-up. */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        if (publisherIds == null || publisherIds.length == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailedToUpdateConsentInfo("No publisher ids provided");
                }
            });
            return;
        }
        prefs().edit().putBoolean(KEY_IN_EEA_OR_UNKNOWN, true).apply();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(getConsentStatus());
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return prefs().getBoolean(KEY_IN_EEA_OR_UNKNOWN, true);
    }

    public ConsentStatus getConsentStatus() {
        try {
            return ConsentStatus.valueOf(prefs().getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
        } catch (IllegalArgumentException e) {
            return ConsentStatus.UNKNOWN;
        }
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        prefs().edit().putString(KEY_STATUS, consentStatus.name()).apply();
    }

    public void reset() {
        prefs().edit().clear().apply();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
