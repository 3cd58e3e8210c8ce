/*
 * Produces a device identifier that persists across calls. It looks first in a hidden file on
 * external storage, then in SharedPreferences, and generates a new ID only when both are empty. A
 * new ID is the uppercase hex MD5 of a primary ID, the Android ID, the MAC address and a digit
 * string derived from Build fields. The new ID is written back to both stores, so later calls read
 * it instead of computing it again.
 */
package com.free.base.util;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.security.MessageDigest;
import java.util.UUID;

public class DeviceIdUtils {

    public static String getDeviceUuid() {
        String uuid = null;
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            // The file is "." plus the package name at the external storage root. A value found
            // here is returned without being copied into preferences.
            File file = new File(SDCardUtils.getSDCardPathByEnvironment(), File.separator + "." + AppUtils.getAppPackageName());
            uuid = FileIOUtils.readFile2String(file);
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = SPUtils.getInstance().getString(AppUtils.getAppPackageName() + ".uuid");
        }
        // Reached on first run or after both stores are cleared. Saving the result lets the next
        // call return from one of the earlier branches.
        if (TextUtils.isEmpty(uuid)) {
            uuid = generateUuid();
            saveDeviceUuid(uuid);
        }
        return uuid;
    }

    public static void saveDeviceUuid(String uuid) {
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            FileIOUtils.writeFileFromString(new File(SDCardUtils.getSDCardPathByEnvironment(),
                    File.separator + "." + AppUtils.getAppPackageName()), uuid);
        }
        SPUtils.getInstance().put(AppUtils.getAppPackageName() + ".uuid", uuid);
    }

    private static String generateUuid() {
        String primaryId;
        // When the package name equals this fixed value, a random UUID is the primary part, so
        // each new generation differs. Otherwise the IMEI is used.
        if (TextUtils.equals(AppUtils.getAppPackageName(), "com.lucky.wheel.spintowin.makemoney.cash")) {
            primaryId = UUID.randomUUID().toString();
        } else {
            primaryId = PhoneUtils.getIMEI();
        }
        String androidId = DeviceUtils.getAndroidID();
        // This placeholder stays in the hashed input if reading the MAC address throws.
        String macAddress = "macAddress";
        try {
            macAddress = DeviceUtils.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String rom = buildDeviceFingerprint();
        String desc = primaryId + androidId + macAddress + rom;
        String s = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(desc.getBytes(), 0, desc.length());
            byte[] md5Bytes = md5.digest();
            // Each of the 16 digest bytes becomes two zero-padded hex digits, so 0x0a gives "0a"
            // and the result has 32 characters before uppercasing.
            for (byte b : md5Bytes) {
                int val = ((int) b) & 0xff;
                if (val < 0x10) {
                    s += "0";
                }
                s += Integer.toHexString(val);
            }
        } catch (Exception e) {
            // If MD5 is unavailable, s stays empty and an empty ID is returned, and getDeviceUuid
            // then saves that empty ID.
            e.printStackTrace();
        }
        return s.toUpperCase();
    }

    /**
     * Builds a 15-digit string with one digit per Build field, each digit being that field's
     * length modulo 10. For example, a 6-character BRAND adds 6 and a 12-character MODEL adds 2.
     */
    private static String buildDeviceFingerprint() {
        String fingerprint = "" + Build.BOARD.length() % 10;

        fingerprint += Build.BRAND.length() % 10;

        fingerprint += Build.CPU_ABI.length() % 10;

        fingerprint += Build.DEVICE.length() % 10;

        fingerprint += Build.DISPLAY.length() % 10;

        fingerprint += Build.HOST.length() % 10;

        fingerprint += Build.ID.length() % 10;

        fingerprint += Build.MANUFACTURER.length() % 10;

        fingerprint += Build.MODEL.length() % 10;

        fingerprint += Build.PRODUCT.length() % 10;

        fingerprint += Build.TAGS.length() % 10;

        fingerprint += Build.TYPE.length() % 10;

        fingerprint += Build.USER.length() % 10;

        fingerprint += Build.FINGERPRINT.length() % 10;

        fingerprint += Build.HARDWARE.length() % 10;

        return fingerprint;
    }
}
