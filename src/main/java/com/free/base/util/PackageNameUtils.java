package com.free.base.util;

import com.blankj.utilcode.util.AppUtils;

public class PackageNameUtils {
    /**
     * No separator is inserted, so callers pass the leading dot themselves, as in
     * ".SWITCH_CREDITS_SHOW_CHECK_IN".
     */
    public static String prefixWithPackageName(String name) {
        return AppUtils.getAppPackageName() + name;
    }
}
