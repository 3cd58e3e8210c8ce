/*
 * Helpers for finding and launching activities: queryActivities lists the activities that can
 * handle an intent, createComponentIntent pins a copy of the intent to one chosen ResolveInfo, and
 * startActivityForResolve sends that copy through startActivitySafely, so a failed launch is
 * logged rather than thrown.
 */
package com.free.base.invite;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class IntentLauncher {

    public static Intent createComponentIntent(Intent intent, ResolveInfo resolveInfo) {
        // The copy leaves the caller's intent without the component or the added flags. With a
        // null resolveInfo the copy stays implicit and the system picks the target.
        Intent componentIntent = new Intent(intent);
        if (resolveInfo != null) {
            ComponentName name = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
            componentIntent.setComponent(name);
        }
        componentIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        return componentIntent;
    }

    public static List<ResolveInfo> queryActivities(Context context, Intent targetIntent, int flags) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfos = new ArrayList<>();
        try {
            resolveInfos = pm.queryIntentActivities(targetIntent, flags);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return resolveInfos;
    }

    public static void startActivityForResolve(Context context, Intent intent, ResolveInfo resolveInfo) {
        Intent componentIntent = createComponentIntent(intent, resolveInfo);
        startActivitySafely(context, componentIntent);
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
