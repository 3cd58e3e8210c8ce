/*
 * Shows ad debug toasts only in debug mode, cancelling the previous toast before each new one so
 * they do not queue up.
 */
package com.free.ads.toast;

import android.widget.Toast;

import com.free.ads.AdManager;
import com.free.ads.bean.AdObject;

public class AdDebugToasts {
    /**
     * The last toast shown, kept so the next call can cancel it.
     */
    private static Toast currentToast;

    /**
     * Same as the three-argument form with no error message.
     */
    public static void showDebugToast(AdObject adObject, int adStatus) {
        showDebugToast(adObject, adStatus, null);
    }

    public static void showDebugToast(AdObject adObject, int adStatus, String errorMessage) {
        if (!AdManager.getInstance().isDebugMode()) {
            return;
        }
        dismissCurrent();
        currentToast = new AdDebugToast(adObject, adStatus, errorMessage);
        currentToast.show();
    }

    public static void dismissCurrent() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

}
