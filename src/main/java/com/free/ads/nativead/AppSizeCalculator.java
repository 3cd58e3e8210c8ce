package com.free.ads.nativead;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.free.base.util.RequestUrlBuilder;

import java.io.File;

public class AppSizeCalculator {

    /**
     * When the package was first installed, in ms; -1 when it is not found.
     */
    public static long getFirstInstallTime(Context context, String packageName) {
        return RequestUrlBuilder.getInstallTimeOf(context, packageName);
    }

    /**
     * Size in bytes of the package's installed APK files; 0 when they cannot be read.
     */
    public static long getPackageSize(Context context, String packageName) {
        long size = 0;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (info.sourceDir != null) {
                size += new File(info.sourceDir).length();
            }
            if (info.splitSourceDirs != null) {
                for (String splitSourceDir : info.splitSourceDirs) {
                    size += new File(splitSourceDir).length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
