/*
 * Reads the system's memory state through ActivityManager. isLowMemory reports false whenever that
 * service cannot be obtained.
 */
package com.free.base.util;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 处理内存相关的 util 方法
 */
public class MemoryUtils {
    public static MemoryInfo getMemoryInfo() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        // Stays null when there is no ActivityManager, so callers must check for null, as
        // isLowMemory does.
        MemoryInfo mi = null;
        if (am != null) {
            mi = new MemoryInfo();
            am.getMemoryInfo(mi);
        }
        return mi;
    }

    public static boolean isLowMemory() {
        MemoryInfo memoryInfo = getMemoryInfo();
        if (memoryInfo != null) {
            return memoryInfo.lowMemory;
        }
        return false;
    }
}
