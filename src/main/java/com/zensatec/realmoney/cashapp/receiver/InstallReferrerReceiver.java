/*
 * Reads the "referrer" string extra from an incoming install-referrer broadcast and stores it in
 * user preferences. Null intents and empty referrers are ignored, and any exception is printed
 * instead of thrown.
 */
package com.zensatec.realmoney.cashapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.free.base.config.UserPrefs;

/**
 * Receive the referrer from google.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    /**
     * Hook method to receive install referrers
     *
     * @param context context
     * @param intent  received intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent has nothing to read, so the method returns before any logging.
        if (intent == null) {
            return;
        }

        try {
            String action = intent.getAction();
            String referrer = intent.getStringExtra("referrer");

            Logger.d("action = " + action + " referrer = " + referrer);

            // Empty or missing referrers are not saved, so an earlier stored code is not
            // overwritten by a blank value.
            if (TextUtils.isEmpty(referrer)) {
                return;
            }

            UserPrefs.saveReferrerCode(referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
