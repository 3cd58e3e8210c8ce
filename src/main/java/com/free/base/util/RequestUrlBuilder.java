/*
 * Assembles request URLs by appending device and app parameters to a query the caller supplies.
 * The whole query can optionally be hex-scrambled into a single v parameter. Language and region
 * come from the configuration locale, and version code and first-install time come from
 * PackageManager. The device ID is the persistent one, and the country code comes from a chain of
 * fallbacks that ends at the system locale.
 */
package com.free.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.free.base.bean.IpApiBean;
import com.free.base.bean.IpInfo;

public class RequestUrlBuilder {

    /**
     * Returns -1 when the package cannot be found or the lookup fails.
     */
    public static long getInstallTimeOf(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        long installTime = -1;
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            installTime = info.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installTime;
    }

    /**
     * Tries each source in order and stops at the first non-empty one: SIM country, the stored
     * code from a verified phone, the cached IP lookup, then the system locale's country. The
     * result can still be empty if every source is empty.
     */
    public static String getCountryCode() {
        String countryCode = null;
        try {
            TelephonyManager teleManager = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);

            if (teleManager != null) {
                // Without a SIM this is usually an empty string, so the chain moves on.
                countryCode = teleManager.getSimCountryIso().toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = SPUtils.getInstance().getString("key_country_code_by_verified_phone");
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = getIpCountryCode();
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Resources.getSystem().getConfiguration().locale.getCountry().toUpperCase();
        }
        return countryCode;
    }

    public static String getLanguageCode(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String buildUrl(String url, String param) {
        return buildUrlWithParams(url, param, true);
    }

    /**
     * 构建请求链接
     *
     * @param url        请求的链接
     * @param param      放在公共参数前面的查询参数
     * @param needEncode 是否把查询参数编码后作为 v 参数
     */
    public static String buildUrlWithParams(String url, String param, boolean needEncode) {
        // getDeviceUuid and getCountryCode run on every call, so each URL build may read external
        // storage and preferences.
        String uuid = DeviceIdUtils.getDeviceUuid();
        // The caller's param comes first, and each common parameter is appended with a leading
        // '&'. For example, param "id=5" gives "id=5&lang=en&region=US&ver=…". A null param
        // becomes the literal text "null".
        String queryString = param
                + TextUtils.concat("&lang=", getLanguageCode(Utils.getApp()))
                + TextUtils.concat("&region=", getRegionCode(Utils.getApp()))
                + TextUtils.concat("&ver=", String.valueOf(getVersionCode(Utils.getApp())))
                + TextUtils.concat("&pk=", Utils.getApp().getPackageName())
                + TextUtils.concat("&uuid=", uuid)
                + TextUtils.concat("&country=", getCountryCode())
                + TextUtils.concat("&ts=", String.valueOf(System.currentTimeMillis()))
                + TextUtils.concat("&dst=", String.valueOf(SystemClock.elapsedRealtime()))
                + TextUtils.concat("&firstInstallTime=", String.valueOf(getAppInstallTime()));
        if (needEncode) {
            // The whole query, param included, goes through HexCodec.encodeHex, and
            // HexCodec.decodeHex recovers it.
            url = url + "?v=" + HexCodec.encodeHex(queryString);

            com.orhanobut.logger.Logger.d("url encode = " + url + "\nqueryString = " + queryString);
        } else {
            url = url + "?" + queryString;
            com.orhanobut.logger.Logger.d("url = " + url);
        }
        return url;
    }

    public static String getIpCountryCode() {
        try {
            // Uses whichever of the two cached lookups has the newer timestamp. On a tie, the
            // key_ip_api_info record is used.
            if (SPUtils.getInstance().getLong("key_ip_info_timestamp") > SPUtils.getInstance().getLong("key_ip_api_info_timestamp")) {
                String ipInfo = SPUtils.getInstance().getString("key_ip_info");
                if (!TextUtils.isEmpty(ipInfo)) {
                    return JSON.parseObject(ipInfo, IpInfo.class).getCountry();
                }
            } else {
                String apiInfo = SPUtils.getInstance().getString("key_ip_api_info");
                if (!TextUtils.isEmpty(apiInfo)) {
                    return JSON.parseObject(apiInfo, IpApiBean.class).getCountryCode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null, returned when nothing is cached or parsing throws, lets getCountryCode fall
        // through to the locale.
        return null;
    }

    public static String getRegionCode(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only when the lookup of the app's own package throws NameNotFoundException.
        return AppUtils.getAppVersionCode();
    }

    public static long getAppInstallTime() {
        return getInstallTimeOf(Utils.getApp(), AppUtils.getAppPackageName());
    }

}
