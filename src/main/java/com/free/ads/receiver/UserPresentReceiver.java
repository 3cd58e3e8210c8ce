package com.free.ads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.free.ads.AdManager;

/**
 * Registered for ACTION_USER_PRESENT: each unlock of the device goes to the unlock ad, which shows on
 * every showInterval-th unlock.
 */
public class UserPresentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AdManager.getInstance().showUnlockAd();
    }
}
