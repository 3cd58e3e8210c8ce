/*
 * Returns the size of the app's own package, computed by AppSizeCalculator for the current
 * application and its package name.
 */
package com.free.ads.nativead;

import android.app.Application;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

public class AppSize {

    /**
     * 获取当前app大小
     *
     * @return size
     */
    public static long getAppSize() {
        Application application = Utils.getApp();
        return AppSizeCalculator.getPackageSize(application, AppUtils.getAppPackageName());
    }
}
