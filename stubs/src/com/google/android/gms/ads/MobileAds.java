// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads): SDK start-up and the
// rewarded-video singleton. Ads are a service not rebuilt here; these classes only let the ads code
// run.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    private static RewardedVideoAd rewardedVideoAd;

    public static void initialize(Context context, String appId) {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd(context.getApplicationContext());
        }
        return rewardedVideoAd;
    }
}
