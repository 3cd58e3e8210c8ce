/*
 * Checks and requests the two permissions the splash screen needs, under request code 0. It sends
 * the outcome back to SplashActivity: initEssential when every permission is granted,
 * onRequestPermissionDenied otherwise.
 */
package com.zensatec.realmoney.cashapp.main.splash;

import android.support.v4.app.ActivityCompat;

final class SplashPermissions {
    /**
     * Both are checked and requested as one set. Refusing either one counts as a denial.
     */
    private static final String[] PERMISSIONS = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestEssentialPermissions(SplashActivity splashActivity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(splashActivity, PERMISSIONS)) {
            splashActivity.initEssential();
        } else {
            ActivityCompat.requestPermissions(splashActivity, PERMISSIONS, 0);
        }
    }

    static void handlePermissionResult(SplashActivity splashActivity, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored.
        switch (requestCode) {
            case 0:
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    splashActivity.initEssential();
                } else {
                    splashActivity.onRequestPermissionDenied();
                }
                return;
            default:
                return;
        }
    }
}
