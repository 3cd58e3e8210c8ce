/*
 * Sends Firebase Analytics data for the app: a one-time set of user properties, plus events built
 * from a name and an optional Bundle of string parameters. Every event helper builds its Bundle
 * and ends in logEvent(String, Bundle). That method fetches the FirebaseAnalytics instance for the
 * application context from Utils.getApp() on each call.
 */
package com.free.base.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.blankj.utilcode.util.Utils;
import com.free.base.config.UserPrefs;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseReporter {
    public static void setUserProperties() {
        if (UserPrefs.hasSetFirebaseUserProperty()) {
            return;
        }
        // The flag is set before any property is written, so later calls return early even if the
        // account ID was empty here or an exception was caught below.
        UserPrefs.markFirebaseUserPropertySet();
        String accountID = UserPrefs.getUserId();
        String referrerCode = UserPrefs.getTagReferrerCode();
        String referrerChannel = UserPrefs.getTagReferrerChannel();
        try {
            if (!TextUtils.isEmpty(accountID)) {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
                firebaseAnalytics.setUserProperty("AccountID", accountID);
                // Referrer properties are sent only as a pair; if either value is empty, neither
                // is set.
                if (!TextUtils.isEmpty(referrerCode) && !TextUtils.isEmpty(referrerChannel)) {
                    firebaseAnalytics.setUserProperty("ReferrerID", referrerCode);
                    firebaseAnalytics.setUserProperty("ReferrerChannel", referrerChannel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logEvent(String event) {
        // Delegates with a null Bundle, so the event carries no parameters.
        logEvent(event, null);
    }

    public static void logEvent(String event, Bundle param) {
        FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(event, param);
    }

    public static void logServerReturn(String type, String result) {
        Bundle param = new Bundle();
        param.putString("type", type);
        param.putString("return", result);
        logEvent("Server_Return", param);
    }

    public static void logEventWithParam(String event, String k, String v) {
        Bundle bundle = new Bundle();
        bundle.putString(k, v);
        logEvent(event, bundle);
    }

    public static void logPageShow(String page) {
        Bundle bundle = new Bundle();
        bundle.putString("Page", page);
        Logger.d("reportPageShowEvent = " + bundle);
        logEvent("Page_Show", bundle);
    }

    public static void logServerRequest(String type) {
        logEventWithParam("Server_Request", "type", type);
    }
}
