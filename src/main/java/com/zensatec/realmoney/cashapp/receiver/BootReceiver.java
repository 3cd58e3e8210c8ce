/*
 * Starts the app's background service when this receiver gets a broadcast, such as the boot
 * broadcast; any exception from the start is printed and swallowed, so the receiver always returns
 * normally.
 */
package com.zensatec.realmoney.cashapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zensatec.realmoney.cashapp.service.BackgroundService;

/**
 * Receiver to be invoked on boot
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            BackgroundService.startBackgroundService(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
