/*
 * Finds and launches activities that can handle an intent. queryActivities lists the candidate
 * handlers. buildTargetIntent copies an intent and pins it to one chosen handler.
 * startTargetActivity chains that copy into startActivitySafely, which returns false on a failed
 * launch instead of throwing.
 */
package com.zensatec.realmoney.cashapp.main.invite;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class ActivityLauncher {

    public static Intent buildTargetIntent(Intent intent, ResolveInfo resolveInfo) {
        // The caller's intent is copied, so the component and flags set below leave the original
        // intent unchanged.
        Intent targetIntent = new Intent(intent);
        // With a null resolveInfo no component is set, so the copy stays an implicit intent.
        if(resolveInfo != null) {
            targetIntent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.name));
        }
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        return targetIntent;
    }

    public static List<ResolveInfo> queryActivities(Context context, Intent intent, int flags) {
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos;
        try {
            infos = manager.queryIntentActivities(intent, flags);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // A runtime failure in the package manager is turned into an empty list, so callers
            // see it the same as no matching activities.
            infos = new ArrayList<>();
        }
        return infos;
    }

    public static void startTargetActivity(Context context, Intent intent, ResolveInfo resolveInfo) {
        startActivitySafely(context, buildTargetIntent(intent, resolveInfo));
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
