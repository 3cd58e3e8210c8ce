package com.free.base.rate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.free.base.feedback.ZendeskHelper;

/**
 * Rate-us bookkeeping and actions: five stars open the app's store page, fewer stars open the
 * feedback (helpdesk request list). Once the user has rated, the rate tips are no longer shown.
 */
public class RateManager {
    private static final String KEY_RATE_TIPS_SHOWN_COUNT = "key_rate_tips_shown_count";
    private static final String KEY_RATED = "key_rated";

    public static void onRateTipsShown() {
        SPUtils.getInstance().put(KEY_RATE_TIPS_SHOWN_COUNT, SPUtils.getInstance().getInt(KEY_RATE_TIPS_SHOWN_COUNT, 0) + 1);
    }

    public static boolean shouldShowRateTips() {
        return !SPUtils.getInstance().getBoolean(KEY_RATED);
    }

    public static void onFiveStarsRated() {
        SPUtils.getInstance().put(KEY_RATED, true);
    }

    public static void onLowStarsRated() {
        SPUtils.getInstance().put(KEY_RATED, true);
    }

    /**
     * Opens the app's page in the store app, or in a browser when no store app is installed.
     */
    public static void rateFiveStars(FragmentActivity activity) {
        String packageName = AppUtils.getAppPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * A low rating goes to feedback, where the user can tell what is wrong.
     */
    public static void rateLowStars(FragmentActivity activity) {
        ZendeskHelper.openRequestList(activity);
    }
}
