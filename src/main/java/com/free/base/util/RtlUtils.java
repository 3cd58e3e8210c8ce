/*
 * Reports whether the default locale lays text out right to left.
 */
package com.free.base.util;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class RtlUtils {
    /**
     * RTL 布局，判断从右到左
     */
    public static boolean isRtlLayout() {
        // Below API 17 this returns false without checking the locale.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
            && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
