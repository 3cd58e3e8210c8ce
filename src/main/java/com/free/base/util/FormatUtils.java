/*
 * Formats numbers with thousands separators, and masks phone numbers so that only a few leading
 * and trailing characters show around "***".
 */
package com.free.base.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FormatUtils {
    public static String maskPhoneNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (!phoneNumber.startsWith("+")) {
                phoneNumber = "+" + phoneNumber;
            }
            int len = phoneNumber.length();
            if (len < 10) {
                // At least three characters are needed once the '+' is added, or substring throws.
                // For example, "+1234567" (8 characters) gives "+12***67".
                phoneNumber = phoneNumber.substring(0, 3) + "***" + phoneNumber.substring(len - 2, len);
            } else {
                // For example, "8613800138000" becomes "+8613800138000" (14 characters) and then
                // "+8613***000".
                phoneNumber = phoneNumber.substring(0, 5) + "***" + phoneNumber.substring(len - 3, len);
            }
        }
        return phoneNumber;
    }

    public static String formatNumber(BigDecimal value) {
        // The pattern has no fraction digits, so DecimalFormat rounds half-even: 1234567.5 gives
        // "1,234,568".
        return formatNumberWithPattern(value, "###,###,###");
    }

    public static String formatNumberWithPattern(BigDecimal value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }
}
